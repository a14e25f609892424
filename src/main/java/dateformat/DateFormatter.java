package dateformat;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.util.Date;
import java.util.Locale;

/** Dates and month names in the device's language. */
public final class DateFormatter {
    private DateFormatter() {
    }

    /** The date of the moment in a java.text.DateFormat style (0 full .. 3 short). */
    public static String format(long millis, int style) {
        return DateFormat.getDateInstance(style, Locale.getDefault()).format(new Date(millis));
    }

    /** The name of the month (1 to 12); style 1 the full name, else the short one; capitalised when asked. */
    public static String formatMonth(int month, int style, boolean capitalize) {
        DateFormatSymbols symbols = DateFormatSymbols.getInstance(Locale.getDefault());
        String name = (style == 1 ? symbols.getMonths() : symbols.getShortMonths())[month - 1];
        if (capitalize && !name.isEmpty()) {
            name = name.substring(0, 1).toUpperCase(Locale.getDefault()) + name.substring(1);
        }
        return name;
    }
}
