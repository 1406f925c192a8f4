// Stand-in for the AdMob SDK's video options and their builder.
package com.google.android.gms.ads;

public class k {
    public static class a_2 {
        public k a() { return new k(); }
    }
}
