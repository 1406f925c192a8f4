// Stand-in for the AdMob SDK's interstitial. With no ad network, a request fills only while
// fill is set; a shown ad opens and closes at once.
package com.google.android.gms.ads;

import android.content.Context;

public class h {
    public static boolean fill;
    a_2 listener = new a_2() {};
    boolean loaded;

    public h(Context context) {}
    public void a(String unitId) {}
    public void a(a_2 listener) { this.listener = listener; }

    public void a(c_2 request) {
        loaded = fill;
        if (loaded) listener.d(); else listener.a(3);
    }

    public boolean a() { return loaded; }

    public void b() {
        if (!loaded) return;
        loaded = false;
        listener.b();
        listener.c();
    }
}
