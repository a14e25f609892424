/*
 * Hands out the settings fragment held by a view wrapper. The first call creates the fragment and
 * stores it in the wrapper, so later calls on the same wrapper return that same instance.
 */
package fragmentutil;

import java.util.concurrent.Callable;

import settings.SettingsFragment;
import settingsview.SettingsViewWrapper;

/** Kind 9: the settings fragment of a view wrapper, made on first use. */
public final class ViewCallable implements Callable<Object> {
    private final Object target;
    private final int kind;

    public ViewCallable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object call() {
        // Any kind other than 9 throws before the target is cast. A target of another class fails
        // at the cast.
        if (kind != 9) {
            throw new IllegalArgumentException("kind " + kind);
        }
        SettingsViewWrapper wrapper = (SettingsViewWrapper) target;
        if (wrapper.fragment == null) {
            wrapper.fragment = new SettingsFragment();
        }
        return wrapper.fragment;
    }
}
