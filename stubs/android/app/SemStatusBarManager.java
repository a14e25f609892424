// Stands in for the maker's status bar service (SemStatusBarManager, "sem_statusbar"), which the
// stock Android framework does not have. It keeps the disable flags an app sets; a stock device
// has no such service, so the app gets this stand-in from from().
package android.app;

import android.content.Context;

public class SemStatusBarManager {
    /** The flags last set through disable(), shared like the system's one status bar. */
    private static int disabledFlags;

    /** The device's service when it has one, else this stand-in. */
    public static SemStatusBarManager from(Context context) {
        Object service = context.getSystemService("sem_statusbar");
        return service instanceof SemStatusBarManager ? (SemStatusBarManager) service : new SemStatusBarManager();
    }

    /** Disables the status bar features named by the flags (0 enables all again). */
    public void disable(int what) {
        disabledFlags = what;
    }
}
