/*
 * Loads the bold typeface from the app's assets on the first call and keeps it in a static field.
 * Every later caller gets that same Typeface instance, whatever context it passes.
 */
package media.mixer.app.voicelockscreen.SplashExit.utils;

import android.content.Context;
import android.graphics.Typeface;

public class FontHelper {
    private static Typeface typeface;

    /** The app's font from assets, loaded once. */
    public static Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "DejaVuSans-Bold.ttf");
        }
        return typeface;
    }
}
