package Ri;

import Ci.p_2;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;

import java.util.concurrent.Callable;

/** A single whose value a callable computes when it is subscribed to (RxJava's Single.fromCallable). */
public final class i<T> extends p_2<T> {
    private final Callable<? extends T> callable;

    public i(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        Single.<T>fromCallable(callable).subscribe(observer);
    }
}
