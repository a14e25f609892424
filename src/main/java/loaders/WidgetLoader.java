package loaders;

import java.util.concurrent.Callable;

import widgettask.WidgetTask;

/** Reads ahead what a face job draws (kind 2: the month's events of an always-on-display face); gives their count. */
public final class WidgetLoader implements Callable<Integer> {
    private final WidgetTask task;
    private final int kind;

    public WidgetLoader(WidgetTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public Integer call() {
        if (kind != 2) {
            throw new IllegalArgumentException("kind " + kind);
        }
        return task.loadEvents().size();
    }
}
