/*
 * Lets the user set the keypad PIN for the lock screen. The save button reads the field and
 * handles an empty entry by showing a field error, calling MainActivity.playSound(false) and
 * staying open. Any other text is written to the preferences file that LockScreenActivity checks
 * its PIN against, then playSound(true) is called and the activity finishes.
 */
package media.mixer.app.voicelockscreen.AppContent;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import media.mixer.app.voicelockscreen.R;

/** Stores the typed PIN as "alternative_password"; an empty PIN is refused. */
public class KeypadPasswordActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keypad_password);
        final EditText pin = findViewById(R.id.pin);
        findViewById(R.id.save).setOnClickListener(v -> {
            String typed = pin.getText().toString();
            // Only emptiness is checked, so text made only of spaces counts as a PIN and is saved
            // as typed.
            if (typed.isEmpty()) {
                pin.setError(getString(R.string.empty_pin));
                MainActivity.playSound(false);
                return;
            }
            // commit() writes synchronously, so the new PIN is stored before finish() closes the
            // screen.
            getSharedPreferences("voice_recognition_preference", MODE_PRIVATE).edit()
                    .putString("alternative_password", typed).commit();
            MainActivity.playSound(true);
            finish();
        });
    }
}
