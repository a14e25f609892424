/*
 * Reuses the one-week pages for the reminder view, taking the first day of week from the reminder
 * settings and building reminder month layouts.
 */
package month;

import android.content.Context;

import settings.ReminderViewSettings;

/** The one-week pages of the reminder view. */
public class ReminderOneWeekPagerAdapter extends OneWeekPagerAdapter {
    public ReminderOneWeekPagerAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getFirstDayOfWeek() {
        return ReminderViewSettings.instance.state.firstDayOfWeek;
    }

    @Override
    protected AbstractMonthLayout createLayout(Context context) {
        return new ReminderMonthLayout(context);
    }
}
