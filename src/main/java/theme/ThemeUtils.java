package theme;

import android.content.Context;
import android.util.TypedValue;

/** Values of the screen's theme. */
public class ThemeUtils {

    /** The colour the theme gives the attribute. */
    public static int getColor(Context context, int attrId) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attrId, value, true);
        return value.data;
    }
}
