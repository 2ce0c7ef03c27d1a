package app.util;

import android.view.View;
import android.widget.TextView;

/** Small setters that the bindings share. */
public class BindingUtil {

    public static void bindText(TextView view, String text) {
        view.setText(text);
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
