/*
 * Static helpers that set text, visibility, icons and labels on views from strings and AppInfo
 * fields, plus a watcher that reports trimmed text.
 */
package app.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixbevan.star.wars.model.AppInfo;
import com.lorrivex.sunflower.assistant.utils.PackageUtils;

import me.app.xp.ad.hammer.R;

/** Small setters that the bindings share. */
public class BindingUtil {

    public static void bindText(TextView view, String text) {
        view.setText(text);
    }

    public static void setVisible(View view, boolean visible) {
        // Uses GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The app's icon, or the default one. */
    public static void bindIcon(ImageView view, AppInfo app) {
        // Falls back to the bundled default icon when PackageUtils returns no drawable.
        android.graphics.drawable.Drawable icon = PackageUtils.loadAppIcon(app.packageName);
        if (icon != null) {
            view.setImageDrawable(icon);
        } else {
            view.setImageResource(R.drawable.ic_app_default);
        }
    }

    public static void bindVersion(TextView view, AppInfo app) {
        String version = PackageUtils.getVersionName(view.getContext(), app.packageName);
        // A null version name shows the app_version_def string instead.
        view.setText(version == null ? view.getContext().getString(R.string.app_version_def) : version);
    }

    /** The app's home activity, else its package. */
    public static void bindHome(TextView view, AppInfo app) {
        // homeAct is shown when it is set; otherwise the package name fills the line.
        view.setText(app.homeAct != null ? app.homeAct : app.packageName);
    }

    /** Hands the view's text, trimmed, to the listener after each edit. */
    public static void afterTextChanged(TextView view, java.util.function.Consumer<String> listener) {
        view.addTextChangedListener(new android.text.TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(android.text.Editable s) {
                // Runs after every edit with surrounding spaces removed; for example, typing " ab
                // " reports "ab".
                listener.accept(s.toString().trim());
            }
        });
    }

    /** The rule's update time, or nothing. */
    public static void setUpdateTime(TextView view, String time) {
        view.setText(time == null ? "" : time);
    }
}
