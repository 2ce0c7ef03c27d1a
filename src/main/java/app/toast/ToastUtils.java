package app.toast;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/** Shows the app's short toasts. */
public class ToastUtils {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToastRes(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    /** A toast at the gravity named ("CENTER" centres it). */
    public static void showToastResWithGravity(Context context, int resId, String gravity) {
        Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        if ("CENTER".equals(gravity)) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    /** A toast at the gravity named, shown from any thread. */
    public static void postToastWithGravity(Context context, String text, String gravity) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            if ("CENTER".equals(gravity)) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
        });
    }
}
