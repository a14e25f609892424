package alert;

import android.app.NotificationManager;
import android.content.Context;

import pn.NotificationChannelHelper;

/** The channel event alerts are posted on, created again when the user deleted it. */
public final class ChannelResolver {
    private ChannelResolver() {
    }

    public static String resolve(Context context) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        NotificationChannelHelper.refreshChannels(manager, true);
        NotificationChannelHelper.refreshChannels(manager, false);
        return NotificationChannelHelper.CHANNEL_EVENT;
    }
}
