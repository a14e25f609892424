/*
 * Builds a one-line description of a recurrence rule from plural resources. It starts with a
 * frequency phrase scaled by the interval, adds the weekday in brackets for a weekly rule that has
 * a start time, and then, when withEnd is set, adds either a count or an until date. A rule of any
 * other frequency returns its own text instead.
 */
package app.compat;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateUtils;

import com.samsung.android.calendar.R;

import recurrence.RecurrenceRule;

/**
 * Describes a recurrence rule for people: "Every 2 weeks, 5 times", "Every month, until 31 Dec
 * 2026". With the rule's start time set, a weekly rule names its weekday.
 */
public final class EventFormatter {
    private EventFormatter() {
    }

    public static String format(Context context, Resources resources, RecurrenceRule rule, boolean withEnd) {
        // An interval of zero or below is shown as 1.
        int interval = Math.max(1, rule.interval);
        int plural;
        switch (rule.freq) {
            case RecurrenceRule.DAILY: plural = R.plurals.vcal_every_n_days; break;
            case RecurrenceRule.WEEKLY: plural = R.plurals.vcal_every_n_weeks; break;
            case RecurrenceRule.MONTHLY: plural = R.plurals.vcal_every_n_months; break;
            case RecurrenceRule.YEARLY: plural = R.plurals.vcal_every_n_years; break;
            default: return rule.toString();
        }
        StringBuilder text = new StringBuilder(resources.getQuantityString(plural, interval, interval));
        if (rule.freq == RecurrenceRule.WEEKLY && rule.startTime != null) {
            long start = rule.startTime.toMillis(false);
            text.append(" (").append(DateUtils.formatDateTime(context, start, DateUtils.FORMAT_SHOW_WEEKDAY)).append(')');
        }
        if (withEnd) {
            // A positive count is used ahead of until. An until value needs at least eight
            // characters, such as 20261231, before it is parsed as UTC. The FORMAT_UTC flag keeps
            // the shown day from shifting with the device zone.
            if (rule.count > 0) {
                text.append(", ").append(resources.getQuantityString(R.plurals.vcal_n_times, rule.count, rule.count));
            } else if (rule.until != null && rule.until.length() >= 8) {
                android.text.format.Time until = new android.text.format.Time("UTC");
                until.parse(rule.until);
                text.append(", ").append(resources.getString(R.string.vcal_until,
                        DateUtils.formatDateTime(context, until.toMillis(false), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_UTC)));
            }
        }
        return text.toString();
    }
}
