package calendar.task;

import app.progress.ValueCallback;

/**
 * Common shape of the save tasks: hand in the data, attach a listener, then run.
 */
public interface TaskCallback {
    /**
     * Pass the data this task works on.
     *
     * @param result task data
     */
    void onResult(Object result);

    /**
     * Set callback for this async task.
     *
     * @param listener The callback
     */
    void setListener(ValueCallback listener);

    /**
     * Execute a thread to run the task.
     */
    void execute();
}
