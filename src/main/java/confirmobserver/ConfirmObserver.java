package confirmobserver;

import java.util.function.Consumer;

import confirm.RepeatWeeksBinding;
import confirmview.DropAnimator;

/**
 * Hands a value to the task confirmation's presenter: 0, the Exchange-account check, goes to the
 * view side's hasEasAccount; 1, the screen's result until the user answers, to the screen's callback.
 */
public final class ConfirmObserver implements Consumer<Object> {
    private final RepeatWeeksBinding presenter;
    private final int kind;

    public ConfirmObserver(RepeatWeeksBinding presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (kind == 0) {
            ((DropAnimator) presenter.viewWrapper).hasEasAccount = (Boolean) value;
        } else {
            presenter.callback.accept(value);
        }
    }
}
