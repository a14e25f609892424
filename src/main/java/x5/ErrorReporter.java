package x5;

import io.reactivex.rxjava3.exceptions.Exceptions;

/** Lets fatal errors (VM errors, linkage errors) through at once (RxJava's Exceptions.throwIfFatal). */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void throwIfFatal(Throwable error) {
        Exceptions.throwIfFatal(error);
    }
}
