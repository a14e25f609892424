package locale;

import android.content.Context;

import java.util.Locale;

/** The locale the old editor's labels are looked up in, read from a context. */
public final class LocaleHelper {
    private static Locale sLocale = Locale.getDefault();

    private LocaleHelper() {
    }

    public static void init(Context context) {
        sLocale = LocaleContextUtils.INSTANCE.getLocale(context);
    }

    public static Locale getLocale() {
        return sLocale;
    }
}
