/*
 * Posts a notification for each EventData under its int-cast alarm id. It rebuilds each one from
 * EventNotificationBuilder's output and adds the time text, subtext, a content tap and up to six
 * actions. Every intent names a component in this package by class and carries the extras built in
 * extras(). An alert may ring only when fromReminder is true and its fired flag is false. The
 * first such alert starts the ringtone service, provided the notification type is not 0.
 */
package resolve;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.calendar.R;

import java.util.ArrayList;
import java.util.List;

import alert.AlertInfo;
import alert.EventData;
import notisettings.NotificationHelper;
import qn.EventNotificationBuilder;
import repository.AlertPoster;

/**
 * Posts event alerts: one notification per alert row (title, time, place) with its actions (snooze, dismiss,
 * call, navigate, meeting link, ride) and, when the alerts come from a reminder and the alert style is a pop-up
 * or full screen, the ringing alert for the newest alert that just came due.
 */
public class Resolver implements AlertPoster {
    /**
     * Package-private so Helper's task actions reach the same receiver.
     */
    static final String RECEIVER = "com.samsung.android.app.calendarnotification.NotificationActionReceiver";
    private static final String CONTENT = "com.samsung.android.app.calendarnotification.view.NotificationContentActivity";
    private static final String UBER = "com.samsung.android.app.calendarnotification.intentservice.LaunchUberIntentService";
    private static final String RINGTONE = "com.samsung.android.app.calendarnotification.view.AlarmRingtoneService";

    private final Context context;
    /** The alerts come from the provider's reminder: new ones may ring; reposts after an action stay quiet. */
    private final boolean fromReminder;

    public Resolver(Context context, boolean fromReminder) {
        this.context = context;
        this.fromReminder = fromReminder;
    }

    @Override
    public void post(List<?> alerts, AlertInfo alertInfo) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        EventData ringing = null;
        for (Object alert : alerts) {
            EventData data = (EventData) alert;
            // An alert that already fired, or any alert posted with fromReminder false, is built
            // quiet and never rings.
            boolean quiet = data.fired || !fromReminder;
            manager.notify((int) data.alarmId, build(data, quiet));
            // Only the first non-quiet alert in list order is kept; later ones still get their
            // notification but do not ring.
            if (!quiet && ringing == null) {
                ringing = data;
            }
        }
        // With notification type 0 nothing rings, even when an alert qualified.
        if (ringing != null && NotificationHelper.getNotificationType(context) != 0) {
            context.startService(extras(new Intent().setClassName(context.getPackageName(), RINGTONE), ringing)
                    .putExtra("alert_type", 1)
                    .putExtra("remove_notification_group", false));
        }
    }

    Notification build(EventData data, boolean quiet) {
        Notification base = EventNotificationBuilder.buildEventNotification(context, data, false, false, quiet, false,
                ny.NotificationHelper.getVibrationType(context));
        // Tapping opens the content screen with bDismiss true under slot 0. Auto-cancel removes
        // the notification on that tap.
        Notification.Builder builder = Notification.Builder.recoverBuilder(context, base)
                .setContentText(data.timeText)
                .setWhen(data.begin)
                .setShowWhen(false)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, code(data, 0),
                        extras(new Intent().setClassName(context.getPackageName(), CONTENT), data)
                                .putExtra("bDismiss", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), flags()));
        // An empty detail means no subtext, and (below) no navigate or ride action. detail must be
        // non-null, since isEmpty is called on it.
        if (!data.detail.isEmpty()) {
            builder.setSubText(data.detail);
        }
        builder.addAction(action(R.string.heads_up_snooze, "com.android.calendar.DISMISS_SNOOZE", data, 1, false));
        builder.addAction(action(R.string.alert_dismiss, "com.android.calendar.DISMISS_SNOOZE", data, 2, true));
        // Call appears only with at least one number; the extras then carry the first number as
        // "tel:" plus the count of numbers.
        if (!data.phoneNumbers.isEmpty()) {
            builder.addAction(action(R.string.alert_call, "com.samsung.android.calendar.CALL", data, 3, true));
        }
        if (data.conferenceUrl != null) {
            builder.addAction(action(R.string.alert_join, "com.samsung.android.calendar.LAUNCH_CONFERENCE", data, 4, true));
        }
        if (!data.detail.isEmpty()) {
            builder.addAction(action(R.string.alert_navigate, "com.samsung.android.calendar.MAP", data, 5, true));
            Intent ride = extras(new Intent().setClassName(context.getPackageName(), UBER), data);
            // Ride starts a service rather than a broadcast, so it builds its PendingIntent here
            // with slot 6 instead of going through action().
            builder.addAction(new Notification.Action.Builder(null, context.getString(R.string.alert_ride),
                    PendingIntent.getService(context, code(data, 6), ride, flags())).build());
        }
        return builder.build();
    }

    private Notification.Action action(int label, String action, EventData data, int index, boolean dismiss) {
        // Each broadcast action sets bDismiss; only snooze passes false, so call, join and
        // navigate also dismiss the alert.
        Intent intent = extras(new Intent(action).setClassName(context.getPackageName(), RECEIVER), data)
                .putExtra("bDismiss", dismiss);
        return new Notification.Action.Builder(null, context.getString(label),
                PendingIntent.getBroadcast(context, code(data, index), intent, flags())).build();
    }

    /** What the receiver, the content screen and the ringing alert read back (parser.AlertBuilder). */
    static Intent extras(Intent intent, EventData data) {
        ArrayList<EventData> list = new ArrayList<>(1);
        list.add(data);
        intent.putExtra("notification_data_array", list)
                .putExtra("is_event", true)
                .putExtra("extra_event_id", data.eventId)
                .putExtra("alarm_id", data.alarmId)
                .putExtra("beginTime", data.begin)
                .putExtra("endTime", data.end)
                .putExtra("notification_id", (int) data.alarmId)
                .putExtra("alert_source", 1);
        if (!data.phoneNumbers.isEmpty()) {
            intent.putExtra("phone_number", "tel:" + data.phoneNumbers.get(0))
                    .putExtra("phone_number_count", data.phoneNumbers.size());
        }
        return intent;
    }

    private static int code(EventData data, int index) {
        // Eight slots per alarm. Alarm 10 gets content 80, snooze 81, dismiss 82, call 83, join
        // 84, navigate 85 and ride 86. Slot 7 is unused, and since slots stay below 8, alarm 11
        // starts at 88 without overlap.
        return (int) data.alarmId * 8 + index;
    }

    private static int flags() {
        // FLAG_UPDATE_CURRENT puts the new extras into an existing matching PendingIntent, so a
        // repost acts on the latest data.
        return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    }
}
