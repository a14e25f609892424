package ih;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract;

import com.samsung.android.calendar.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import b0.SettingsConverter;
import ca0.GroupEventParser;
import cu.GroupEventItem;

/** The notifications of shared (group) calendars: the provider hands out the manager of a context. */
public final class GroupNotificationManager {
    public static final Provider provider = new Provider();

    private static final String CHANNEL_ID = "calendar_noti_ch_id_reminder";
    private static final String PREF_SYNCED_EVENTS = "group_synced_events";

    private final Context context;
    public final WeakReference<Context> contextRef;

    private GroupNotificationManager(Context context) {
        this.context = context.getApplicationContext();
        this.contextRef = new WeakReference<>(this.context);
    }

    /** Removes the group's notifications (an invitation answered here or on the watch). */
    public void dismiss(String groupId) {
        GroupNotificationHelper.dismiss(context, groupId);
    }

    public static void clearNotification(Context context, String groupId) {
        GroupNotificationHelper.dismiss(context, groupId);
    }

    /** The per-group request code of its notification's intents. */
    public static int notificationId(String groupId) {
        return groupId == null ? 0 : groupId.hashCode();
    }

    /** The tag a group's notification is posted under, from the group id's hash as text. */
    public static String notificationTag(String hash) {
        return "group_notification_" + hash;
    }

    public static String formatGroupName(Context context, String groupName) {
        return context.getString(R.string.group_name_quoted, groupName);
    }

    /**
     * A notification of the group kind (1000 membership, 2000 events): texts[0] title, texts[1] body.
     * The content intent opens the group's own screen; the summary intent goes on the kind's summary.
     */
    public Notification.Builder buildNotification(Context context, CharSequence[] texts, PendingIntent summaryIntent,
            PendingIntent contentIntent, int kind, boolean autoCancel) {
        String groupKey = "group_notification_kind_" + kind;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(kind, new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.stat_notify_calendar)
                .setContentIntent(summaryIntent)
                .setGroup(groupKey)
                .setGroupSummary(true)
                .setAutoCancel(true)
                .build());
        return new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.stat_notify_calendar)
                .setContentTitle(texts[0])
                .setContentText(texts[1])
                .setContentIntent(contentIntent)
                .setGroup(groupKey)
                .setAutoCancel(autoCancel);
    }

    /** A membership push: posts the notification of its code and opens the group's calendars on a tap. */
    public void handle(int code, GroupEventParser.GroupEventData data) {
        int notificationId = notificationId(data.groupId);
        Intent intent = SettingsConverter.createGroupIntent(context, data.groupId, false);
        Notification.Builder builder = buildNotification(context,
                buildTexts(code, context, data.requesterName, data.groupName, data.detailText()),
                SettingsConverter.createPendingIntent(0, context, intent),
                SettingsConverter.createPendingIntent(notificationId, context, intent), 1000, true);
        builder.setDeleteIntent(SettingsConverter.createDeleteIntent(context, data.groupId, notificationId));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationTag(String.valueOf(notificationId)), 4, builder.build());
    }

    /** Title and body of a membership push: 1002 member left, 1003 member removed, 1004 joined, 1005 leader handed on. */
    public static CharSequence[] buildTexts(int code, Context context, String requesterName, String groupName, String detail) {
        String group = formatGroupName(context, groupName == null ? "" : groupName);
        String name = requesterName == null ? "" : requesterName;
        int body;
        switch (code) {
            case 1002:
                body = R.string.group_member_left_push_body;
                break;
            case 1003:
                body = R.string.group_member_removed_push_body;
                break;
            case 1004:
                body = R.string.group_member_joined_push_body;
                break;
            default:
                body = R.string.group_leader_delegated_push_body;
                break;
        }
        return new CharSequence[]{context.getString(R.string.shared_calendar_push_title), context.getString(body, name, group) + detail};
    }

    /** An event entry of a sync push; one without group or type is rejected. */
    public static GroupEventItem parseEvent(JSONObject json) {
        GroupEventItem item = new GroupEventItem();
        item.groupId = json.optString("group_id", null);
        item.type = json.optString("type", null);
        if (item.groupId == null || item.type == null) {
            return null;
        }
        item.groupName = json.optString("group_name", "");
        item.eventUid = json.optString("event_uid", null);
        item.title = json.optString("title", "");
        item.requesterName = json.optString("requester_name", "");
        return item;
    }

    /** The local event of each item, keyed by its sync id; -2 when the event is not (any more) here. */
    public static Map<String, Long> findEventIds(Context context, List<GroupEventItem> items) {
        Map<String, Long> ids = new HashMap<>();
        for (GroupEventItem item : items) {
            long id = -2L;
            if (item.eventUid != null) {
                try (Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                        new String[]{CalendarContract.Events._ID}, CalendarContract.Events._SYNC_ID + "=?",
                        new String[]{item.eventUid}, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        id = cursor.getLong(0);
                    }
                }
            }
            ids.put(item.eventUid, id);
        }
        return ids;
    }

    /** Keeps the last synced changes for the watch and the next launch. */
    public void saveEvents(Context context, List<GroupEventItem> items) {
        JSONArray array = new JSONArray();
        try {
            for (GroupEventItem item : items) {
                array.put(new JSONObject().put("group_id", item.groupId).put("type", item.type)
                        .put("event_uid", item.eventUid).put("title", item.title));
            }
        } catch (org.json.JSONException e) {
            return;
        }
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .edit().putString(PREF_SYNCED_EVENTS, array.toString()).apply();
    }

    /** Title and body of an event change: "A" added, "M" changed, else deleted. */
    public static CharSequence[] buildEventTexts(Context context, GroupEventItem item) {
        int body = "A".equals(item.type) ? R.string.group_event_added_push_body
                : "M".equals(item.type) ? R.string.group_event_changed_push_body : R.string.group_event_deleted_push_body;
        return new CharSequence[]{formatGroupName(context, item.groupName), context.getString(body, item.requesterName, item.title)};
    }

    /** Opens the group's calendar in the calendars screen. */
    public Intent createGroupDetailIntent(String groupId) {
        return SettingsConverter.createGroupIntent(context, groupId, false);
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
