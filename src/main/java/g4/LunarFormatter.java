package g4;

import android.content.Context;

import androidx.core.util.Pair;

import deviceutil.DeviceUtils;
import r5.DateTime;

/** The lunar date of a day: the text shown, and what a screen reader says. */
public final class LunarFormatter {
    private LunarFormatter() {
    }

    public static Pair<String, String> format(Context context, DateTime dateTime) {
        String text = DeviceUtils.getLunarDateString(context, dateTime.getJulianDay());
        return Pair.create(text, text);
    }
}
