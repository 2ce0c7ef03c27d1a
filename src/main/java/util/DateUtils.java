package util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The app's date helpers. */
public class DateUtils {

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
