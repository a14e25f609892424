/*
 * Closes the quick add screen when run; any type number other than 0 throws.
 */
package calendarui;

import android.app.Activity;

/** 0: quick add is done; its screen closes without a window animation. */
public final class QuickAddFinishAction implements Runnable {
    private final Activity activity;
    private final int type;

    public QuickAddFinishAction(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        if (type != 0) {
            throw new IllegalArgumentException("type " + type);
        }
        // This check makes a second run do nothing once the activity is finishing.
        if (!activity.isFinishing()) {
            activity.finish();
            // Zero for both animations removes the transition; the call follows finish so that it
            // applies to this close.
            activity.overridePendingTransition(0, 0);
        }
    }
}
