package base;

import android.app.Activity;

import com.samsung.android.app.calendar.activity.TaskUserConfirmActivity;

/** The user's answer to the task confirmation: the screen's result (OK for yes), then the screen closes. */
public final class TaskConfirmCallback {
    private final TaskUserConfirmActivity activity;

    public TaskConfirmCallback(TaskUserConfirmActivity activity) {
        this.activity = activity;
    }

    public void onConfirm(boolean confirmed) {
        activity.setResult(confirmed ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        activity.finish();
    }
}
