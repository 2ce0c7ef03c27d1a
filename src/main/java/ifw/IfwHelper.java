package ifw;

import android.content.Context;

import firewall.RuleExporter;

/** Shell commands for the intent firewall's rule files. */
public class IfwHelper {

    /** Removes the rule files in the firewall's folder. */
    public static String buildIfwCommand(Context context) {
        return "rm -f '" + RuleExporter.folder().getPath() + "'/*.xml";
    }
}
