// Stand-in for the AdMob SDK's ad listener (no ad network here): a(int) failed, d() loaded, b() opened, c() closed.
package com.google.android.gms.ads;

public abstract class a_2 {
    public void a() {}
    public void a(int errorCode) {}
    public void b() {}
    public void c() {}
    public void d() {}
}
