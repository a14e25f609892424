package reactive;

import com.samsung.android.app.calendar.data.Event;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Cancellable;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * One value made later, over an RxJava {@code Single}: the tiles load the watch's events with it
 * (their model answers through a callback) and wait for the result.
 */
public final class Single<T> {
    /** A source of the watch's events, given the callback to answer. */
    public interface EventSource {
        void subscribe(EventCallback callback);
    }

    public interface Function<A, B> {
        B apply(A value) throws Exception;
    }

    public interface BiFunction<A, B, C> {
        C apply(A first, B second) throws Exception;
    }

    private final io.reactivex.rxjava3.core.Single<T> rx;

    private Single(io.reactivex.rxjava3.core.Single<T> rx) {
        this.rx = rx;
    }

    /**
     * What the source answers with: the watch's events; the smart-home kit's subscriber makes its
     * singles here too (raw), its source answering a result through the callback as a
     * {@link io.reactivex.rxjava3.core.SingleEmitter}, so the value is handed on as it is.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Single<List<Event>> create(EventSource source) {
        return new Single<>(io.reactivex.rxjava3.core.Single.create(
                emitter -> source.subscribe(new Emitter((io.reactivex.rxjava3.core.SingleEmitter) emitter))));
    }

    /** The RxJava emitter, as the callback the source answers. */
    private static final class Emitter implements EventCallback {
        private final io.reactivex.rxjava3.core.SingleEmitter<Object> emitter;

        Emitter(io.reactivex.rxjava3.core.SingleEmitter<Object> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onSuccess(Object value) {
            emitter.onSuccess(value);
        }

        @Override
        public void onError(Throwable error) {
            emitter.onError(error);
        }

        @Override
        public void setDisposable(Disposable disposable) {
            emitter.setDisposable(disposable);
        }

        @Override
        public void setCancellable(Cancellable cancellable) {
            emitter.setCancellable(cancellable);
        }

        @Override
        public boolean isDisposed() {
            return emitter.isDisposed();
        }

        @Override
        public boolean tryOnError(Throwable error) {
            return emitter.tryOnError(error);
        }
    }

    public static <T> Single<T> fromCallable(Callable<T> callable) {
        return new Single<>(io.reactivex.rxjava3.core.Single.fromCallable(callable));
    }

    public static <A, B, R> Single<R> zip(Single<A> first, Single<B> second, BiFunction<A, B, R> zipper) {
        return new Single<>(io.reactivex.rxjava3.core.Single.zip(first.rx, second.rx, zipper::apply));
    }

    public <R> Single<R> map(Function<T, R> mapper) {
        return new Single<>(rx.map(mapper::apply));
    }

    public Single<T> onErrorReturn(Function<Throwable, T> fallback) {
        return new Single<>(rx.onErrorReturn(fallback::apply));
    }

    /** Waits for the value (an error the fallback did not take is thrown). */
    public T blockingGet() {
        return rx.blockingGet();
    }
}
