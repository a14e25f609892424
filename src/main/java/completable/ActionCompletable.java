package completable;

import java.util.concurrent.Executor;

/** An action run once on subscribe, on the executor given to subscribeOn (else at once); the number names the call site. */
public final class ActionCompletable {
    private final Runnable action;
    private final int site;
    private Executor executor;

    public ActionCompletable(Runnable action, int site) {
        this.action = action;
        this.site = site;
    }

    public ActionCompletable subscribeOn(Executor executor) {
        this.executor = executor;
        return this;
    }

    public void subscribe() {
        if (executor == null) {
            action.run();
        } else {
            executor.execute(action);
        }
    }
}
