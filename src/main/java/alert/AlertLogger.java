package alert;

/**
 * Wraps an error that a chain may not throw as it is: an unchecked NullPointerException with the
 * message, caused by [cause] (the reactive chains throw only unchecked errors out of a subscribe).
 */
public final class AlertLogger {
    private AlertLogger() {
    }

    public static NullPointerException wrapError(Throwable error, Throwable cause, String message, Throwable original) {
        NullPointerException wrapped = new NullPointerException(message);
        wrapped.initCause(cause != null ? cause : original != null ? original : error);
        return wrapped;
    }
}
