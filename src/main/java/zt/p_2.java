package zt;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;

/**
 * A single value (RxJava's Single): d gives a value at once, k subscribes on a scheduler, e hands
 * the value on on a scheduler, i subscribes an observer.
 */
public abstract class p_2<T> extends Single<T> {

    public static <T> p_2<T> d(T value) {
        return wrap(Single.just(value));
    }

    public final p_2<T> k(Scheduler scheduler) {
        return wrap(subscribeOn(scheduler));
    }

    public final p_2<T> e(Scheduler scheduler) {
        return wrap(observeOn(scheduler));
    }

    public final void i(SingleObserver<? super T> observer) {
        subscribe(observer);
    }

    private static <T> p_2<T> wrap(Single<T> source) {
        return new p_2<T>() {
            @Override
            protected void subscribeActual(SingleObserver<? super T> observer) {
                source.subscribe(observer);
            }
        };
    }
}
