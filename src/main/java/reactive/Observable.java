/*
 * A minimal push source with RxJava-style operators: subclasses push values into an Observer in
 * subscribeActual, and each operator wraps the current source in a new anonymous Observable.
 * subscribeOn moves the whole subscription onto a scheduler, while observeOn re-posts each signal
 * to another scheduler.
 */
package reactive;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * A source of values handed to an {@link Observer} ([subscribeActual]); [subscribeOn] runs the
 * source on a scheduler, [observeOn] hands its values on on another.
 */
public abstract class Observable {
    public abstract void subscribeActual(Observer<Object> observer);

    public Observable subscribeOn(Scheduler scheduler) {
        Observable source = this;
        return new Observable() {
            @Override
            public void subscribeActual(Observer<Object> observer) {
                // The subscription itself is scheduled, so the source starts on that scheduler
                // rather than on the caller's thread.
                scheduler.scheduleDirect(() -> source.subscribeActual(observer));
            }
        };
    }

    public Observable observeOn(Scheduler scheduler) {
        Observable source = this;
        return new Observable() {
            @Override
            public void subscribeActual(Observer<Object> observer) {
                source.subscribeActual(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe is not scheduled; it reaches the observer at once, on the
                        // thread where the source calls it.
                        observer.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Object value) {
                        // Each signal is posted as its own scheduleDirect task, so signals keep
                        // their order only if the scheduler runs tasks in the order given.
                        scheduler.scheduleDirect(() -> observer.onNext(value));
                    }

                    @Override
                    public void onError(Throwable error) {
                        scheduler.scheduleDirect(() -> observer.onError(error));
                    }

                    @Override
                    public void onComplete() {
                        scheduler.scheduleDirect(observer::onComplete);
                    }
                });
            }
        };
    }
}
