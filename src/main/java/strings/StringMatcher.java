/*
 * Each test here tolerates null and returns false when either side is null, instead of throwing.
 * Empty strings are not special: an empty part or rule matches every non-null text.
 */
package strings;

import android.text.TextUtils;

/** Text tests of the node search; null never matches. */
public class StringMatcher {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean contains(String text, String part) {
        return text != null && part != null && text.contains(part);
    }

    /** The same characters (a class name against a node's, say). */
    public static boolean isSame(CharSequence a, CharSequence b) {
        // toString lets a String match a StringBuilder or a spanned text with the same characters,
        // which CharSequence equality alone would not.
        return a != null && b != null && TextUtils.equals(a.toString(), b.toString());
    }

    public static boolean equalsText(String text, String rule) {
        // Only text is checked here; a null rule still gives false, through equals.
        return text != null && text.equals(rule);
    }

    public static boolean containsText(String text, String rule) {
        return contains(text, rule);
    }

    public static boolean startsWithText(String text, String rule) {
        return text != null && rule != null && text.startsWith(rule);
    }

    public static boolean endsWithText(String text, String rule) {
        return text != null && rule != null && text.endsWith(rule);
    }

    public static String[] split(String text, String separator) {
        // Returns null for null or empty text, so callers must check the result before looping
        // over it.
        return StringUtils.split(text, separator);
    }
}
