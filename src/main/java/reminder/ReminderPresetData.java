package reminder;

import java.util.ArrayList;
import java.util.List;

/**
 * The choices the reminder screen was opened with: the preset minute values, the reminder
 * methods the calendar allows, whether the event is all day or new, and its pause-alert flags.
 */
public class ReminderPresetData {
    public final ArrayList<Integer> presetItems;
    public final List<Integer> methods;
    public final boolean isAllDay;
    public final boolean isNew;
    public int pauseAlertState;

    public ReminderPresetData(ArrayList<Integer> presetItems, List<Integer> methods, boolean isAllDay, boolean isNew, int pauseAlertState) {
        this.presetItems = presetItems;
        this.methods = methods;
        this.isAllDay = isAllDay;
        this.isNew = isNew;
        this.pauseAlertState = pauseAlertState;
    }
}
