package alarm;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import alert.AlertInfo;
import pn.TaskData;
import repository.AlertSource;

/** Task alerts come with their broadcast: the tasks it lists are the due ones. */
public class TaskProvider implements AlertSource {
    private final Context context;

    public TaskProvider(Context context) {
        this.context = context;
    }

    @Override
    public List<TaskData> load(AlertInfo alertInfo) {
        return alertInfo.taskDataList == null ? new ArrayList<>() : alertInfo.taskDataList;
    }
}
