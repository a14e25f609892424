package s50;

import android.util.Log;

import java.util.function.Consumer;

/** Shared stream callbacks: c does nothing (end of a stream), d and e log an error no one handles. */
public final class c_2 {
    public static final Runnable c = () -> {
    };
    public static final Consumer<Throwable> d = error -> Log.e("Stream", "Unhandled error of a single value", error);
    public static final Consumer<Throwable> e = error -> Log.e("Stream", "Unhandled error of a stream", error);

    private c_2() {
    }
}
