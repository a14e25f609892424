package al;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

import vt.ScheduledTaskInfo;

/**
 * Answer of a task load. Role 0: the settings preview; the keys found mark their slots of the
 * preview's task info as present.
 */
public class TaskInfoCallback implements Consumer<List<String>> {
    private final int role;
    private final SampleEventData data;
    private final ScheduledTaskInfo info;

    public TaskInfoCallback(int role, SampleEventData data, ScheduledTaskInfo info) {
        this.role = role;
        this.data = data;
        this.info = info;
    }

    @Override
    public void accept(List<String> keys) {
        if (role != 0) {
            return;
        }
        for (int slot = 0; slot < info.taskKeys.size() && slot < info.flags.size(); slot++) {
            List<String> slotKeys = info.taskKeys.get(slot);
            if (!slotKeys.isEmpty() && keys.containsAll(slotKeys)) {
                info.flags.set(slot, Boolean.TRUE);
            }
        }
        data.taskInfo = info;
    }
}
