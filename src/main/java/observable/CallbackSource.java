package observable;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import reactive.Observable;

/** Gives the callable's value, then ends; a failure goes to the observer as its error. */
public class CallbackSource extends Observable {
    private final Callable<?> callable;

    public CallbackSource(Callable<?> callable) {
        this.callable = callable;
    }

    @Override
    public void subscribeActual(Observer<Object> observer) {
        observer.onSubscribe(Disposable.empty());
        Object value;
        try {
            value = callable.call();
        } catch (Throwable t) {
            observer.onError(t);
            return;
        }
        observer.onNext(value);
        observer.onComplete();
    }
}
