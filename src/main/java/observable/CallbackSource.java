package observable;

import java.util.concurrent.Callable;

import reactive.Observable;
import reactive.Observer;

/** Gives the callable's value, then ends; a failure goes to the observer as its error. */
public class CallbackSource extends Observable {
    private final Callable<?> callable;

    public CallbackSource(Callable<?> callable) {
        this.callable = callable;
    }

    @Override
    public void subscribeActual(Observer observer) {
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
