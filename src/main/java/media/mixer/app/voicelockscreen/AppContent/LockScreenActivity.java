/*
 * Shows the lock screen and lets it close only when a credential matches. The window background is
 * the entry of MainActivity.backgroundImages at the index LockSettings stores. The speak button
 * starts the speech recogniser through VoicePasswordActivity.listen, and its reply returns to
 * onActivityResult here. The unlock button compares the typed PIN. Both paths end in unlock, which
 * reports the result with playSound and finishes only on a match. Back is overridden to do
 * nothing, so a match is the only way out that this class offers.
 */
package media.mixer.app.voicelockscreen.AppContent;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;

import media.mixer.app.voicelockscreen.R;

/** The lock screen: the spoken "recorded_voice" (any case) or the "alternative_password" PIN unlocks it. */
public class LockScreenActivity extends Activity {
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_screen);
        preferences = getSharedPreferences("voice_recognition_preference", MODE_PRIVATE);
        // The stored index is used as is; it stays inside the array because LockSettings only ever
        // writes values wrapped modulo the array length.
        getWindow().setBackgroundDrawableResource(MainActivity.backgroundImages[preferences.getInt(LockSettings.BACKGROUND, 0)]);
        final EditText pin = findViewById(R.id.pin);
        // listen is given this activity, so the recogniser's reply is delivered to this class's
        // onActivityResult.
        findViewById(R.id.speak).setOnClickListener(v -> VoicePasswordActivity.listen(this));
        // With no PIN saved, the default "1234" unlocks. The PIN comparison is exact and
        // case-sensitive, unlike the voice check.
        findViewById(R.id.unlock).setOnClickListener(
                v -> unlock(pin.getText().toString().equals(preferences.getString("alternative_password", "1234"))));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean matched = false;
        // One match among the recogniser's alternatives is enough. For example, with results
        // "jello" and "hello" and no phrase stored, the second equals the default "HELLO" ignoring
        // case and unlocks. A cancelled recognition gives an empty list, so matched stays false.
        for (String phrase : VoicePasswordActivity.results(resultCode, data)) {
            matched |= phrase.equalsIgnoreCase(preferences.getString("recorded_voice", "HELLO"));
        }
        unlock(matched);
    }

    private void unlock(boolean correct) {
        MainActivity.playSound(correct);
        if (correct) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not leave the lock screen.
    }
}
