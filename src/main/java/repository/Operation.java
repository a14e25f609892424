package repository;

/** The outcome of a dismiss or snooze: how many alerts it changed, or the error that stopped it. */
public class Operation {
    public final int changed;
    public final Exception error;

    public Operation(int changed, Exception error) {
        this.changed = changed;
        this.error = error;
    }

    /** The callback runs at once: the repositories finish their work before they answer. */
    public Operation addCallback(ResultCallback callback) {
        callback.onResult(this);
        return this;
    }
}
