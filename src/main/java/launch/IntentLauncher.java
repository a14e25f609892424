package launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.function.Consumer;

/**
 * Starts a prepared intent from an activity with the launch options it is handed (a Bundle of
 * ActivityOptions). The number names the call site; with newTask the intent starts a new task.
 */
public final class IntentLauncher implements Consumer<Object> {
    private final int site;
    private final Activity activity;
    private final Intent intent;
    private final boolean newTask;

    public IntentLauncher(int site, Activity activity, Intent intent, boolean newTask) {
        this.site = site;
        this.activity = activity;
        this.intent = intent;
        this.newTask = newTask;
    }

    @Override
    public void accept(Object options) {
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent, (Bundle) options);
    }
}
