package week;

import android.content.Context;

import com.samsung.android.calendar.R;

/** The colours the always-on-display faces give week days, Saturdays and Sundays. */
public final class WeekConfig {
    public final int weekdayColor;
    public final int saturdayColor;
    public final int sundayColor;

    public WeekConfig(Context context) {
        weekdayColor = context.getColor(R.color.aod_weekday_text);
        saturdayColor = context.getColor(R.color.aod_saturday_text);
        sundayColor = context.getColor(R.color.aod_sunday_text);
    }
}
