package disposal;

/** Pending work that can be called off; it counts as cancelled once it is done too. */
public interface Cancellable {
    boolean isCancelled();

    void cancel();
}
