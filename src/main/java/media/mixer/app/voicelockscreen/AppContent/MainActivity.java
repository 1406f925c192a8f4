/*
 * Runs the app's main screen: a toggle starts or stops ServiceForVoiceLock and records the choice
 * as "service_started" in the "voice_recognition_preference" file, and three buttons open the
 * voice password, keypad password and lock settings screens. onCreate builds the layout, starts ad
 * loading and an overlay timer, opens preferences, binds views and builds a static sound pool.
 * onResume then attaches the toggle listener before syncing the toggle from the stored flag. The
 * static prefs and soundPool let other code call playSound, which only plays sounds once an
 * instance has run onCreate.
 */
package media.mixer.app.voicelockscreen.AppContent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.c;
import com.google.android.gms.ads.formats.j;
import com.google.android.gms.ads.h;
import com.google.android.gms.ads.k;

import media.mixer.app.voicelockscreen.AppContent.services.ServiceForVoiceLock;
import media.mixer.app.voicelockscreen.R;
import media.mixer.app.voicelockscreen.SplashExit.utils.FontHelper;

public class MainActivity extends Activity {


    /**
     * Static handle on the same preferences file as preferences, so that the static playSound can
     * read "sound_flag"; it stays null until the first onCreate.
     */
    public static SharedPreferences prefs;
    /**
     * Holds the most recently created MainActivity; onResume uses it as the context of the
     * password dialog.
     */
    public static Context appContext;
    /**
     * Eleven drawable IDs, so index 0 gives bg0 and index 10 gives bg10.
     */
    public static final Integer[] backgroundImages = {R.drawable.bg0,R.drawable.bg1,R.drawable.bg2,R.drawable.bg3,R.drawable.bg4,
            R.drawable.bg5,R.drawable.bg6,R.drawable.bg7,R.drawable.bg8,R.drawable.bg9,R.drawable.bg10};
    /**
     * Shared by every instance; each onCreate releases the previous pool before building a new
     * one, so only one pool is live at a time.
     */
    private static SoundPool soundPool;
    /**
     * Both sound IDs start at 0 before onCreate, and playSound skips playback while an ID is 0.
     */
    private static int invalidPassSoundId;
    private static int passAcceptedSoundId;
    TextView activeLockText;
    ToggleButton voiceLockToggle;
    ImageView voiceSettingButton,alternatePasswordButton,lockSettingsButton;
    SharedPreferences preferences;
    private h interstitialAd;
    /**
     * Overlay shown at start; it is hidden after 5000 ms, when the Facebook ad loads and is shown,
     * or 2000 ms after that ad reports an error, whichever comes first.
     */
    private RelativeLayout adProgressLayout;

    private com.facebook.ads.h facebookInterstitialAd;

    /**
     * Sets the toggle's drawable and checked state from "service_started", which defaults to
     * false; if the checked state changes, the listener installed in onResume also runs.
     */
    private void updateToggleState() {
        if (preferences.getBoolean("service_started", false)) {
            voiceLockToggle.setButtonDrawable(R.drawable.activate_lockscreen);
            voiceLockToggle.setChecked(true);
        } else {
            voiceLockToggle.setButtonDrawable(R.drawable.deactivate_lockscreen);
            voiceLockToggle.setChecked(false);
        }
    }

    /**
     * Creates the h object with the admob_interstitial string as its ID and attaches a listener;
     * only its c() callback does more than call super, and it requests again through
     * requestInterstitial.
     */
    private void loadAdmobInterstitial(Context context) {
        interstitialAd = new h(context);
        interstitialAd.a(context.getResources().getString(R.string.admob_interstitial));
        interstitialAd.a(new a_2() {
            @Override
            public void a() {
                super.a();
            }

            @Override
            public void a(int i) {
                super.a(i);
            }

            @Override
            public void b() {
                super.b();
            }

            @Override
            public void c() {
                super.c();
                requestInterstitial();
            }

            @Override
            public void d() {
                super.d();
            }
        });
    }

    /**
     * Builds a loader for the admob_native ID whose callback inflates ad_unit_admob_med, fills it
     * through populateNativeAd and places it in adContainer.
     */
    private void loadNativeAd(final LinearLayout adContainer) {
        b_2.a_2 builder = new b_2.a_2(MainActivity.this, getString(R.string.admob_native));

        builder.a(new j.a_2() {
            @Override
            public void a(j unifiedNativeAd) {
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unit_admob_med, null);
                populateNativeAd(unifiedNativeAd, adView);
                // Clearing the container first means each delivered ad replaces the previous view
                // rather than stacking below it.
                adContainer.removeAllViews();
                adContainer.addView(adView);

            }
        });

        k videoOptions = new k.a_2().a();

        c nativeAdOptions = new c.a_2()
                .a(videoOptions)
                .a();

        builder.a(nativeAdOptions);

