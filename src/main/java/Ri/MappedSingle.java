/*
 * Applies the function to the source's one value and passes the result on, while an error from the
 * source passes through unmapped.
 */
package Ri;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;

/** Kind 0: the source's value mapped by the function (RxJava's Single.map). */
public final class MappedSingle<T, R> extends Single<R> {
    private final SingleSource<T> source;
    private final Function<? super T, ? extends R> function;
    private final int kind;

    public MappedSingle(SingleSource<T> source, Function<? super T, ? extends R> function, int kind) {
        this.source = source;
        this.function = function;
        this.kind = kind;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) {
        // Any kind other than 0 throws at subscription, before the source is subscribed.
        if (kind != 0) {
            throw new IllegalArgumentException("kind " + kind);
        }
        // An exception thrown by the function reaches the observer as an error instead of a value.
        Single.wrap(source).<R>map(function).subscribe(observer);
    }
}
