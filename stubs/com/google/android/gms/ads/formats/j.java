// Stand-in for the AdMob SDK's unified native ad: the assets it was given.
package com.google.android.gms.ads.formats;

import java.util.ArrayList;
import java.util.List;

/**
 * Public fields set the assets directly; AdMob's class is abstract, filled only by the SDK's
 * loader.
 */
public class j {
    public String headline, body, callToAction, advertiser, store, price;
    public Double stars;
    public b.b_2 icon;
    public List<b.b_2> images = new ArrayList<>();
    public com.google.android.gms.ads.j video = new com.google.android.gms.ads.j();

    public interface a_2 {
        void a(j ad);
    }

    public String a() { return headline; }
    public List<b.b_2> b() { return images; }
    public String c() { return body; }
    public b.b_2 d() { return icon; }
    public String e() { return callToAction; }
    public String f() { return advertiser; }
    public Double g() { return stars; }
    public String h() { return store; }
    public String i() { return price; }
    public com.google.android.gms.ads.j j() { return video; }
}
