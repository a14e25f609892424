/*
 * Hands each value it accepts, unchanged, to the activity callback's onResult, so a source's
 * result reaches the activity.
 */
package lp;

import java.util.function.Consumer;

import uq.ActivityCallback;

/**
 * Passes a source's result on to the activity callback.
 */
public class ResultCallback implements Consumer<Object> {
    private final ActivityCallback callback;
    private final int kind;

    public ResultCallback(ActivityCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void accept(Object result) {
        // No check or mapping happens first, so a null result is passed on as is.
        callback.onResult(result);
    }
}
