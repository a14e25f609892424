/*
 * Maps a day of the month to an ordinal category and formats the matching monthly recurrence text.
 */
package app.calendar.ui;

import android.content.res.Resources;

import com.samsung.android.calendar.R;

import app.calendar.util.LocaleUtils;

public abstract class MonthlyOrdinalUtils {

    /**
     * Returns 1, 2 or 3 for first, second or third, otherwise 4. In English, 20–39 are reduced to
     * their last digit, so 22 gives 2, 31 gives 1 and 30 gives 4. Eleven to thirteen keep their
     * tens, so 12 gives 4. Other locales get 1–3 only for the days 1–3.
     */
    public static int getOrdinalCategory(int ordinal) {
        if (LocaleUtils.isEnglish()) {
            int tens = ordinal / 10;
            if (tens == 2 || tens == 3) {
                ordinal %= 10;
            }
        }
        switch (ordinal) {
            case 1:
                return 1; // first
            case 2:
                return 2; //second
            case 3:
                return 3; //third
            default:
                return 4; //other
        }
    }

    /**
     * The unreduced day is what gets formatted: for 23, category 3 selects monthly_on_day_third
     * and 23 fills it.
     */
    public static String getMonthlyOrdinalText(Resources resources, int ordinal) {
        int category = getOrdinalCategory(ordinal);
        switch (category) {
            case 1 /*first*/: return String.format(resources.getString(R.string.monthly_on_day_first), ordinal);
            case 2 /*second*/: return String.format(resources.getString(R.string.monthly_on_day_second), ordinal);
            case 3 /*third*/: return String.format(resources.getString(R.string.monthly_on_day_third), ordinal);
            default /*other*/: return String.format(resources.getString(R.string.monthly_on_day_other), ordinal);
        }
    }
}
