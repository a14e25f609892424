package n50;

import java.util.concurrent.Executor;

import schedulers.AppSchedulers;

/** The main-thread executor under its short name. */
public final class b_2 {
    private b_2() {
    }

    public static Executor a() {
        return AppSchedulers.mainThread();
    }
}
