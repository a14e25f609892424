/*
 * Cancels an alarm set with a broadcast's pending intent, and keeps each cancelled intent in a map
 * keyed by the broadcast's action.
 */
package alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/** Cancels a broadcast's alarm; [registry] keeps, by action, the alarms cancelled here. */
public final class AlarmHelper {
    public static final HashMap<String, PendingIntent> registry = new HashMap<>();

    private AlarmHelper() {
    }

    public static void cancel(Context context, Intent broadcast) {
        // With FLAG_NO_CREATE this only looks up a matching pending intent for request code 0,
        // giving null when none exists.
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, broadcast,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pending == null) {
            return;
        }
        context.getSystemService(AlarmManager.class).cancel(pending);
        pending.cancel();
        // A later cancel with the same action replaces the earlier entry.
        registry.put(broadcast.getAction(), pending);
    }
}
