package functions;

import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.function.Consumer;

/** The default callbacks: an error with no handler goes to RxJava's global error handler. */
public final class DefaultCallbacks {
    public static final Consumer<Object> onErrorMissing =
            error -> RxJavaPlugins.onError(new OnErrorNotImplementedException((Throwable) error));

    private DefaultCallbacks() {
    }
}
