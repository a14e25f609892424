/*
 * Holds the column lists for calendar-account, color and sync-account queries, plus two
 * Parcelable, Serializable holders: CalendarChild for one calendar's settings and CalendarGroup
 * for an account with its list of children. CalendarChild writes and reads its fields in one fixed
 * sequence. CalendarGroup nests its children in a Bundle under "children" and reads them back with
 * CalendarChild's class loader, logging the failure instead of throwing when they can't be
 * unparcelled.
 */
package com.android.calendar.managecalendar;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.calendar.Feature;
import qs.Logger;

import java.io.Serializable;
import java.util.ArrayList;

public class AccountQueryConstant {

    /**
     * The last entry is an SQL expression aliased as "primary". It is true when a calendar's
     * account name equals its owner account, so each row carries a primary flag without a separate
     * lookup.
     */
    public static final String[] ACCOUNT_COLUMNS = new String[]{
        "_id",
        "account_name",
        "account_type",
        "ownerAccount",
        "name",
        "calendar_displayName",
        "calendar_color",
        "visible",
        "sync_events",
        "maxReminders",
        "allowedReminders",
        "calendar_access_level",
        "(account_name=ownerAccount) AS \"primary\""
    };

    public static final String[] COLOR_COLUMNS = new String[] {
            "_id",
            "account_name",
            "account_type",
            "color",
            "color_index",
            "color_type"

    };

    /**
     * Adds the "secAccountColor" column when account colors are supported.
     */
    public static final String[] SYNC_ACCOUNT_COLUMNS = Feature.supportsAccountColor()
            ? new String[]{"_id", "_sync_account", "_sync_account_type", "_sync_account_key", "displayName", "selected", "secAccountColor"}
            : new String[] {"_id", "_sync_account", "_sync_account_type", "_sync_account_key", "displayName", "selected"};

    /**
     * One calendar row with its account, display, sync, visibility, color, reminder-limit and
     * time-zone settings, moved between components as a Parcel.
     */
    public static class CalendarChild implements Parcelable, Serializable {
        public String accountName;
        public String accountType;
        public long calendarId;
        public String name;
        public String displayName;
        public boolean visible;
        public boolean syncEvents;
        public boolean accessLevelWritable;
        public int maxReminders;
        public int allowedReminders;
        public int color;
        public String ownerAccount;
        public String timeZone;
        public boolean primary;
        public boolean selected;
        /**
         * Each override delegates to a named helper: createFromParcel calls the Parcel
         * constructor, and newArray allocates a typed array of the requested size.
         */
        public static final Creator<CalendarChild> CREATOR = new Creator<CalendarChild>() {

            public CalendarChild[] newChildArray(int size) {
                return new CalendarChild[size];
            }

            public CalendarChild create(Parcel source) {
                return new CalendarChild(source);
            }

            @Override
            public CalendarChild createFromParcel(Parcel source) {
                return create(source);
            }

            @Override
            public CalendarChild[] newArray(int size) {
                return newChildArray(size);
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The field order here is the wire format, and the Parcel constructor must read the
            // same types in the same order. Each boolean goes out as 1 or 0; for example, visible
            // true is written as 1 and read back as true.
            dest.writeLong(calendarId);
            dest.writeString(accountName);
            dest.writeString(accountType);
            dest.writeInt(color);
            dest.writeString(name);
            dest.writeString(displayName);
            dest.writeInt(visible ? 1 : 0);
            dest.writeInt(syncEvents ? 1 : 0);
            dest.writeString(ownerAccount);
            dest.writeInt(selected ? 1 : 0);
            dest.writeInt(primary ? 1 : 0);
            dest.writeInt(accessLevelWritable ? 1 : 0);
            dest.writeString(timeZone);
            dest.writeInt(maxReminders);
            dest.writeInt(allowedReminders);
        }

        /**
         * Mirrors writeToParcel exactly. A boolean is true only when the stored int is 1, so any
         * other value reads back as false.
         */
        public CalendarChild(Parcel src) {
            calendarId = src.readLong();
            accountName = src.readString();
            accountType = src.readString();
            color = src.readInt();
            name = src.readString();
            displayName = src.readString();
            visible = src.readInt() == 1;
            syncEvents = src.readInt() == 1;
            ownerAccount = src.readString();
            selected = src.readInt() == 1;
            primary = src.readInt() == 1;
            accessLevelWritable = src.readInt() == 1;
            timeZone = src.readString();
            maxReminders = src.readInt();
            allowedReminders = src.readInt();
        }

        /**
         * Leaves every field at its default (null strings, zero numbers, false flags), so the
         * caller must fill them in.
         */
        public CalendarChild() {
            super();
        }
    }
    /**
     * One account with its calendars and its expanded state for the list. accountTypeKey is not
     * written to the Parcel, so a group rebuilt from a Parcel has it null.
     */
    public static class CalendarGroup implements Parcelable, Serializable {
        public String accountName;
        public String accountTypeKey;
        public ArrayList<CalendarChild> children;
        public boolean expanded;
        public int colorIndex;

        public static final Creator<CalendarGroup> CREATOR = new Creator<CalendarGroup>() {

            public CalendarGroup[] newGroupArray(int size) {
                return new CalendarGroup[size];
            }

            public CalendarGroup create(Parcel source) {
                return new CalendarGroup(source);
            }

            @Override
            public CalendarGroup createFromParcel(Parcel source) {
                return create(source);
            }

            @Override
            public CalendarGroup[] newArray(int size) {
                return newGroupArray(size);
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(accountName);
            dest.writeInt(colorIndex);
            dest.writeInt(expanded ? 1 : 0);
            // The children list is wrapped in a Bundle so the reading side can pick the class
            // loader used to rebuild the CalendarChild entries.
            Bundle childrenBundle = new Bundle();
            childrenBundle.putParcelableArrayList("children", children);
            dest.writeBundle(childrenBundle);
        }
        /**
         * Used only by CREATOR. It reads the name, colorIndex and expanded flag in the same order
         * writeToParcel wrote them, before the Bundle.
         */
        private CalendarGroup(Parcel src) {
            accountName = src.readString();
            colorIndex = src.readInt();
            expanded = src.readInt() == 1;
            // Unparcel the children with CalendarChild's class loader
            ClassLoader loader = CalendarChild.class.getClassLoader();
            Bundle childrenBundle = src.readBundle(loader);
            // If the children can't be unparcelled, the BadParcelableException is logged and
            // children stays null, so callers must allow for a null list.
            try {
                children = childrenBundle.getParcelableArrayList("children");
            } catch (BadParcelableException e) {
                Logger.error("AccountQueryConstant", "Account is changed");
            }
        }

        public CalendarGroup() {
            super();
        }
    }
}
