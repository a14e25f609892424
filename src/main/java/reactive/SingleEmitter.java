package reactive;

/** What a {@link Single}'s source hands its one value to. */
public interface SingleEmitter<T> {
    void onSuccess(T value);
}
