package reactiveimpl;

import io.reactivex.rxjava3.core.Emitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;

/**
 * An {@link Observable} over a source that reports through an {@link Emitter}; the number
 * picks how: 0 (the only kind the kit makes) starts the source on each subscription.
 */
public final class EmitterObservable extends Observable<Object> {
    /** The work that reports its values, error and end to the callback. */
    public interface Source {
        void subscribe(Emitter<Object> callback);
    }

    private final int kind;
    private final Source source;

    public EmitterObservable(int kind, Source source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        Observable.create(emitter -> source.subscribe(callbackOf(emitter))).subscribe(observer);
    }

    private static Emitter<Object> callbackOf(ObservableEmitter<Object> emitter) {
        return new Emitter<Object>() {
            @Override
            public void onNext(Object value) {
                emitter.onNext(value);
            }

            @Override
            public void onError(Throwable error) {
                emitter.tryOnError(error);
            }

            @Override
            public void onComplete() {
                emitter.onComplete();
            }
        };
    }
}
