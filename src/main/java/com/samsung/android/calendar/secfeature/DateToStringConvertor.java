package com.samsung.android.calendar.secfeature;

import com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarConverter;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats an instant with a date pattern, either as it stands (solar) or with its year, month and
 * day fields replaced by the lunar date of that day and the lunar (or leap-month) mark appended.
 */
public final class DateToStringConvertor {
    private DateToStringConvertor() {
    }

    /**
     * @param pattern   a SimpleDateFormat pattern
     * @param converter the lunar converter; without one the date is formatted as solar
     * @param millis    the instant
     * @param isLunar   whether the y, M/L and d fields show the lunar date
     * @param inUtc     whether the day is taken in UTC rather than the default time zone
     * @param lunarMark appended in brackets to a lunar date
     * @param leapMark  appended instead when the lunar month is a leap month
     */
    public static String convert(String pattern, SolarLunarConverter converter, long millis,
            boolean isLunar, boolean inUtc, String lunarMark, String leapMark) {
        if (pattern == null || pattern.isEmpty()) {
            return "";
        }
        Locale locale = Locale.getDefault();
        TimeZone zone = inUtc ? TimeZone.getTimeZone("UTC") : TimeZone.getDefault();
        Calendar solar = Calendar.getInstance(zone);
        solar.setTimeInMillis(millis);
        if (!isLunar || converter == null) {
            return format(pattern, solar, locale);
        }
        converter.convertSolarToLunar(solar.get(Calendar.YEAR), solar.get(Calendar.MONTH),
                solar.get(Calendar.DAY_OF_MONTH));
        int lunarMonth = converter.getMonth();
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < pattern.length()) {
            char c = pattern.charAt(i);
            if (c == '\'') {
                int end = pattern.indexOf('\'', i + 1);
                if (end < 0) {
                    end = pattern.length();
                }
                out.append(end == i + 1 ? "'" : pattern.substring(i + 1, end));
                i = end + 1;
                continue;
            }
            int run = i;
            while (run < pattern.length() && pattern.charAt(run) == c) {
                run++;
            }
            int count = run - i;
            if (c == 'y') {
                String year = Integer.toString(converter.getYear());
                out.append(count == 2 && year.length() > 2 ? year.substring(year.length() - 2) : year);
            } else if (c == 'M' || c == 'L') {
                if (count >= 3) {
                    DateFormatSymbols symbols = DateFormatSymbols.getInstance(locale);
                    out.append(count == 3 ? symbols.getShortMonths()[lunarMonth]
                            : symbols.getMonths()[lunarMonth]);
                } else {
                    out.append(pad(lunarMonth + 1, count));
                }
            } else if (c == 'd') {
                out.append(pad(converter.getDay(), count));
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                out.append(format(pattern.substring(i, run), solar, locale));
            } else {
                out.append(pattern, i, run);
            }
            i = run;
        }
        String mark = converter.isLeapMonth() ? leapMark : lunarMark;
        if (mark != null) {
            out.append(" (").append(mark).append(')');
        }
        return out.toString();
    }

    private static String pad(int value, int width) {
        String text = Integer.toString(value);
        return width == 2 && text.length() == 1 ? "0" + text : text;
    }

    private static String format(String pattern, Calendar calendar, Locale locale) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }
}
