package presenter;

import java.util.ArrayList;
import java.util.List;

import sync.SyncTask;

/**
 * Hands the results a screen gets back (onActivityResult) to the tasks attached to it. Results
 * that come before {@link #start()} wait for it; after {@link #release()} none is handed on.
 */
public class ResultPresenter<T> {
    private final List<SyncTask<T>> tasks = new ArrayList<>();
    private final List<T> pending = new ArrayList<>();
    private boolean started;

    public void attach(SyncTask<T> task) {
        tasks.add(task);
    }

    public void start() {
        started = true;
        for (T result : pending) {
            deliver(result);
        }
        pending.clear();
    }

    public void deliverResult(T result) {
        if (started) {
            deliver(result);
        } else {
            pending.add(result);
        }
    }

    private void deliver(T result) {
        for (SyncTask<T> task : tasks) {
            task.onResult(result);
        }
    }

    public void release() {
        started = false;
        tasks.clear();
        pending.clear();
    }
}
