package reminderwrapper;

import java.util.function.Consumer;

import reminder.ReminderFragment;
import reminderitem.ReminderItem;

/**
 * Works on each reminder the screen returns; type 2 gives it the label the screen showed for it,
 * so the caller can show it as it was chosen.
 */
public class ReminderWrapper implements Consumer<ReminderItem> {
    private final ReminderFragment fragment;
    private final int type;

    public ReminderWrapper(ReminderFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void accept(ReminderItem item) {
        if (type == 2 && fragment.reminderList != null) {
            item.label = fragment.reminderList.label(item.id);
        }
    }
}
