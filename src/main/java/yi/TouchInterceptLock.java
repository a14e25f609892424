package yi;

/** A pane that can ignore touches while another view handles a gesture (e.g. a drag). */
public interface TouchInterceptLock {
    void blockTouches();

    void unblockTouches();
}
