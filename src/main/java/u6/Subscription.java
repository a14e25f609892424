package u6;

/** Work whose result is still to come; cancelling it drops the result. */
public interface Subscription {
    void cancel();
}