        b_2 adLoader = builder.a(new a_2() {
            @Override
            public void a() {
                super.a();
            }

            @Override
            public void a(int errorCode) {
            }
        }).a();
        // Starts loading with a request built from c_2.a_2; the error callback above is empty, so
        // a failed load leaves the container unchanged.
        adLoader.a(new c_2.a_2().a());
    }

    /**
     * Populates a {@link UnifiedNativeAdView} object with data from a given
     * {@link j}.
     *
     * @param nativeAd the object containing the ad's assets
     * @param adView the view to be populated
     */
    private void populateNativeAd(j nativeAd, UnifiedNativeAdView adView) {
        // Get the video controller of the ad.
        com.google.android.gms.ads.j vc = nativeAd.j();
        vc.a(new com.google.android.gms.ads.j.a_2() {
            @Override
            public void d() {
                super.d();
            }
        });

        // Find the view by its ID.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView imageView = adView.findViewById(R.id.ad_image);

        // When vc.b() is true the media view is kept and the image view hidden; otherwise the
        // first drawable of nativeAd.b() is shown, so that list must have at least one entry on
        // this path.
        if (vc.b()) {
            adView.setMediaView(mediaView);
            imageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(imageView);
            mediaView.setVisibility(View.GONE);
            imageView.setImageDrawable(nativeAd.b().get(0).a());
        }

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.a());
        ((TextView) adView.getBodyView()).setText(nativeAd.c());
        ((Button) adView.getCallToActionView()).setText(nativeAd.e());

        // The icon uses GONE so its space collapses, while price, store, rating and advertiser
        // below use INVISIBLE, which keeps their space in the layout.
        if (nativeAd.d() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.d().a());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.i() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.i());
        }

        if (nativeAd.h() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.h());
        }

        if (nativeAd.g() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.g().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.f() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.f());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Attach the native ad to the populated view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Static so it can be called without an instance; plays at full volume on both channels,
     * priority 0, no loop, normal rate, and only while "sound_flag" is true, its default.
     */
    public static void playSound(boolean passIsCorrect) {
        // A NullPointerException from prefs or soundPool, both null before any onCreate, is caught
        // and printed instead of thrown.
        try {
            if (prefs.getBoolean("sound_flag", true)) {
                if (passIsCorrect) {
                    if (passAcceptedSoundId == 0) {
                        return;
                    }
                    soundPool.play(passAcceptedSoundId, 1, 1, 0, 0, 1);
                } else {
                    if (invalidPassSoundId == 0) {
                        return;
                    }
                    soundPool.play(invalidPassSoundId, 1, 1, 0, 0, 1);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after setContentView, since every lookup reads the activity_main layout;
     * lockSettingsButton is bound to the btn_visit_us ID.
     */
    private void bindViews() {
        activeLockText = findViewById(R.id.txt_active_lock_screen);
        activeLockText.setTypeface(FontHelper.getTypeface(this));
        voiceLockToggle = findViewById(R.id.voice_lock_service);
        voiceSettingButton = findViewById(R.id.btn_voice_setting);
        alternatePasswordButton = findViewById(R.id.btn_alternate_password);
        lockSettingsButton = findViewById(R.id.btn_visit_us);
    }
    /**
     * Does nothing until loadAdmobInterstitial has created interstitialAd.
     */
    private void requestInterstitial()  {
        if(interstitialAd != null) {
            interstitialAd.a(new c_2.a_2().a());  }
    }
    /**
     * Calls b() only when the field exists and a() returns true; otherwise the click proceeds with
     * no ad.
     */
    private void showInterstitial() {
        if(interstitialAd != null){
            if(interstitialAd.a())
                interstitialAd.b();
        }
    }
    /**
     * The load callback shows the ad only if the field is still set and b() returns true, hiding
     * the progress overlay first.
     */
    private void loadFacebookInterstitial() {

        facebookInterstitialAd = new com.facebook.ads.h(MainActivity.this, getString(R.string.fb_interstitial));

        facebookInterstitialAd.a(new com.facebook.ads.k() {
            @Override
            public void a(com.facebook.ads.a_2 ad) {
                if (facebookInterstitialAd == null || !facebookInterstitialAd.b()) {
                    return;
                }
                adProgressLayout.setVisibility(View.GONE);
                // Show the loaded interstitial
                facebookInterstitialAd.c();
            }

            @Override
            public void a(com.facebook.ads.a_2 ad, com.facebook.ads.c adError) {

                 (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adProgressLayout.setVisibility(View.GONE);
                    }
                },2000);


            }

            @Override
            public void b(com.facebook.ads.a_2 ad) {
            }

            @Override
            public void c(com.facebook.ads.a_2 ad) {
            }

            @Override
            public void d(com.facebook.ads.a_2 ad) {
            }

            @Override
            public void e(com.facebook.ads.a_2 ad) {
            }
        });

        // Loading starts only after the listener is attached, so neither callback can be missed.
        facebookInterstitialAd.a();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reads the flag fresh from the preferences file rather than the preferences field, then
        // starts the service and sends a broadcast aimed at the service class.
        if (this.getSharedPreferences("voice_recognition_preference", Context.MODE_PRIVATE).getBoolean("service_started", false)) {
            this.startService(new Intent(this.getApplicationContext(), ServiceForVoiceLock.class));
            this.sendBroadcast(new Intent(this.getApplicationContext(), ServiceForVoiceLock.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the platform throws, hence
        // this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        adProgressLayout = findViewById(R.id.ll_Ad_Progress);
        adProgressLayout.setVisibility(View.VISIBLE);
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {

                adProgressLayout.setVisibility(View.GONE);

            }
        },5000);

        // The ad loads run before the preferences fields and views are set; the ad code here
        // touches only adProgressLayout and the native container, which already exist.
        loadFacebookInterstitial();
        loadNativeAd(this.findViewById(R.id.native_ad_container));
        loadAdmobInterstitial(this);
        requestInterstitial();

        appContext = this;
        preferences = getSharedPreferences("voice_recognition_preference", Context.MODE_PRIVATE);
        prefs = getSharedPreferences("voice_recognition_preference", Context.MODE_PRIVATE);
        bindViews();

        // Releases a pool left by an earlier instance, which is static and would otherwise stay
        // loaded.
        if (soundPool != null) {
            soundPool.release();
        }
        // One stream at most, so a second sound started while the first is playing cuts it off.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // IDs are stored as returned by load; playSound checks only that they are nonzero.
        passAcceptedSoundId = soundPool.load(this, R.raw.pass_accepted, 0);
        invalidPassSoundId = soundPool.load(this, R.raw.invalid_pass, 0);

        voiceSettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, VoicePasswordActivity.class));
            }
        });
        alternatePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keypad screen is started first and showInterstitial runs after it, so a
                // ready ad appears on top.
                startActivity(new Intent(MainActivity.this, KeypadPasswordActivity.class));
                showInterstitial();
            }
        });
        lockSettingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, LockSettings.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same restart as in onBackPressed, so leaving the screen either way keeps the service
        // running when the flag is set.
        if (this.getSharedPreferences("voice_recognition_preference", Context.MODE_PRIVATE).getBoolean("service_started", false)) {
            this.startService(new Intent(this.getApplicationContext(), ServiceForVoiceLock.class));
            this.sendBroadcast(new Intent(this.getApplicationContext(), ServiceForVoiceLock.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Installed on every resume, replacing the previous listener, and before updateToggleState
        // so that call's setChecked can reach it.
        voiceLockToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    voiceLockToggle.setButtonDrawable(R.drawable.activate_lockscreen);
                    startService(new Intent(getApplicationContext(), ServiceForVoiceLock.class));
                    // commit writes synchronously, so the flag is on disk before the dialog logic
                    // below reads preferences.
                    preferences.edit().putBoolean("service_started", true).commit();

                    // "pass_set_or_not" defaults to true and is set false after the dialog shows,
                    // so on a fresh install only the first enable shows the dialog and later
                    // enables return here.
                    if (!preferences.getBoolean("pass_set_or_not", true)) {
                        return;
                    }

                    // Uses the static appContext, the latest MainActivity, as the dialog's
                    // context.
                    final Dialog passDialog = new Dialog(MainActivity.appContext, android.R.style.Theme_Translucent);
                    passDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    passDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    passDialog.setCanceledOnTouchOutside(false);
                    passDialog.setContentView(R.layout.pass_dialog);

                    TextView passDialogTitle = passDialog.findViewById(R.id.txtTitle);
                    passDialogTitle.setTypeface(FontHelper.getTypeface(MainActivity.this));
                    TextView voicePass = passDialog.findViewById(R.id.tv_voice_pass);
                    // Shows the stored values in quotes, falling back to HELLO and 1234 when none
                    // are saved.
                    voicePass.setText("\"" + preferences.getString("recorded_voice", "HELLO") + "\"");
                    TextView pincodePass = passDialog.findViewById(R.id.tv_pincode_pass);
                    pincodePass.setText("\"" + preferences.getString("alternative_password", "1234") + "\"");

                    TextView doneButton = passDialog.findViewById(R.id.btn_done_pass);
                    doneButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            passDialog.dismiss();
                        }
                    });

                    passDialog.show();

                    Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                    Window window = passDialog.getWindow();
                    // Width is six sevenths and height two thirds of the display; on a 1080 by
                    // 1920 display that is 6480 / 7 = 925 and 1920 / 1.5 = 1280 pixels.
                    window.setLayout((display.getWidth() * 6) / 7, (int) (display.getHeight() / 1.5d));

                    preferences.edit().putBoolean("pass_set_or_not", false).commit();
                    return;
                }
                // Reached only when unchecked: swaps the drawable, stops the service and stores
                // false, so onBackPressed and onDestroy then skip the restart.
                voiceLockToggle.setButtonDrawable(R.drawable.deactivate_lockscreen);
                stopService(new Intent(getApplicationContext(), ServiceForVoiceLock.class));
                preferences.edit().putBoolean("service_started", false).commit();
            }
        });
        // Runs after the listener is set, so if the stored flag differs from the toggle the
        // listener runs too; for example, true with an unchecked toggle starts the service again
        // and may show the password dialog.
        updateToggleState();
    }
}
