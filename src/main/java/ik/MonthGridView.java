package ik;

import android.content.Context;

/** The month grid of the settings previews and month screens. */
public class MonthGridView extends BaseMonthGridView {
    public final boolean showWeekNumbers;

    public MonthGridView(Context context, int weekCount, boolean showWeekNumbers) {
        super(context, weekCount);
        this.showWeekNumbers = showWeekNumbers;
    }
}
