// Stand-in for the Facebook Audience Network SDK's interstitial listener: a(ad) loaded,
// a(ad, error) failed, e(ad) displayed, d(ad) dismissed.
package com.facebook.ads;

public interface k {
    void a(a_2 ad);
    void a(a_2 ad, c error);
    void b(a_2 ad);
    void c(a_2 ad);
    void d(a_2 ad);
    void e(a_2 ad);
}
