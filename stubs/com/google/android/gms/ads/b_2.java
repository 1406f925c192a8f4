// Stand-in for the AdMob SDK's native ad loader. With no ad network, a request is filled only
// with the ad in served, else it fails through the listener.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.formats.c;
import com.google.android.gms.ads.formats.j;

public class b_2 {
    public static j served;
    final a_2 builder;

    b_2(a_2 builder) { this.builder = builder; }

    public void a(c_2 request) {
        if (served != null) builder.adLoaded.a(served); else builder.listener.a(3);
    }

    public static class a_2 {
        j.a_2 adLoaded;
        com.google.android.gms.ads.a_2 listener = new com.google.android.gms.ads.a_2() {};

        public a_2(Context context, String unitId) {}
        public a_2 a(j.a_2 adLoaded) { this.adLoaded = adLoaded; return this; }
        public a_2 a(c options) { return this; }
        public a_2 a(com.google.android.gms.ads.a_2 listener) { this.listener = listener; return this; }
        public b_2 a() { return new b_2(this); }
    }
}
