package util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The app's date helpers; stored times read "yyyy-MM-dd HH:mm:ss". */
public class DateUtils {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    public static Date now() {
        return new Date();
    }

    public static String nowString() {
        return format(now(), TIME);
    }

    /** The stored time, or null when it is missing or malformed. */
    public static Date parse(String time) {
        try {
            return new SimpleDateFormat(TIME, Locale.getDefault()).parse(time);
        } catch (java.text.ParseException | NullPointerException e) {
            return null;
        }
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** A stored time as exported: the same text, "" when unset. */
    public static String formatTime(String time) {
        return time == null ? "" : time;
    }
}
