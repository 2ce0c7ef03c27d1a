package strings;

import android.text.TextUtils;

/** The app's string helpers; null is treated as empty. */
public class StringUtils {

    /** The pieces of text around each separator (a literal, not a pattern); null for empty text. */
    public static String[] split(String text, String separator) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        return text.split(java.util.regex.Pattern.quote(separator));
    }

    public static boolean contains(String text, String part) {
        return text != null && part != null && text.contains(part);
    }

    /** Text with something other than blanks. */
    public static boolean isValid(String text) {
        return text != null && !text.trim().isEmpty();
    }

    /** A stored device id ("brand@model@email@code-md5") names the device "brand@model@email". */
    public static boolean isSameDevice(String storedId, String brandModelEmail) {
        return storedId != null && brandModelEmail != null && storedId.startsWith(brandModelEmail + "@");
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /** The same text; null matches only null. */
    public static boolean isMatch(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean startsWith(String text, String prefix) {
        return text != null && prefix != null && text.startsWith(prefix);
    }

    public static String appendSuffix(String text, String suffix) {
        return (text == null ? "" : text) + suffix;
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /** The key names the mode. */
    public static boolean isMode(String mode, String key) {
        return TextUtils.equals(mode, key);
    }

    /** A view id is given. */
    public static boolean hasId(String id) {
        return !TextUtils.isEmpty(id);
    }

    public static boolean equals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /** Orders texts alphabetically, null first. */
    public static int compare(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareTo(b);
    }

    /** The text holds any of the characters. */
    public static boolean containsAny(String text, String chars) {
        if (text == null || chars == null) {
            return false;
        }
        for (char c : chars.toCharArray()) {
            if (text.indexOf(c) >= 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean endsWith(String text, String suffix) {
        return text != null && suffix != null && text.endsWith(suffix);
    }

    /** The text before the first separator, or the whole text without it. */
    public static String substringBefore(String text, String separator) {
        int at = text == null ? -1 : text.indexOf(separator);
        return at < 0 ? text : text.substring(0, at);
    }

    /** The text after the first separator, or "" without it. */
    public static String substringAfter(String text, String separator) {
        int at = text == null ? -1 : text.indexOf(separator);
        return at < 0 ? "" : text.substring(at + separator.length());
    }

    public static boolean containsIgnoreCase(String text, String part) {
        return text != null && part != null && text.toLowerCase().contains(part.toLowerCase());
    }

    /** The text without the suffix, when it ends with it. */
    public static String removeSuffix(String text, String suffix) {
        return endsWith(text, suffix) ? text.substring(0, text.length() - suffix.length()) : text;
    }

    /** The text after the last separator, or "" without it. */
    public static String substringAfterLast(String text, String separator) {
        int at = text == null ? -1 : text.lastIndexOf(separator);
        return at < 0 ? "" : text.substring(at + separator.length());
    }

    /** The text ending with the suffix, added when it is missing. */
    public static String ensureSuffix(String text, String suffix) {
        return endsWith(text, suffix) ? text : text + suffix;
    }

    /** The text without leading and trailing blanks; null stays null. */
    public static String trim(String text) {
        return text == null ? null : text.trim();
    }

    /** Whether the text says "true" (any case). */
    public static boolean isTrue(String text) {
        return "true".equalsIgnoreCase(text);
    }

    /** The text without the prefix, when it starts with it. */
    public static String removeStart(String text, String prefix) {
        return startsWith(text, prefix) ? text.substring(prefix.length()) : text;
    }

    public static boolean startsWithIgnoreCase(String text, String prefix) {
        return text != null && prefix != null && text.regionMatches(true, 0, prefix, 0, prefix.length());
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
