/*
 * Builds localized summaries of recurrence rules from plural and string resources, filling in the
 * title, the interval and a derived day or month text. Monthly and yearly summaries take their day
 * and month from the current date, which is turned into a lunar date when requested and a
 * converter is available. Weekly summaries classify the chosen days with getWeekPattern and then
 * either list the days, starting from the configured first day of the week, or use the weekends
 * text.
 */
package app.calendar.ui;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.android.calendar.Feature;
import com.android.calendar.CalendarUtils;
import com.samsung.android.calendar.R;
import com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarConverter;

import java.util.Calendar;
import java.util.Locale;

import app.calendar.util.LocaleUtils;
import app.calendar.util.DayNameFormatter;
import app.calendar.util.HighlightUtils;

public abstract class RepeatDescriptions {

    /**
     * weekDay is 0-based from Sunday, so adding Calendar.SUNDAY (1) gives the Calendar constant. A
     * separator is added only once the builder already holds text, and a lone day (pattern 0) uses
     * name format 3 instead of 1.
     */
    public static void appendDayOfWeek(StringBuilder repeatText, int weekDay, int pattern) {
        if (!TextUtils.isEmpty(repeatText.toString())) {
            repeatText.append(HighlightUtils.getListSeparator());
        }
        int format = 1;
        if (pattern == 0) {
            format = 3;
        }
        repeatText.append(DayNameFormatter.getDayName(Calendar.SUNDAY + weekDay, format));
    }

