/*
 * Builds a ColorViews.ColorItemView whose color depends on AA.getMode(): when it returns 3 the
 * view is set to black, and any other value returns the view with its default color.
 */
package app.common;

import android.content.Context;
import android.graphics.Color;

import com.lorrivex.sunflower.none.ui.AA;

import app.widget.ColorViews;

public class DialogFactory {
    public static ColorViews.ColorItemView create(Context context) {
        if (AA.getMode() == 3) {
            return new ColorViews.ColorItemView(context).setColor(Color.BLACK);
        }
        if (AA.getMode() == 0) {
            return new ColorViews.ColorItemView(context);
        }
        return new ColorViews.ColorItemView(context);
    }
}
