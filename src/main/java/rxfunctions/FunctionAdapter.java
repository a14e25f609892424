package rxfunctions;

import com.samsung.android.calendar.R;

import java.util.function.Function;

/** A mapping picked by number; 9: the task confirmation's message for "has an Exchange account" (Boolean). */
public final class FunctionAdapter implements Function<Object, Object> {
    private final int kind;

    public FunctionAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        if (kind == 9) {
            return Boolean.TRUE.equals(value) ? R.string.task_user_confirm_message_eas : R.string.task_user_confirm_message;
        }
        throw new IllegalArgumentException("kind " + kind);
    }
}
