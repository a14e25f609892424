package gesture;

/** A container whose touch interception can be switched off while a child handles a gesture. */
public interface TouchInterceptLock {
    void lockIntercept();

    void unlockIntercept();
}
