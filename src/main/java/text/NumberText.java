package text;

import java.util.Locale;

/** Numbers in the digits of the current locale. */
public final class NumberText {
    private NumberText() {
    }

    public static String format(int number) {
        return String.format(Locale.getDefault(), "%d", number);
    }
}
