package errors;

import java.util.function.Consumer;

import qs.Logger;

/** Logs a failure of deferred work; {@code site} names the call site. */
public final class ErrorAction implements Consumer<Object> {
    private final int site;

    public ErrorAction(int site) {
        this.site = site;
    }

    @Override
    public void accept(Object error) {
        Logger.error("ErrorAction", "deferred work " + site + " failed: " + error);
    }
}
