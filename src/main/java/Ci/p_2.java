package Ci;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;

/** A single answer (RxJava's Single); h subscribes an observer to it. */
public abstract class p_2<T> extends Single<T> {
    public final void h(SingleObserver<? super T> observer) {
        subscribe(observer);
    }
}
