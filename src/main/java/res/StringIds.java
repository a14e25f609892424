package res;

import com.samsung.android.calendar.R;

/** Strings the shared widgets pick by name. */
public final class StringIds {
    public static final int add_event_tooltip = R.string.add_event_tooltip;
    public static final int add_reminder_tooltip = R.string.add_reminder_tooltip;
    public static final int add_task = R.string.add_task;

    private StringIds() {
    }
}
