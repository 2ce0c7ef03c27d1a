package firewall;

import android.content.Context;

import java.io.File;
import java.util.List;

import app.text.LinePair;
import prefs.PrefStore;
import shell.RootShell;

/**
 * Writes a package's intent-firewall rule file, <package>.xml, into the firewall folder (the
 * setting "ifw_dir", by default the system's /data/system/ifw), as root.
 */
public class RuleExporter {

    public static File folder() {
        return new File(PrefStore.getString("ifw_dir", "/data/system/ifw"));
    }

    /** The written file's path, or null when it could not be written. */
    public static String export(Context context, String pkg, List<RuleItem> acts, List<RuleItem> services) {
        StringBuilder xml = new StringBuilder("<rules>\n");
        append(xml, "activity", acts);
        append(xml, "service", services);
        xml.append("</rules>\n");
        File file = new File(folder(), pkg + ".xml");
        LinePair result = RootShell.run("mkdir -p '" + folder().getPath() + "'",
                "cat > '" + file.getPath() + "' <<'RULES_END'\n" + xml + "RULES_END",
                "chmod 644 '" + file.getPath() + "'");
        return result.count == 0 ? file.getPath() : null;
    }

    private static void append(StringBuilder xml, String kind, List<RuleItem> items) {
        if (items.isEmpty()) {
            return;
        }
        xml.append("  <").append(kind).append(" block=\"true\" log=\"false\">\n");
        for (RuleItem item : items) {
            xml.append("    <component-filter name=\"").append(item.pkg).append('/').append(item.name).append("\" />\n");
        }
        xml.append("  </").append(kind).append(">\n");
    }
}
