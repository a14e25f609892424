/*
 * Posts each command to the main looper's queue, so it runs later on the UI thread, even when
 * execute is called from that thread.
 */
package calendarui;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** 1: runs the work on the main thread. */
public final class LayoutInfoExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int type;

    public LayoutInfoExecutor(int type) {
        this.type = type;
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
