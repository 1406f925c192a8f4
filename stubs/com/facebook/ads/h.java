// Stand-in for the Facebook Audience Network SDK's interstitial. With no ad network, a load
// fills only while fill is set, else it fails through the listener; a shown ad closes at once.
package com.facebook.ads;

import android.content.Context;

public class h implements a_2 {
    public static boolean fill;
    k listener;
    boolean loaded;

    public h(Context context, String placementId) {}
    public void a(k listener) { this.listener = listener; }

    public void a() {
        loaded = fill;
        if (loaded) listener.a(this); else listener.a(this, new c());
    }

    public boolean b() { return loaded; }

    public void c() {
        loaded = false;
        listener.e(this);
        listener.d(this);
    }
}
