package screen;

import android.app.Activity;
import android.view.Window;

import java.util.Optional;

/** The window of a screen, if it has one yet. */
public final class WindowProvider {
    private WindowProvider() {
    }

    public static Optional<Window> getWindow(Activity activity) {
        return Optional.ofNullable(activity).map(Activity::getWindow);
    }
}
