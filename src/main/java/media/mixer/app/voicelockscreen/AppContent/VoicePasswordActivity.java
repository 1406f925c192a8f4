/*
 * Records the voice password, and also provides the recogniser helpers that LockScreenActivity
 * reuses. listen asks the system speech recogniser for free-form speech, with a prompt. results
 * turns the recogniser's reply into a list that is never null. On creation the activity starts
 * listening at once. When the reply arrives it saves the first recognised phrase, if there is one,
 * reports success or failure through MainActivity.playSound and finishes either way.
 */
package media.mixer.app.voicelockscreen.AppContent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;

import java.util.Collections;
import java.util.List;

import media.mixer.app.voicelockscreen.R;

/** Asks the system speech recogniser for the phrase and stores it as "recorded_voice". */
public class VoicePasswordActivity extends Activity {

    static void listen(Activity activity) {
        // The fixed request code 1 is not read back by either onActivityResult in these classes,
        // which handle every reply the same way.
        activity.startActivityForResult(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_PROMPT, activity.getString(R.string.say_password)), 1);
    }

    /** The recognised phrases, none when the recogniser was cancelled. */
    static List<String> results(int resultCode, Intent data) {
        // A result code other than RESULT_OK, or an OK reply with no results extra, gives the
        // empty list, so callers can loop over the result or test isEmpty without a null check.
        List<String> results = resultCode == RESULT_OK ? data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) : null;
        return results == null ? Collections.<String>emptyList() : results;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listen(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<String> phrases = results(resultCode, data);
        if (!phrases.isEmpty()) {
            // Only the top alternative is kept, with its case as spoken; the lock screen later
            // ignores case when comparing. A cancel leaves any earlier phrase in place.
            getSharedPreferences("voice_recognition_preference", MODE_PRIVATE).edit()
                    .putString("recorded_voice", phrases.get(0)).commit();
        }
        MainActivity.playSound(!phrases.isEmpty());
        finish();
    }
}
