/*
 * Passes each signal straight to the downstream observer and runs the action just after a success
 * or an error has been delivered. Disposal alone never runs it, since only onSuccess and onError
 * call runAfter.
 */
package Ri;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/** Hands a single answer on to the downstream observer, then runs an action (RxJava's doAfterTerminate). */
public final class AfterTerminateObserver<T> implements SingleObserver<T> {
    private final SingleObserver<? super T> downstream;
    private final Action afterTerminate;

    public AfterTerminateObserver(SingleObserver<? super T> downstream, Action afterTerminate) {
        this.downstream = downstream;
        this.afterTerminate = afterTerminate;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        downstream.onSubscribe(disposable);
    }

    @Override
    public void onSuccess(T value) {
        // The downstream receives the value before the action runs.
        downstream.onSuccess(value);
        runAfter();
    }

    @Override
    public void onError(Throwable error) {
        downstream.onError(error);
        runAfter();
    }

    private void runAfter() {
        try {
            afterTerminate.run();
        } catch (Throwable e) {
            // Fatal errors are rethrown. Any other failure of the action goes to RxJava's global
            // handler, because the downstream has already had its one terminal signal.
            Exceptions.throwIfFatal(e);
            RxJavaPlugins.onError(e);
        }
    }
}
