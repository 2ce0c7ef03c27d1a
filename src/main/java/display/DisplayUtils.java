/*
 * Converts dp to pixels with the system screen density, rounded to the nearest pixel.
 */
package display;

import android.content.res.Resources;

/** Sizes on the screen. */
public class DisplayUtils {

    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
