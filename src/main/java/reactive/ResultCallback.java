package reactive;

/** The emitter of a {@link Single} that answers with one result (a control's result, a list of devices). */
public interface ResultCallback<T> extends SingleEmitter<T> {
}
