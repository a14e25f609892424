package rxfunctions;

import java.util.function.Consumer;

import qs.Logger;

public final class FunctionsHolder {
    /** Logs an error of a background step. */
    public static final Consumer<Throwable> ERROR_CONSUMER = e -> Logger.info("FunctionsHolder", "error: " + e);

    private FunctionsHolder() {
    }
}
