package com.android.calendar.core.format;

import android.content.Context;
import android.text.format.DateUtils;

import com.android.calendar.core.time.CalendarProviderHelper;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Formatter;
import java.util.Locale;

/** Dates as the old surfaces title them, in the device's language. */
public final class DateFormatHelper {
    /** Month name styles of {@link #formatMonthTitle}. */
    public static final int STYLE_SHORT = 1;
    public static final int STYLE_LONG = 3;

    private DateFormatHelper() {
    }

    /** The year as the locale writes its digits. */
    public static String formatYearTitle(Context context, int year) {
        NumberFormat format = NumberFormat.getIntegerInstance(Locale.getDefault());
        format.setGroupingUsed(false);
        return format.format(year);
    }

    /** The month's name (0 January), short or long; {@code standAlone}: the form used without a day. */
    public static String formatMonthTitle(int month, int style, boolean standAlone) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month);
        int form = standAlone ? (style == STYLE_SHORT ? Calendar.SHORT_STANDALONE : Calendar.LONG_STANDALONE)
                : (style == STYLE_SHORT ? Calendar.SHORT_FORMAT : Calendar.LONG_FORMAT);
        return calendar.getDisplayName(Calendar.MONTH, form, Locale.getDefault());
    }

    /** The helper's day with its weekday (e.g. "Thursday, December 17"), abbreviated if asked. */
    public static CharSequence formatDate(Context context, CalendarProviderHelper helper, String timeZone,
            boolean abbreviated) {
        long millis = helper.toMillis();
        int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_NO_YEAR
                | (abbreviated ? DateUtils.FORMAT_ABBREV_ALL : 0);
        return DateUtils.formatDateRange(context, new Formatter(new StringBuilder(), Locale.getDefault()), millis,
                millis, flags, timeZone).toString();
    }
}
