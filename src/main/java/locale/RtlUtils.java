/*
 * Tells whether the locale from Locale.getDefault(), not any context's locale, lays text out right
 * to left.
 */
package locale;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/** Reading direction of the current language. */
public final class RtlUtils {
    private RtlUtils() {
    }

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
