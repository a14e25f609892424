package async;

/** What a {@link SingleTask}'s work hands its one result to. */
public interface TaskEmitter {
    void onSuccess(Object value);
}
