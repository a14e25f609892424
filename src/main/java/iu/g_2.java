package iu;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import java.util.List;
import java.util.Map;

/** Observes a single list of value maps (RxJava's ConsumerSingleObserver): the list, or the error, goes to its consumer. */
public final class g_2 implements SingleObserver<Object>, Disposable {
    private final ConsumerSingleObserver<Object> observer;

    @SuppressWarnings("unchecked")
    public g_2(Consumer<List<Map<String, String>>> onSuccess, Consumer<Throwable> onError) {
        this.observer = new ConsumerSingleObserver<>(value -> onSuccess.accept((List<Map<String, String>>) value), onError);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        observer.onSubscribe(disposable);
    }

    @Override
    public void onSuccess(Object value) {
        observer.onSuccess(value);
    }

    @Override
    public void onError(Throwable error) {
        observer.onError(error);
    }

    @Override
    public void dispose() {
        observer.dispose();
    }

    @Override
    public boolean isDisposed() {
        return observer.isDisposed();
    }
}
