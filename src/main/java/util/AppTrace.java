package util;

import java.time.Month;
import java.time.format.TextStyle;
import java.util.Locale;

/** Month names as the headers show them. */
public final class AppTrace {
    private AppTrace() {
    }

    /**
     * The name of month (0..11): style 3 and above the full name, below it the short one;
     * standalone picks the form used without a day (it differs in some languages).
     */
    public static String formatMonth(int month, int style, boolean standalone) {
        TextStyle textStyle = style >= 3
                ? (standalone ? TextStyle.FULL_STANDALONE : TextStyle.FULL)
                : (standalone ? TextStyle.SHORT_STANDALONE : TextStyle.SHORT);
        return Month.of(month + 1).getDisplayName(textStyle, Locale.getDefault());
    }
}
