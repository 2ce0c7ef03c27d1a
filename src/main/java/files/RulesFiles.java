package files;

import android.content.Context;

import java.io.File;

/** The text file that records the intent-firewall rules this app wrote. */
public class RulesFiles {

    public static String getRulesFilePath(Context context) {
        return new File(context.getFilesDir(), "ifw_rules.txt").getAbsolutePath();
    }
}
