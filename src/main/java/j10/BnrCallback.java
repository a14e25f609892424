package j10;

/** Told by a cloud backup or restore whether it succeeded. */
public interface BnrCallback {
    void complete(boolean success);
}
