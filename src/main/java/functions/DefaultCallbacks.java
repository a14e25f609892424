package functions;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;

/** RxJava's default callbacks: an error with no handler goes to the global error handler; no action. */
public final class DefaultCallbacks {
    public static final Consumer<Throwable> onErrorMissing = Functions.ON_ERROR_MISSING;
    public static final Action emptyAction = Functions.EMPTY_ACTION;

    private DefaultCallbacks() {
    }
}
