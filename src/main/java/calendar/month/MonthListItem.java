/*
 * Maps event-instance rows into MonthListItem records holding display fields and permission flags,
 * keeping those that overlap a day window. collectItems clears the target list, stores the
 * no-title string and default color in static fields, then calls fromCursor for each row.
 * fromCursor reads those statics, so calling it before collectItems leaves empty titles as null
 * and missing colors as 0. Column indices follow projection.
 */
package calendar.month;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;

import com.samsung.android.calendar.R;

import java.util.ArrayList;

import app.log.LogUtil;

public class MonthListItem {
    public String title;
    public String accountType;
    public boolean allDay;
    /**
     * Filled by collectItems from resources and shared by all items.
     */
    public static String noTitle;
    public static final String[] projection;
    public long eventId;
    public boolean isEditable;
    public boolean multiDay;
    public boolean isOrganizer;
    public String location;
    public int viewType;
    public String calendarName;
    public boolean isFacebook;
    public long startTime;
    public long endTime;
    public int selfStatus;
    public int startDay;
    public int endDay;
    public static int defaultColor;
    public long calendarId;
    public int color;
    public boolean hasAlarm;
    public boolean hasContact;

    static {
        projection = new String[]{"title", "eventLocation", "allDay", "calendar_color", "begin", "end", "hasAlarm", "startDay", "endDay", "event_id", "organizer", "guestsCanModify", "calendar_access_level", "ownerAccount", "contact_id", "account_type", "eventColor_index", "eventColor", "selfAttendeeStatus", "calendar_id", "calendar_displayName"};
    }

    public MonthListItem() {
        super();
    }

    public static void collectItems(ArrayList list, Context context, Cursor cursor, int firstDay, int lastDay) {
        // Only a null list is rejected; a null cursor leaves the list cleared and empty.
        if(list == null) {
            LogUtil.error("Calendar$MonthEventListItem", "buildMonthListItemsFromCursor: null cursor or null month events list!");
            return;
        }

        list.clear();
        Resources res = context.getResources();
        MonthListItem.noTitle = res.getString(R.string.no_title);
        MonthListItem.defaultColor = res.getColor(R.color.event_center);
        if(cursor != null) {
            while(cursor.moveToNext()) {
                MonthListItem item = MonthListItem.fromCursor(cursor);
                // Same inclusive overlap test as for month events: an item is kept if any of its
                // days falls in firstDay..lastDay.
                if(item.startDay <= lastDay && item.endDay >= firstDay) {
                    list.add(item);
                }
            }
        }
    }

    public static MonthListItem fromCursor(Cursor cursor) {
        MonthListItem item = new MonthListItem();
        item.viewType = 1;
        item.eventId = cursor.getLong(9);
        item.title = cursor.getString(0);
        if(item.title == null || item.title.length() == 0) {
            item.title = MonthListItem.noTitle;
        }

        item.location = cursor.getString(1);
        item.allDay = cursor.getInt(2) != 0;
        item.selfStatus = cursor.getInt(18);
        // Color precedence: calendar_color, else defaultColor; eventColor then replaces it
        // whenever eventColor_index is non-null.
        if(!(cursor.isNull(3))) {
            item.color = cursor.getInt(3);
        }
        else {
            item.color = MonthListItem.defaultColor;
        }

        if(cursor.getString(16) != null) {
            item.color = cursor.getInt(17);
        }

        item.startTime = cursor.getLong(4);
        item.endTime = cursor.getLong(5);
        item.startDay = cursor.getInt(7);
        item.endDay = cursor.getInt(8);
        // An event with startDay 10 and endDay 11 is multi-day; one whose startDay equals its
        // endDay is not.
        item.multiDay = item.startDay != item.endDay;
        item.hasAlarm = cursor.getInt(6) != 0;
        String owner = cursor.getString(13);
        // An empty owner avoids calling equalsIgnoreCase on null; a null organizer then compares
        // as not equal.
        if(owner == null) {
            owner = "";
        }

        boolean isOwner = owner.equalsIgnoreCase(cursor.getString(10));
        boolean canModify = cursor.getInt(11) != 0;
        int accessLevel = cursor.getInt(12);
        boolean value = true;
        // An access level of at least 500 is needed for both flags below, and an event linked to a
        // contact (contact_id above 0) gets neither.
        boolean hasAccess = accessLevel >= 500;
        item.hasContact = cursor.getLong(14) > 0;
        if(hasAccess && (isOwner || canModify) && !item.hasContact) {
            item.isOrganizer = true;
        }

        if(hasAccess && !item.hasContact) {
            item.isEditable = value;
        }

        item.isFacebook = MonthListItem.isFacebookAccount(cursor.getString(15));
        item.accountType = cursor.getString(15);
        item.calendarId = cursor.getLong(19);
        item.calendarName = cursor.getString(20);
        return item;
    }

    /**
     * True only for the two fixed account-type strings; null gives false.
     */
    public static boolean isFacebookAccount(String account) {
        if(account == null) {
            return false;
        }

        if(!account.equals("com.sec.android.app.sns3.facebook") && !account.equals("com.sec.android.app.snsaccountfacebook.account_type")) {
            return false;
        }

        return true;
    }
}
