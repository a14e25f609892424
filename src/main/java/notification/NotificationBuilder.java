/*
 * The builder collects a channel id, an alert type, the watch state and the alarm from a bundle.
 * build then needs the channel id and the alarm, since it reads both. It creates the channel if it
 * is missing, builds the title and time text, and keeps the Notification. show posts that
 * notification. Each of the three pending intents names the popup action receiver by explicit
 * component and carries the alarm, so every tap or action reaches the same receiver.
 */
package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;

import androidx.core.app.NotificationCompat;

import com.samsung.android.app.calendar.data.Alarm;
import com.samsung.android.calendar.R;

/**
 * The watch's notification for one alarm (bundle key KEY_DATA): its event's title and time, with
 * Snooze and Dismiss actions and a tap that opens the event, all answered by the alarm popup's
 * action receiver. It is posted under the event id as tag and
 * {@link AlarmNotificationCanceller#ALARM_NOTIFICATION_ID}, where the canceller takes it down.
 * An alert type above 0 rings on the ringtone channel as an alarm.
 */
public class NotificationBuilder {
    /**
     * An action name is appended to the prefix, for example ACTION_PREFIX + "ACTION_SNOOZE", and
     * the receiver class is named inside this app's own package.
     */
    static final String ACTION_RECEIVER = "com.samsung.android.app.calendar.alarm.popup.PopupAlarmActionReceiver";
    static final String ACTION_PREFIX = "com.samsung.android.app.calendar.alarm.popup.action.";

    private final Context context;
    private String channelId;
    private int alertType;
    private boolean watchConnected;
    private Alarm alarm;
    private Notification notification;

    public NotificationBuilder(Context context) {
        this.context = context;
    }

    public NotificationBuilder setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public NotificationBuilder setAlertType(int alertType) {
        this.alertType = alertType;
        return this;
    }

    public NotificationBuilder setWatchConnected(Boolean watchConnected) {
        // A null Boolean counts as not connected.
        this.watchConnected = Boolean.TRUE.equals(watchConnected);
        return this;
    }

    public NotificationBuilder setData(Bundle bundle) {
        // A bundle without KEY_DATA leaves the alarm null, and build then throws when it reads the
        // alarm's event.
        this.alarm = (Alarm) bundle.getSerializable("KEY_DATA");
        return this;
    }

    public NotificationBuilder build() {
        createChannel();
        // A missing event, a null title or an empty title all fall back to the no-title string.
        String title = alarm.event != null && alarm.event.title != null && !alarm.event.title.isEmpty()
                ? alarm.event.title : context.getString(R.string.swipe_alarm_no_title);
        boolean allDay = alarm.event != null && alarm.event.isAllDay == 1;
        // All-day ranges are formatted in UTC with the date only; other events show both date and
        // time.
        String when = DateUtils.formatDateRange(context, alarm.begin, alarm.end,
                allDay ? DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_UTC
                        : DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
        notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(title)
                .setContentText(when)
                .setCategory(alertType > 0 ? NotificationCompat.CATEGORY_ALARM : NotificationCompat.CATEGORY_EVENT)
                .setPriority(alertType > 0 ? NotificationCompat.PRIORITY_HIGH : NotificationCompat.PRIORITY_DEFAULT)
                // the phone shows its own alert while it is connected
                .setLocalOnly(watchConnected)
                .setAutoCancel(true)
                .setContentIntent(action("LAUNCH_DETAIL", 0))
                .addAction(0, context.getString(R.string.swipe_alarm_snooze), action("ACTION_SNOOZE", 1))
                .addAction(0, context.getString(R.string.swipe_alarm_dismiss), action("ACTION_DISMISS", 2))
                .build();
        return this;
    }

    public void show() {
        // The event id as tag, together with the fixed id, means a second alarm for the same event
        // replaces the first notification instead of adding another.
        context.getSystemService(NotificationManager.class)
                .notify(String.valueOf(alarm.eventId), AlarmNotificationCanceller.ALARM_NOTIFICATION_ID, notification);
    }

    private PendingIntent action(String name, int index) {
        Intent intent = new Intent(ACTION_PREFIX + name)
                .setComponent(new ComponentName(context.getPackageName(), ACTION_RECEIVER))
                .putExtra("POPUP_KEY_ALARM", alarm);
        // The request code is eventId * 3 + index, so each event gets three codes of its own:
        // event 5 uses 15, 16 and 17, and event 6 starts at 18. FLAG_UPDATE_CURRENT then refreshes
        // only the extras of that same intent.
        return PendingIntent.getBroadcast(context, (int) (alarm.eventId * 3 + index), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void createChannel() {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // An existing channel is reused unchanged, so the name and importance below apply only
        // when the channel is first created.
        if (manager.getNotificationChannel(channelId) != null) {
            return;
        }
        // A channel id ending in "ringtone" gets the ringtone name and high importance; any other
        // id gets the general name and default importance.
        boolean ringtone = channelId.endsWith("ringtone");
        manager.createNotificationChannel(new NotificationChannel(channelId,
                context.getString(ringtone ? R.string.watch_alarm_channel_ringtone : R.string.watch_alarm_channel_general),
                ringtone ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_DEFAULT));
    }
}
