package b0;

import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;

import com.samsung.android.app.calendar.activity.ManageCalendarActivity;

import xx.EventItem;

/** Makes the empty event items the settings previews fill in, and the intents the group notifications open. */
public final class SettingsConverter {
    private SettingsConverter() {
    }

    public static EventItem createEventItem() {
        EventItem item = new EventItem();
        item.id = -1;
        item.title = "";
        item.resourceKey = "";
        return item;
    }

    /** Opens the calendars screen on the group's calendar; a deleted group opens it with the group gone. */
    public static Intent createGroupIntent(Context context, String groupId, boolean deleted) {
        Intent intent = new Intent(context, ManageCalendarActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_deleted", deleted);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Opens the event. */
    public static Intent createEventIntent(long eventId, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId));
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static PendingIntent createPendingIntent(int requestCode, Context context, Intent intent) {
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Tells the app that the group's notification was swiped away. */
    public static PendingIntent createDeleteIntent(Context context, String groupId, int notificationId) {
        Intent intent = new Intent("com.samsung.android.calendar.ACTION_GROUP_NOTIFICATION_CLEARED");
        intent.putExtra("group_id", groupId);
        intent.setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
