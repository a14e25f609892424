package emptycallable;

import android.app.Activity;

import java.util.concurrent.Callable;

/** A value known in advance; 18: the task confirmation's result until the user answers (cancelled). */
public final class ConstantCallable implements Callable<Object> {
    private final int kind;

    public ConstantCallable(int kind) {
        this.kind = kind;
    }

    @Override
    public Object call() {
        if (kind == 18) {
            return Activity.RESULT_CANCELED;
        }
        throw new IllegalArgumentException("kind " + kind);
    }
}
