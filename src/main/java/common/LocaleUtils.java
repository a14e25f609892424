package common;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/** Facts about the current locale. */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /** Locales that put the AM/PM marker before the time, whose start and end times need lining up. */
    public static boolean needsTimeAlignment() {
        String language = Locale.getDefault().getLanguage();
        return "ko".equals(language) || "zh".equals(language) || "ja".equals(language);
    }
}
