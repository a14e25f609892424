package Qi;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Action;

/** Kind 2: runs the action once the source has ended, with its value or error, or was disposed of (RxJava's Single.doFinally). */
public final class FinallySingle<T> extends Single<T> {
    private final int kind;
    private final SingleSource<T> source;
    private final Action action;

    public FinallySingle(int kind, SingleSource<T> source, Action action) {
        this.kind = kind;
        this.source = source;
        this.action = action;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        if (kind != 2) {
            throw new IllegalArgumentException("kind " + kind);
        }
        Single.wrap(source).doFinally(action).subscribe(observer);
    }
}
