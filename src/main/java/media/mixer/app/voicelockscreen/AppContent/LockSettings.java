/*
 * Settings screen for the lock. A toggle saves the sound flag each time it changes. Tapping a
 * preview image advances the stored background index and shows the new picture. Both values go,
 * with commit, to the same preferences file that LockScreenActivity and the sound code read, so
 * the lock screen picks up the index the next time it opens.
 */
package media.mixer.app.voicelockscreen.AppContent;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ImageView;

import media.mixer.app.voicelockscreen.R;

/** Sound on/off ("sound_flag") and the lock screen's background, one of MainActivity.backgroundImages. */
public class LockSettings extends Activity {
    /** The int key of the lock screen's background index. */
    public static final String BACKGROUND = "background_image";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_settings);
        final SharedPreferences preferences = getSharedPreferences("voice_recognition_preference", MODE_PRIVATE);
        CompoundButton sound = findViewById(R.id.sound);
        // Sound counts as on until the user first turns it off, because the default is true.
        sound.setChecked(preferences.getBoolean("sound_flag", true));
        sound.setOnCheckedChangeListener((button, isChecked) -> preferences.edit().putBoolean("sound_flag", isChecked).commit());
        final ImageView preview = findViewById(R.id.preview);
        // Starts at index 0 until a background has been chosen.
        preview.setImageResource(MainActivity.backgroundImages[preferences.getInt(BACKGROUND, 0)]);
        preview.setOnClickListener(v -> {
            // Steps to the next background, wrapping after the last.
            int next = (preferences.getInt(BACKGROUND, 0) + 1) % MainActivity.backgroundImages.length;
            // The next index is computed from the stored value, not from a local counter, so the
            // preview always matches what the lock screen will use. With four images, for example,
            // index 3 becomes (3 + 1) % 4 = 0.
            preferences.edit().putInt(BACKGROUND, next).commit();
            preview.setImageResource(MainActivity.backgroundImages[next]);
        });
    }
}
