/*
 * Queries the Calendars content provider once and folds the rows into CalendarGroup objects keyed
 * by account name plus account type, each holding CalendarChild entries in row order. Groups get
 * sortOrder and children get position from their list sizes at insertion, so both count from 0.
 * load runs synchronously on the caller's thread. cancel may come from another thread; the
 * volatile flag is checked before each row and again before returning.
 */
package pickerloader;

import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;

import com.samsung.android.libcalendar.platform.data.CalendarChild;
import com.samsung.android.libcalendar.platform.data.CalendarGroup;

import java.util.ArrayList;

/**
 * Reads the device's calendars for the widget calendar picker, one group per account in the
 * provider's order. visibleOnly leaves out the calendars hidden in the app. cancel() makes a
 * running or later load return nothing.
 */
public final class CalendarPickerLoader {
    /**
     * The column order matters because load reads by index: 0 id, 1 display name, 2 account name,
     * 3 account type, 4 visible, 5 owner account.
     */
    private static final String[] PROJECTION = {
            CalendarContract.Calendars._ID,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
            CalendarContract.Calendars.ACCOUNT_NAME,
            CalendarContract.Calendars.ACCOUNT_TYPE,
            CalendarContract.Calendars.VISIBLE,
            CalendarContract.Calendars.OWNER_ACCOUNT,
    };

    private final Context context;
    private final boolean visibleOnly;
    private volatile boolean cancelled;

    public CalendarPickerLoader(Context context, boolean visibleOnly) {
        this.context = context;
        this.visibleOnly = visibleOnly;
    }

    public ArrayList<CalendarGroup> load() {
        ArrayList<CalendarGroup> groups = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, PROJECTION,
                null, null, null)) {
            // A null cursor yields an empty list, and a cancel seen here stops reading further
            // rows.
            while (cursor != null && cursor.moveToNext() && !cancelled) {
                // VISIBLE is stored as an integer, with 0 meaning hidden.
                boolean visible = cursor.getInt(4) != 0;
                if (visibleOnly && !visible) {
                    continue;
                }
                String accountName = cursor.getString(2);
                String accountType = cursor.getString(3);
                CalendarGroup group = null;
                // A linear search over the groups found so far, so that a calendar from an account
                // seen before is appended to that account's existing group.
                for (CalendarGroup g : groups) {
                    if (g.accountName.equals(accountName) && g.label.equals(accountType)) {
                        group = g;
                    }
                }
                if (group == null) {
                    group = new CalendarGroup();
                    group.accountName = accountName;
                    group.label = accountType;
                    group.displayName = accountName;
                    // The first new group gets 0, the second 1, and so on, following the
                    // provider's row order.
                    group.sortOrder = groups.size();
                    group.expanded = true;
                    group.children = new ArrayList<>();
                    groups.add(group);
                }
                CalendarChild child = new CalendarChild();
                child.id = cursor.getLong(0);
                child.title = cursor.getString(1);
                child.subtitle = accountName;
                child.tag = accountType;
                child.email = cursor.getString(5);
                child.visible = visible;
                child.enabled = true;
                // For example, the third calendar of an account gets position 2.
                child.position = group.children.size();
                group.children.add(child);
            }
        }
        // A cancel that arrives after the last row has been read still discards the partial
        // result.
        return cancelled ? new ArrayList<>() : groups;
    }

    public void cancel() {
        cancelled = true;
    }
}
