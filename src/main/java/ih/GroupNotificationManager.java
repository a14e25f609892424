package ih;

import android.content.Context;

/** The notifications of shared (group) calendars: the provider hands out the manager of a context. */
public final class GroupNotificationManager {
    public static final Provider provider = new Provider();

    private final Context context;

    private GroupNotificationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Removes the group's notifications (an invitation answered here or on the watch). */
    public void dismiss(String groupId) {
        GroupNotificationHelper.dismiss(context, groupId);
    }

    public static final class Provider {
        private GroupNotificationManager manager;

        public synchronized GroupNotificationManager getManager(Context context) {
            if (manager == null) {
                manager = new GroupNotificationManager(context);
            }
            return manager;
        }
    }
}
