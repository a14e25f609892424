/*
 * Holds the month grid's event gap and day-number band height, read once as pixel sizes from
 * resources when constructed. The docked and animation-disabled flags are plain fields that
 * callers set afterwards.
 */
package ik;

import android.content.Context;
import android.content.res.Resources;

import com.samsung.android.calendar.R;

/** Sizes and flags the month grid draws with. */
public class MonthDrawConfig {
    public boolean animationDisabled;
    public boolean docked;
    public final int eventGap;
    public final int headerHeight;

    public MonthDrawConfig(Context context) {
        Resources resources = context.getResources();
        eventGap = resources.getDimensionPixelSize(R.dimen.month_event_gap);
        headerHeight = resources.getDimensionPixelSize(R.dimen.month_day_number_text_height);
    }

    public void setDocked(boolean docked) {
        this.docked = docked;
    }
}
