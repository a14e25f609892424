package up;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

import d40.AlertPopupPresenter;

/**
 * A step of the alert popup's presenter. As a source (4, 5, 7, 8, 9: the action, snooze, detail,
 * focus and dismiss buttons) it hands on the presenter's view for a callback to hook; as a consumer
 * (0, 1, 2, 3, 6) it refreshes the view with the time it receives.
 */
public final class PresenterAction implements Callable<Object>, Consumer<Object> {
    private final AlertPopupPresenter presenter;
    private final int kind;

    public PresenterAction(AlertPopupPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public Object call() {
        switch (kind) {
            case 4: case 5: case 7: case 8: case 9:
                return presenter.view;
            default:
                throw new IllegalStateException("kind " + kind + " is no source");
        }
    }

    @Override
    public void accept(Object time) {
        switch (kind) {
            case 0: case 1: case 2: case 3: case 6:
                presenter.refresh((Long) time);
                break;
            default:
                throw new IllegalStateException("kind " + kind + " is no consumer");
        }
    }
}
