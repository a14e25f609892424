package Ri;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * Kind 0: an error of the source becomes a value: the function's answer to it, or the given
 * value when there is no function (RxJava's Single.onErrorReturn / onErrorReturnItem).
 */
public final class ErrorReturningSingle<T> extends Single<T> {
    private final SingleSource<T> source;
    private final Function<Throwable, ? extends T> function;
    private final T value;
    private final int kind;

    public ErrorReturningSingle(SingleSource<T> source, Function<Throwable, ? extends T> function, T value, int kind) {
        this.source = source;
        this.function = function;
        this.value = value;
        this.kind = kind;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        if (kind != 0) {
            throw new IllegalArgumentException("kind " + kind);
        }
        Single<T> single = Single.wrap(source);
        (function != null ? single.onErrorReturn(function) : single.onErrorReturnItem(value)).subscribe(observer);
    }
}
