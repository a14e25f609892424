package ag;

import android.app.Activity;
import android.content.Intent;

import jw.IntentLauncher;

/**
 * A launch posted to run a little later. Kind 26 starts the link chooser's contact or dial
 * intent after the chooser activity has begun finishing.
 */
public class DelayedLaunch implements Runnable {
    public final int kind;
    public final Activity activity;
    public final Intent intent;

    public DelayedLaunch(int kind, Activity activity, Intent intent) {
        this.kind = kind;
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (kind == 26) {
            IntentLauncher.launch(activity, intent);
        }
    }
}
