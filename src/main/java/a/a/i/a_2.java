package a.a.i;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The background threads for I/O work. */
public final class a_2 {
    private static final Executor IO = Executors.newCachedThreadPool();

    private a_2() {
    }

    public static Executor b() {
        return IO;
    }
}
