package emitter;

import async.TaskEmitter;
import io.reactivex.rxjava3.core.SingleEmitter;

/** The emitter a {@link async.SingleTask} hands its work: the result goes to the task's subscriber. */
public final class DefaultTaskEmitter implements TaskEmitter {
    private final SingleEmitter<Object> emitter;

    public DefaultTaskEmitter(SingleEmitter<Object> emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(Object value) {
        emitter.onSuccess(value);
    }
}
