package reactive;

import io.reactivex.rxjava3.core.SingleEmitter;

/**
 * The emitter of a {@link Single}: its one value (the watch's events, a control's result, a list of
 * devices) goes to the single's subscriber.
 */
public interface ResultCallback extends SingleEmitter<Object> {
}
