package u50;

/** A subscription that can be ended. */
public interface Disposable {
    void dispose();

    boolean isDisposed();
}
