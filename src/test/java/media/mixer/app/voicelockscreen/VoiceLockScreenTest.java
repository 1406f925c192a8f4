/*
 * Robolectric tests that drive the app through MainActivity and the screens it opens, checking
 * stored preferences, started and stopped services, dialogs, sounds and ads. Before each test both
 * interstitial stubs and the native ad loader are set to return no fill; a test that needs an ad
 * turns a flag back on. Helpers launch MainActivity, click views, take the next started intent and
 * build that activity from it, and build recogniser replies. Robolectric records activity and
 * service starts rather than running them, so each step is built by hand from the recorded intent.
 */
package media.mixer.app.voicelockscreen;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.*;
import android.content.*;
import android.media.SoundPool;
import android.speech.RecognizerIntent;
import android.view.*;
import android.widget.*;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.formats.*;
import com.google.android.gms.ads.h;
import java.util.*;
import media.mixer.app.voicelockscreen.AppContent.*;
import media.mixer.app.voicelockscreen.AppContent.services.ServiceForVoiceLock;
import media.mixer.app.voicelockscreen.SplashExit.utils.FontHelper;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VoiceLockScreenTest {
    /**
     * Opens the same preferences file the app writes, in the per-test application, so each test
     * starts with it empty unless the test writes to it.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("voice_recognition_preference", 0);
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    /**
     * Set by launch, so helpers such as dialogAfterActivating act on the most recent MainActivity.
     */
    private MainActivity main;

    @Before
    public void noAds() {
        // These stub fields are static and, unlike the application, carry over between tests, so
        // they are reset before every test.
        h.fill = false;
        com.facebook.ads.h.fill = false;
        b_2.served = null;
    }

    private MainActivity launch() {
        return main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /**
     * Fails unless the next recorded start is for the expected class, then builds and sets up that
     * class from the same intent, so it receives whatever extras MainActivity put there.
     */
    private <T extends Activity> T open(Class<T> screen) {
        Intent intent = app.getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The phrases go into the results extra in the given order, which is the order
     * LockScreenActivity tries them.
     */
    private static Intent heard(String... phrases) {
        return new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(phrases)));
    }

    /** Switches the lock on and reads the given line of the password dialog. */
    private String dialogAfterActivating(int id) {
        // Switching the lock on is what shows the password dialog. The lines read back are wrapped
        // in double quotes, for example the default phrase comes back as "HELLO" inside quotes.
        click(main, R.id.voice_lock_service);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private boolean played(int sound) {
        // Reads MainActivity's private static pool by reflection and asks its shadow whether that
        // sound resource was played at any point in the test.
        return shadowOf((SoundPool) ReflectionHelpers.getStaticField(MainActivity.class, "soundPool")).wasResourcePlayed(sound);
    }

    @Test
    public void startShowsStoredStateAndUnfilledAdsLeaveNoAdAndHideOverlayAfterTwoSeconds() {
        launch();
        assertFalse(((CompoundButton) main.findViewById(R.id.voice_lock_service)).isChecked());
        // assertSame passes only because FontHelper hands out one cached instance.
        assertSame(FontHelper.getTypeface(main), ((TextView) main.findViewById(R.id.txt_active_lock_screen)).getTypeface());
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.native_ad_container)).getChildCount());
        View overlay = main.findViewById(R.id.ll_Ad_Progress);
        // Advancing one second at a time pins the overlay's hide delay between one and two
        // seconds, even though no ad filled.
        idleMainLooper(1, SECONDS);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        idleMainLooper(1, SECONDS);
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void activatingStartsServiceAndShowsPasswordsOnlyTheFirstTime() {
        launch();
        // First switch-on with nothing stored: the dialog shows both defaults, the service is
        // started and service_started is saved as true.
        assertEquals("\"HELLO\"", dialogAfterActivating(R.id.tv_voice_pass));
        assertEquals(ServiceForVoiceLock.class.getName(), app.getNextStartedService().getComponent().getClassName());
        assertTrue(prefs.getBoolean("service_started", false));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("\"1234\"", ((TextView) dialog.findViewById(R.id.tv_pincode_pass)).getText().toString());
        dialog.findViewById(R.id.btn_done_pass).performClick();
        assertFalse(dialog.isShowing());
        // Switching off and on again must not open a new dialog: the latest dialog is still the
        // first one.
        click(main, R.id.voice_lock_service);
        click(main, R.id.voice_lock_service);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void deactivatingStopsService() {
        // Preset as if the lock were already on, so the single click switches it off.
        prefs.edit().putBoolean("service_started", true).putBoolean("pass_set_or_not", false).commit();
        click(launch(), R.id.voice_lock_service);
        assertEquals(ServiceForVoiceLock.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        assertFalse(prefs.getBoolean("service_started", true));
    }

    @Test
    public void leavingStartsServiceAgainOnlyWithLockOn() {
        // With the lock off, back starts no service; once service_started is true, back starts it
        // again.
        launch().onBackPressed();
        assertNull(app.getNextStartedService());
        prefs.edit().putBoolean("service_started", true).commit();
        main.onBackPressed();
        assertNotNull(app.getNextStartedService());
    }

    @Test
    public void servedAdsAreShown() {
        // Only the Facebook interstitial fills here; the AdMob interstitial stays unfilled from
        // noAds.
        com.facebook.ads.h.fill = true;
        // Only a headline and one image are set; icon, store and the other assets stay null.
        j ad = new j();
        ad.headline = "Headline";
        ad.images.add(new b.b_2(new android.graphics.drawable.ColorDrawable(0xFF0000FF)));
        b_2.served = ad;
        launch();
        // With a served ad the overlay is already gone right after launch, unlike the unfilled
        // case, which waits two seconds.
        assertEquals(View.GONE, main.findViewById(R.id.ll_Ad_Progress).getVisibility());
        UnifiedNativeAdView view = (UnifiedNativeAdView) ((ViewGroup) main.findViewById(R.id.native_ad_container)).getChildAt(0);
        assertEquals("Headline", ((TextView) view.getHeadlineView()).getText().toString());
        // The missing icon and the missing store are expected to be hidden differently, with GONE
        // and INVISIBLE respectively.
        assertEquals(View.GONE, view.getIconView().getVisibility());
        assertEquals(View.INVISIBLE, view.getStoreView().getVisibility());
    }

    @Test
    public void playSoundFollowsSoundFlagAndRecreationReleasesOldPool() {
        launch();
        SoundPool old = ReflectionHelpers.getStaticField(MainActivity.class, "soundPool");
        // The second launch is expected to release the first launch's pool, which is checked
        // through the pool's private mState field.
        launch();
        assertEquals(0, (int) ReflectionHelpers.getField(old, "mState"));
        // Sound is on by default, so playSound(false) plays invalid_pass. After sound_flag is
        // turned off, playSound(true) must not play pass_accepted, which shows the flag is read at
        // play time.
        MainActivity.playSound(false);
        assertTrue(played(R.raw.invalid_pass));
        prefs.edit().putBoolean("sound_flag", false).commit();
        MainActivity.playSound(true);
        assertFalse(played(R.raw.pass_accepted));
    }

    @Test
    public void voicePasswordStoresRecognisedPhraseAndCancelStoresNothing() {
        // btn_voice_setting opens VoicePasswordActivity, which starts the recogniser as soon as it
        // is created, so the two recorded intents come out in that order.
        click(launch(), R.id.btn_voice_setting);
        VoicePasswordActivity voice = open(VoicePasswordActivity.class);
        Intent request = app.getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
        // A cancelled reply finishes the activity, plays the failure sound and stores no phrase.
        shadowOf(voice).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertTrue(voice.isFinishing() && played(R.raw.invalid_pass) && !prefs.contains("recorded_voice"));
        // A fresh instance receives the successful reply, reusing the same request intent.
        voice = Robolectric.buildActivity(VoicePasswordActivity.class).setup().get();
        shadowOf(voice).receiveResult(request, Activity.RESULT_OK, heard("Open sesame"));
        assertTrue(played(R.raw.pass_accepted));
        // MainActivity's dialog then shows the stored phrase in quotes, with its case kept.
        assertEquals("\"Open sesame\"", dialogAfterActivating(R.id.tv_voice_pass));
    }

    @Test
    public void keypadButtonShowsLoadedInterstitialAndKeypadStoresPinButNotAnEmptyOne() {
        h.fill = true;
        // The interstitial is read from MainActivity's private field, so its loaded state can be
        // checked after each click.
        h ad = ReflectionHelpers.getField(launch(), "interstitialAd");
        // Each click shows the loaded ad, which the stub closes at once. After the click, a() is
        // expected to follow fill: true while fill is on, false once it is turned off.
        click(main, R.id.btn_alternate_password);
        assertTrue(ad.a());
        h.fill = false;
        click(main, R.id.btn_alternate_password);
        assertFalse(ad.a());
        KeypadPasswordActivity keypad = open(KeypadPasswordActivity.class);
        TextView pin = keypad.findViewById(R.id.pin);
        // An empty PIN sets a field error, saves nothing and leaves the screen open.
        click(keypad, R.id.save);
        assertNotNull(pin.getError());
        assertFalse(prefs.contains("alternative_password") || keypad.isFinishing());
        pin.setText("4321");
        // A non-empty PIN is saved and the screen finishes; the dialog then shows it in quotes.
        click(keypad, R.id.save);
        assertTrue(keypad.isFinishing());
        assertEquals("\"4321\"", dialogAfterActivating(R.id.tv_pincode_pass));
    }

    @Test
    public void lockSettingsStoreSoundAndWrapBackground() {
        // btn_visit_us opens LockSettings.
        click(launch(), R.id.btn_visit_us);
        LockSettings settings = open(LockSettings.class);
        // Clicking the toggle flips it from the default true to false, and its listener saves that
        // value.
        click(settings, R.id.sound);
        assertFalse(prefs.getBoolean("sound_flag", true));
        // The first tap moves the index from 0 to 1, and length minus one further taps complete
        // the cycle back to 0. The default of -1 in the final read proves that 0 was actually
        // stored rather than defaulted.
        click(settings, R.id.preview);
        assertEquals(1, prefs.getInt(LockSettings.BACKGROUND, 0));
        for (int i = 1; i < MainActivity.backgroundImages.length; i++) {
            click(settings, R.id.preview);
        }
        assertEquals(0, prefs.getInt(LockSettings.BACKGROUND, -1));
    }

    @Test
    public void screenOffLocksUntilVoiceOrPinWhileServiceRuns() {
        // Background index 3 must appear as bg3 on the lock screen's window.
        prefs.edit().putInt(LockSettings.BACKGROUND, 3).putBoolean("pass_set_or_not", false).commit();
        click(launch(), R.id.voice_lock_service);
        // Creating the service from its recorded intent registers the screen-off receiver; the
        // broadcast is delivered only once the main looper is idled.
        ServiceController<ServiceForVoiceLock> service = Robolectric.buildService(ServiceForVoiceLock.class, app.getNextStartedService()).create();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idleMainLooper();
        LockScreenActivity lock = open(LockScreenActivity.class);
        assertEquals(R.drawable.bg3, shadowOf(lock.getWindow().getDecorView().getBackground()).getCreatedFromResId());
        // Back is pressed to show it changes nothing; the lock screen stays usable for the next
        // steps.
        lock.onBackPressed();
        click(lock, R.id.speak);
        Intent request = app.getNextStartedActivity();
        // "goodbye" does not match the default "HELLO", so the screen stays open and the failure
        // sound plays.
        shadowOf(lock).receiveResult(request, Activity.RESULT_OK, heard("goodbye"));
        assertFalse(lock.isFinishing());
        assertTrue(played(R.raw.invalid_pass));
        // "jello" fails, but "hello" matches "HELLO" ignoring case, so the lock screen finishes.
        shadowOf(lock).receiveResult(request, Activity.RESULT_OK, heard("jello", "hello"));
        assertTrue(lock.isFinishing());
        // A new instance checks the PIN path with the default 1234.
        lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        ((TextView) lock.findViewById(R.id.pin)).setText("1234");
        click(lock, R.id.unlock);
        assertTrue(lock.isFinishing());
        // Switching the lock off and destroying the service removes the receiver. All earlier
        // starts have already been taken, so a null next start shows that the later screen-off
        // opened nothing.
        click(main, R.id.voice_lock_service);
        service.destroy();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idleMainLooper();
        assertNull(app.getNextStartedActivity());
    }
}
