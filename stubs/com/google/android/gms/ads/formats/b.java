// Stand-in for the AdMob SDK's native ad image: b_2.a() gives its drawable.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public class b {
    public static class b_2 {
        final Drawable drawable;
        public b_2(Drawable drawable) { this.drawable = drawable; }
        public Drawable a() { return drawable; }
    }
}
