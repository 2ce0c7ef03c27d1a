package me.app.xp.ad.hammer;

import android.app.Activity;
import android.app.ApplicationPackageManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.lang.reflect.Field;

/**
 * What Robolectric lacks for a tab host that starts its tabs' activities (ActivityGroup): the one
 * package-manager call that starting them makes, and the parent that the framework gives them.
 */
public class TabHostShadow {

    @Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class PackageManager extends ShadowApplicationPackageManager {
        @Implementation
        protected String getSdkSandboxPackageName() {
            return "com.android.sdksandbox";
        }
    }

    @Implements(Activity.class)
    public static class ActivityParent extends ShadowActivity {
        @Implementation
        @Override
        protected Activity getParent() {
            try {
                Field parent = Activity.class.getDeclaredField("mParent");
                parent.setAccessible(true);
                Activity framework = (Activity) parent.get(realActivity);
                return framework != null ? framework : super.getParent();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Robolectric's ActivityThread has no system context, which starting a tab's activity needs;
     * the app's own context stands in. Call before the first tab opens.
     */
    public static void prepare() throws Exception {
        Field field = android.app.ActivityThread.class.getDeclaredField("mSystemContext");
        field.setAccessible(true);
        field.set(android.app.ActivityThread.currentActivityThread(),
                ((android.content.ContextWrapper) org.robolectric.RuntimeEnvironment.getApplication()).getBaseContext());
    }
}
