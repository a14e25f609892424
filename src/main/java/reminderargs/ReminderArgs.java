package reminderargs;

import android.content.Context;
import android.os.Bundle;

/**
 * What the reminder screen was opened with: a copy of the caller's extras (to be filled with the
 * preset choices), the calendar's allowed reminder methods ("allowed_reminders", comma separated)
 * and whether the event is all day ("extra_is_allday").
 */
public class ReminderArgs {
    public final Object context;
    public final Object presetBundle;
    public final Object tag;
    public final boolean allDay;
    public final int type;

    public ReminderArgs(Context context, Bundle savedState, int type) {
        this.context = context;
        this.type = type;
        Bundle extras = savedState == null ? new Bundle() : new Bundle(savedState);
        this.presetBundle = extras;
        this.tag = extras.getString("allowed_reminders");
        this.allDay = extras.getBoolean("extra_is_allday", false);
    }
}
