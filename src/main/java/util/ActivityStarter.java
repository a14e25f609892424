package util;

import android.content.Context;
import android.content.Intent;

/** Starts a screen from outside an activity (a receiver or service): in a task of its own. */
public final class ActivityStarter {
    private ActivityStarter() {
    }

    public static void start(Context context, Intent intent) {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
