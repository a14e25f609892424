package q8;

import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import java.util.function.Consumer;

import on.AlertFullPopupFragment;

/**
 * Steps of the alert popup on its fragment or content view: 8 opens the alert's event, 9 and 10
 * (shown, shown again) keep the screen on, 11 (left) lets it go off, 12 hides the navigation bar.
 */
public final class ConsumerAction implements Consumer<Object> {
    private final int kind;

    public ConsumerAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object target) {
        switch (kind) {
            case 8:
                ((AlertFullPopupFragment) target).openDetail();
                break;
            case 9:
            case 10:
                ((View) target).setKeepScreenOn(true);
                break;
            case 11:
                ((View) target).setKeepScreenOn(false);
                break;
            case 12: {
                WindowInsetsController controller = ((View) target).getWindowInsetsController();
                if (controller != null) {
                    controller.hide(WindowInsets.Type.navigationBars());
                }
                break;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
