package reactive;

/** The emitter of a {@link reactiveimpl.CompletableWrapper}: values as they come, then an error or the end. */
public interface StatusCallback {
    void onNext(Object value);

    void onError(Throwable error);

    void onComplete();
}
