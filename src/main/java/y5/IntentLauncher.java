package y5;

import android.content.Context;
import android.content.Intent;

public final class IntentLauncher {
    private IntentLauncher() {
    }

    /** Starts the intent; with no app to handle it, says so in a toast. */
    public static void start(Context context, Intent intent) {
        jw.IntentLauncher.launch(context, intent);
    }
}
