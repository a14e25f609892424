package ax;

import android.content.Context;
import android.content.Intent;

/** Starts an alert popup again with the intent it was shown for. */
public final class AlertRelaunchHelper {
    private AlertRelaunchHelper() {
    }

    public static void relaunch(Context context, Intent intent) {
        context.startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
