package utils;

import android.content.Context;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import com.samsung.android.calendar.R;

import java.util.Calendar;

import time.ZonedTime;

public final class StringUtils {
    private StringUtils() {
    }

    /** Text colours of the seven weekday columns, starting at firstDayOfWeek: Sunday and Saturday stand out. */
    public static int[] getDayOfWeekColors(Context context, int firstDayOfWeek) {
        int[] colors = new int[7];
        for (int i = 0; i < 7; i++) {
            int day = (firstDayOfWeek - 1 + i) % 7 + 1;
            int color = day == Calendar.SUNDAY ? R.color.month_sunday_text
                    : day == Calendar.SATURDAY ? R.color.month_saturday_text : R.color.month_day_text;
            colors[i] = ContextCompat.getColor(context, color);
        }
        return colors;
    }

    /** Shrinks the paint's text size until the widest label fits in width. */
    public static void fitTextSize(Paint paint, String[] labels, float width) {
        if (labels == null || labels.length == 0 || width <= 0) {
            return;
        }
        float widest = 0;
        for (String label : labels) {
            widest = Math.max(widest, paint.measureText(label));
        }
        if (widest > width) {
            paint.setTextSize(paint.getTextSize() * width / widest);
        }
    }

    /** Now, in the device's time zone. */
    public static ZonedTime getToday(Context context) {
        return ZonedTime.forTimeZone(null);
    }

    /** See stringutil.StringUtils#getWeekdayColorPattern. */
    public static String getWeekdayColorPattern(Context context) {
        return stringutil.StringUtils.getWeekdayColorPattern(context);
    }

    /** Shrinks the paint's text size so that text is no wider than width (a width of 0 or less leaves it). */
    public static void fitTextToWidth(Paint paint, String text, int width) {
        float measured = paint.measureText(text);
        if (width > 0 && measured > width) {
            paint.setTextSize(paint.getTextSize() * width / measured);
        }
    }
}
