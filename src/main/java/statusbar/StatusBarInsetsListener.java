/*
 * Forwards window insets to the dispatcher, and drops them once the activity is finishing or its
 * decor view is no longer attached.
 */
package statusbar;

import android.app.Activity;
import android.view.View;
import android.view.WindowInsets;

import dispatch.InsetsDispatcher;

/** Hands status-bar insets of the window to the dispatcher while the screen is open. */
public final class StatusBarInsetsListener {
    private final InsetsDispatcher dispatcher;
    private final Activity activity;
    private final View decorView;

    public StatusBarInsetsListener(InsetsDispatcher dispatcher, Activity activity, View decorView) {
        this.dispatcher = dispatcher;
        this.activity = activity;
        this.decorView = decorView;
    }

    public void onInsets(WindowInsets insets) {
        // Insets that arrive during teardown, or before the decor view is attached, are ignored
        // rather than dispatched.
        if (activity.isFinishing() || !decorView.isAttachedToWindow()) {
            return;
        }
        dispatcher.dispatch(insets);
    }
}
