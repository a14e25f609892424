package com.samsung.android.app.common.ui.widget;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * Builds a widget's content off the main thread and hands it to the observer of {@link #getResult()} on the
 * main thread.
 */
public class WidgetLoader {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /** Builds the content; runs on the loader's thread. */
    public interface Producer {
        String load();
    }

    private final Producer producer;
    private final Result result = new Result();

    public WidgetLoader(Producer producer) {
        this.producer = producer;
    }

    public Result getResult() {
        return result;
    }

    public void start() {
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            String value = producer.load();
            main.post(() -> result.deliver(value));
        });
    }

    /** The loaded content, given to the observer once it is there. */
    public static final class Result {
        private Consumer<String> observer;

        public void observe(Consumer<String> observer) {
            this.observer = observer;
        }

        void deliver(String value) {
            if (observer != null) {
                observer.accept(value);
            }
        }
    }
}
