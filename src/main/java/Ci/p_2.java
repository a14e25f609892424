package Ci;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;

/** A single answer (RxJava's Single); h subscribes an observer to it, j subscribes on a scheduler. */
public abstract class p_2<T> extends Single<T> {
    public final void h(SingleObserver<? super T> observer) {
        subscribe(observer);
    }

    /** Subscribes to this single on the given scheduler (RxJava's subscribeOn). */
    public final p_2<T> j(Scheduler scheduler) {
        p_2<T> source = this;
        return new p_2<T>() {
            @Override
            protected void subscribeActual(SingleObserver<? super T> observer) {
                source.subscribeOn(scheduler).subscribe(observer);
            }
        };
    }
}