    public static int getDayOfMonth(Calendar date, boolean lunar) {
        if (lunar) {
            // With no converter available, this falls through and returns the solar day of month.
            SolarLunarConverter solarLunarConverter = Feature.getSolarLunarConverter();
            if (solarLunarConverter != null) {
                solarLunarConverter.convertSolarToLunar(date.get(Calendar.YEAR),
                    date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
                return solarLunarConverter.getDay();
            }
        }
        return date.get(Calendar.DAY_OF_MONTH);
    }

    public static String getRepeatDaysDescription(Resources r, String recurrenceTitle,
        int recurrenceInterval) {
        // The interval both picks the plural form and fills the number in the text.
        return String.format(r.getQuantityString(R.plurals.repeat_description_days,
            recurrenceInterval), recurrenceTitle, recurrenceInterval);
    }


    public static String getMonthlyRepeatDescription(Resources r, String recurrenceTitle,
        int monthlyType, int interval, boolean lunar) {
        String monthlyStr;
        // The description is built from today's date, not from any date passed in.
        Calendar cal = Calendar.getInstance();
        int dayOfMonth = getDayOfMonth(cal, lunar);
        switch (monthlyType) {
            case 0: {
                String nthObject = MonthlyOrdinalUtils.getMonthlyOrdinalText(r, dayOfMonth);
                if (interval > 1) {
                    monthlyStr = String.format(r.getQuantityString(R.plurals.repeat_description_months, interval),
                        recurrenceTitle, interval, nthObject);
                } else {
                    monthlyStr = String.format(r.getString(R.string.repeat_description_every_month_nth_day),
                        recurrenceTitle, nthObject);
                }
                break;
            }

            case 1: {
                String dayOfWeekString;
                String summaryString;
                boolean isArabicLocale = LocaleUtils.isArabic();
                // The weekday name comes from cal's solar date, while the week number comes from
                // dayOfMonth, which may be lunar.
                String str1 = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
                String str3 = "EEEE";

                if (isArabicLocale) {
                    // Arabic takes the day name from DayNameFormatter rather than the lowercased locale
                    // name.
                    dayOfWeekString = DayNameFormatter.getDayName(cal.get(Calendar.DAY_OF_WEEK), 3);
                } else if (str1 == null) {
                    // getDisplayName can return null; the fallback formats the full weekday name
                    // with the "EEEE" pattern.
                    dayOfWeekString = DateFormat.format(str3, cal).toString();
                } else {
                    dayOfWeekString = str1.toLowerCase();
                }
                // Day 15 gives (14)/7+1 = 3, so ordinal_labels[2]; days 29 to 31 give week 5, so
                // the array needs at least five entries.
                int week = (dayOfMonth - 1) / 7 + 1;
                String nthOfProp = String.format(r.getStringArray(R.array.ordinal_labels)[week - 1],
                    week);
                if (interval > 1) {
                    summaryString = String.format(r.getQuantityString(R.plurals.repeat_description_months_with_day, interval),
                        recurrenceTitle, interval, nthOfProp, dayOfWeekString);
                } else {
                    summaryString = String.format(r.getString(R.string.repeat_description_every_month_nth_day_of_week),
                        recurrenceTitle, nthOfProp, dayOfWeekString);
                }
                monthlyStr = summaryString;
                break;
            }

            // Monthly types other than 0 and 1 give an empty string.
            default:
                monthlyStr = "";
                break;
        }
        return monthlyStr;
    }

    public static String getWeeklyRepeatDescription(String recurrenceTitle, int recurrenceInterval, boolean[] nthArray, Context mContext) {
        // Without a context there are no resources to format with, so null is returned.
        if (mContext == null) {
            return null;
        }
        Resources res = mContext.getResources();
        StringBuilder repeatText = new StringBuilder();
        int pattern = getWeekPattern(nthArray);
        switch (pattern) {
            case 3:
            case 0:
            case 1:
                // i counts display slots; getWeekdayIndex rotates them so the list starts at the
                // first day of the week. nthArray needs seven entries, with index 0 for Sunday.
                for (int i = 0; i < 7; i++) {
                    int day = getWeekdayIndex(mContext, i);
                    if (nthArray[day]) {
                        appendDayOfWeek(repeatText, day, pattern);
                    }
                }
                break;

            // Saturday plus Sunday alone is shown as the single weekends word instead of two day
            // names.
            case 2:
                repeatText.append(res.getString(R.string.weekends)
                    .toLowerCase());
                break;
        }
        // If no day is set, the pattern is 1 and the list text stays empty.
        return String.format(res.getQuantityString(R.plurals.repeat_description_weeks_on, recurrenceInterval),
            recurrenceTitle, recurrenceInterval, repeatText.toString());
    }

    public static String getYearlyRepeatDescription(Resources r, String recurrenceTitle, int recurrenceInterval, boolean lunar) {
        Calendar cal = Calendar.getInstance();
        // Both values come from the current date, converted to lunar when requested.
        int dayOfMonth = getDayOfMonth(cal, lunar);
        String monthName = getMonthName(cal, lunar);
        String nthObject = MonthlyOrdinalUtils.getMonthlyOrdinalText(r, dayOfMonth);
        String summaryString;
        if (recurrenceInterval > 1) {
            summaryString = String.format(r.getQuantityString(R.plurals.repeat_description_years, recurrenceInterval),
                recurrenceTitle, recurrenceInterval, monthName, nthObject);
        } else {
            summaryString = String.format(r.getString(R.string.repeat_description_every_year_nth_day),
                recurrenceTitle, monthName, nthObject);
        }
        return summaryString;
    }

    public static String getMonthName(Calendar date, boolean lunar) {
        SolarLunarConverter solarLunarConverter;
        String monthString;
        // Works on a clone so the caller's Calendar keeps its fields.
        Calendar dateCopy = (Calendar) date.clone();
        if (lunar) {
            solarLunarConverter = Feature.getSolarLunarConverter();
            if (solarLunarConverter != null) {
                solarLunarConverter.convertSolarToLunar(date.get(Calendar.YEAR),
                    date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
                // Day 1 keeps a lenient Calendar from rolling into the next month, for example day
                // 31 set into a 30-day month.
                dateCopy.set(solarLunarConverter.getYear(), solarLunarConverter.getMonth(), 1);
            }
        }
        String monthStringAdvanced = dateCopy.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
        if (monthStringAdvanced != null) {
            monthString = monthStringAdvanced;
        } else {
            // This fallback gives the abbreviated month name rather than the long one.
            monthString = DateFormat.format("MMM", dateCopy).toString();
        }
        return monthString;
    }

    public static int getWeekdayIndex(Context c, int position) {
        // With a first day of 1, position 6 gives (6+1)%7 = 0, which is Sunday's index.
        return (position + CalendarUtils.getFirstDayOfWeek(c)) % 7;
    }

    /**
     * Returns 0 for a single day, 2 for weekends only, 3 for all five weekdays and 1 otherwise.
     */
    public static int getWeekPattern(boolean[] nthArray) {
        int weekDayCount = 0;
        int weekEndCount = 0;
        for (int i = 0; i < 7; i++) {
            if (nthArray[i]) {
                // i+1 turns indexes 0..6 into Calendar.SUNDAY (1) through Calendar.SATURDAY (7),
                // so case 1 is Sunday.
                switch (i + 1) {
                    case 1:
                    case Calendar.SATURDAY:
                        weekEndCount++;
                        break;
                    default:
                        weekDayCount++;
                        break;
                }
            }
        }
        // Sat+Sun gives 2; Mon to Fri gives 3; any one day gives 0; Mon+Wed, all seven days or no
        // days give 1.
        if (weekEndCount == 2 && weekDayCount == 0) {
            return 2;
        }
        if (weekEndCount == 0 && weekDayCount == 5) {
            return 3;
        }
        if (weekEndCount + weekDayCount == 1) {
            return 0;
        }
        return 1;
    }
}
