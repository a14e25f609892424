package s50;

import android.util.Log;

import java.util.function.Consumer;

/** Shared stream callbacks: EMPTY_ACTION does nothing (end of a stream), LOG_SINGLE_ERROR and LOG_STREAM_ERROR log an error no one handles. */
public final class StreamCallbacks {
    public static final Runnable EMPTY_ACTION = () -> {
    };
    public static final Consumer<Throwable> LOG_SINGLE_ERROR = error -> Log.e("Stream", "Unhandled error of a single value", error);
    public static final Consumer<Throwable> LOG_STREAM_ERROR = error -> Log.e("Stream", "Unhandled error of a stream", error);

    private StreamCallbacks() {
    }
}
