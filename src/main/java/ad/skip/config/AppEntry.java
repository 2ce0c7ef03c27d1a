/*
 * Serializable app record whose transient icon is left out when it is serialized.
 */
package ad.skip.config;

import android.graphics.drawable.Drawable;
import java.io.Serializable;

public class AppEntry implements Serializable {
    public String pkg;
    public String appName;
    public transient Drawable icon;
}
