package callback;

import android.app.Activity;
import android.content.Intent;

/** Lets a settings controller open a sub-screen from its activity. */
public class SettingsActivityCallback {
    private final Activity activity;

    public SettingsActivityCallback(Activity activity) {
        this.activity = activity;
    }

    public void open(Class<? extends Activity> screen) {
        activity.startActivity(new Intent(activity, screen));
    }
}
