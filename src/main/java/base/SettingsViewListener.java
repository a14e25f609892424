package base;

import android.app.Activity;

/** A settings section's listener, bound to the screen that hosts it. */
public final class SettingsViewListener {
    public final Activity activity;

    public SettingsViewListener(Activity activity) {
        this.activity = activity;
    }
}
