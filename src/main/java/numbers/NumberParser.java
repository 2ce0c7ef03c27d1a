package numbers;

/** Numbers read from text. */
public class NumberParser {

    /** The number the text holds, or the default when it holds none. */
    public static int parseInt(String text, int def) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return def;
        }
    }
}
