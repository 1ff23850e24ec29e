package format;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import prefs.AppPrefs;

/**
 * Dates as the lists show them. formatDate gives the day only, so two times of one day compare
 * equal; format adds the time when the "show full date" setting is on.
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    public static String format(Date date) {
        String pattern = AppPrefs.getBoolean("show full date", true) ? "dd/MM/yyyy HH:mm" : "dd/MM/yyyy";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDate(long time) {
        return formatDate(new Date(time));
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(date);
    }
}
