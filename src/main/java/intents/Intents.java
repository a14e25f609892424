package intents;

import android.content.Context;
import android.content.Intent;

import com.android.calendar.widget.daycover.DayCoverWidgetProvider;

/** The day cover widget's intents: its own broadcasts, and the app's screen on a day. */
public final class Intents {
    private Intents() {
    }

    public static Intent createBroadcast(Context context, String action) {
        return new Intent(action).setClass(context, DayCoverWidgetProvider.class);
    }

    public static Intent createLaunchIntent(long millis, Context context) {
        return IntentFactory.getLaunchPendingIntent(millis, context);
    }
}
