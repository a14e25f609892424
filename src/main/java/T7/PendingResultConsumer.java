/*
 * Finishes the pending result of a broadcast held open with goAsync, once the request's work has
 * ended.
 */
package T7;

import android.content.BroadcastReceiver;

import io.reactivex.rxjava3.functions.Action;

/** Kind 0: ends the broadcast that was kept open (goAsync) for a request. */
public final class PendingResultConsumer implements Action {
    private final int kind;
    private final BroadcastReceiver.PendingResult pendingResult;

    public PendingResultConsumer(int kind, BroadcastReceiver.PendingResult pendingResult) {
        this.kind = kind;
        this.pendingResult = pendingResult;
    }

    @Override
    public void run() {
        if (kind != 0) {
            throw new IllegalArgumentException("kind " + kind);
        }
        // A null pending result is skipped, so the action may run when no broadcast is held. Only
        // kind 0 reaches this check.
        if (pendingResult != null) {
            pendingResult.finish();
        }
    }
}
