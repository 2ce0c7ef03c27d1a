package app.toast;

import android.content.Context;
import android.widget.Toast;

/** Shows the app's short toasts. */
public class ToastUtils {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToastRes(Context context, int resId) {
        showToast(context, context.getString(resId));
    }
}
