package com.samsung.android.libcalendar.async;

import java.util.function.Consumer;

/**
 * A source of values: {@link #create} takes the code that emits them, {@link #subscribe} runs
 * that code with an emitter that hands each value to the subscriber.
 */
public final class Observable<T> {
    public interface Emitter<T> {
        void onNext(T value);
    }

    public interface OnSubscribe<T> {
        void subscribe(Emitter<T> emitter);
    }

    private final OnSubscribe<T> source;

    private Observable(OnSubscribe<T> source) {
        this.source = source;
    }

    public static <T> Observable<T> create(OnSubscribe<T> source) {
        return new Observable<>(source);
    }

    public void subscribe(Consumer<T> onNext) {
        source.subscribe(onNext::accept);
    }
}
