package accountcheck;

import java.util.concurrent.Callable;

import taskmodel.TaskAccountModel;

/** A check on the task accounts; 0: whether an Exchange (EAS) account syncs tasks. */
public final class AccountCallable implements Callable<Object> {
    private final TaskAccountModel model;
    private final int kind;

    public AccountCallable(TaskAccountModel model, int kind) {
        this.model = model;
        this.kind = kind;
    }

    @Override
    public Object call() {
        if (kind == 0) {
            return model.hasEasAccount();
        }
        throw new IllegalArgumentException("kind " + kind);
    }
}
