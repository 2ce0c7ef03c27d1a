package nodes;

import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Reads accessibility nodes, and text rules: a text with an optional match mode after '#'
 * (0 contains, the default; 1 equals; 2 starts with; 3 ends with), e.g. "跳过#1".
 */
public class NodeInfoUtils {

    public static AccessibilityNodeInfo getChildAt(AccessibilityNodeInfo node, int index) {
        return index >= 0 && index < node.getChildCount() ? node.getChild(index) : null;
    }

    public static String extractText(String rule) {
        int mark = rule.lastIndexOf('#');
        return mark >= 0 && rule.substring(mark + 1).matches("[0-3]") ? rule.substring(0, mark) : rule;
    }

    public static int extractIndex(String rule) {
        int mark = rule.lastIndexOf('#');
        return mark >= 0 && rule.substring(mark + 1).matches("[0-3]") ? Integer.parseInt(rule.substring(mark + 1)) : 0;
    }

    public static String getPackageName(AccessibilityNodeInfo node) {
        return node.getPackageName() == null ? "" : node.getPackageName().toString();
    }

    public static CharSequence getNodeClassName(AccessibilityNodeInfo node) {
        return node == null ? null : node.getClassName();
    }

    /** "pkg:id/name" becomes "name". */
    public static String stripPackage(String viewId) {
        if (viewId == null) {
            return null;
        }
        int mark = viewId.indexOf(":id/");
        return mark >= 0 ? viewId.substring(mark + 4) : viewId;
    }

    /** The node's text, else its description, else "". */
    public static String getNodeText(AccessibilityNodeInfo node) {
        if (!TextUtils.isEmpty(node.getText())) {
            return node.getText().toString();
        }
        return node.getContentDescription() == null ? "" : node.getContentDescription().toString();
    }
}
