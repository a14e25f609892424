// Stand-in for the maker's AI service SDK (maker-only, not served) task runnable: one request to a
// bound service, settling its task source; a failure while it runs settles the task with it.
package com.samsung.android.sdk.scs.base.tasks;

public abstract class TaskRunnable<T> implements Runnable {
    protected final TaskCompletionSource<T> mSource;

    public TaskRunnable() {
        this(new TaskCompletionSource<>());
    }

    public TaskRunnable(TaskCompletionSource<T> source) {
        mSource = source;
    }

    public abstract void execute();

    public abstract String getFeatureName();

    public TaskCompletionSource<T> getSource() {
        return mSource;
    }

    @Override
    public void run() {
        try {
            execute();
        } catch (RuntimeException e) {
            mSource.setException(e);
        }
    }
}
