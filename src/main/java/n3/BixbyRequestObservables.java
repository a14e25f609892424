package n3;

import Ag.BixbyRequest;

import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;

import android.content.Context;

import com.samsung.android.sdk.bixby2.Sbixby;

/** Voice-assistant requests as singles. */
public final class BixbyRequestObservables {
    private BixbyRequestObservables() {
    }

    /**
     * A single that, when subscribed to, runs the request through the app's handler of its voice
     * action and gives its JSON answer; an action with no handler, or no answer, is an error.
     */
    public static SingleFromCallable<String> fromRequest(BixbyRequest request, Context context) {
        return new SingleFromCallable<>(() -> {
            String answer = Sbixby.getInstance().handleAction(context, request.actionName, request.params);
            if (answer == null) {
                throw new IllegalStateException("No answer to " + request.actionName);
            }
            return answer;
        });
    }
}
