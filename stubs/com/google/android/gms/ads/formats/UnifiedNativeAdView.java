// Stand-in for the AdMob SDK's native ad view: holds the views and the ad it is given.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ImageView;

/**
 * Only stores views and ad, while AdMob's class extends FrameLayout, not LinearLayout, and
 * registers the ad for impression and click tracking.
 */
public class UnifiedNativeAdView extends LinearLayout {
    MediaView mediaView;
    ImageView imageView;
    View headline, body, callToAction, icon, price, stars, store, advertiser;
    j nativeAd;

    public UnifiedNativeAdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setMediaView(MediaView v) { mediaView = v; }
    public void setImageView(ImageView v) { imageView = v; }
    public void setHeadlineView(View v) { headline = v; }
    public void setBodyView(View v) { body = v; }
    public void setCallToActionView(View v) { callToAction = v; }
    public void setIconView(View v) { icon = v; }
    public void setPriceView(View v) { price = v; }
    public void setStarRatingView(View v) { stars = v; }
    public void setStoreView(View v) { store = v; }
    public void setAdvertiserView(View v) { advertiser = v; }
    public void setNativeAd(j ad) { nativeAd = ad; }
    public View getHeadlineView() { return headline; }
    public View getBodyView() { return body; }
    public View getCallToActionView() { return callToAction; }
    public View getIconView() { return icon; }
    public View getPriceView() { return price; }
    public View getStarRatingView() { return stars; }
    public View getStoreView() { return store; }
    public View getAdvertiserView() { return advertiser; }
}
