package mainthread;

import java.util.concurrent.Executor;

import schedulers.AppSchedulers;

/** The main thread, as somewhere to hand results to. */
public final class MainThreadScheduler {
    private MainThreadScheduler() {
    }

    public static Executor get() {
        return AppSchedulers.mainThread();
    }
}
