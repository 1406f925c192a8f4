// Stand-in for the AdMob SDK's video controller: b() tells whether the ad has video.
package com.google.android.gms.ads;

public class j {
    public boolean hasVideo;

    public static abstract class a_2 {
        public void d() {}
    }

    public void a(a_2 callback) {}
    public boolean b() { return hasVideo; }
}
