/*
 * Returns the private SharedPreferences file "app_sp", always opened through the application
 * context so callers may pass any Context.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppPrefs {
    public static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("app_sp", Context.MODE_PRIVATE);
    }
}
