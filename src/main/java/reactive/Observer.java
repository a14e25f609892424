package reactive;

/** Hears an {@link Observable}: its values, then its end or its error. */
public interface Observer {
    void onNext(Object value);

    void onError(Throwable error);

    void onComplete();
}
