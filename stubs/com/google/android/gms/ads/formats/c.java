// Stand-in for the AdMob SDK's native ad options and their builder.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.k;

public class c {
    public static class a_2 {
        public a_2 a(k videoOptions) { return this; }
        public c a() { return new c(); }
    }
}
