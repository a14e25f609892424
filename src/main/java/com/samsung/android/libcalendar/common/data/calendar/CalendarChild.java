/*
 * Holds one calendar's settings and its place in a tree list, and lets it be compared, hashed and
 * sent through a Parcel. equals and hashCode read the same 22 fields, so equal objects always hash
 * alike. expanded and itemView are left out of both, so toggling expansion or binding a view never
 * changes identity. writeToParcel flattens every field except itemView in a fixed sequence, and
 * the reading side must consume it in that same order.
 */
package com.samsung.android.libcalendar.common.data.calendar;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.Objects;

import creator.ChildCreator;

public class CalendarChild implements Parcelable {
    public int accessLevel;
    public String accountName;
    public String accountType;
    public int childCount;
    public boolean checked;
    public int color;
    public int depth;
    public String description;
    public boolean expanded;
    public boolean hidden;
    public String iconUri;
    /**
     * A live view is not written to the parcel, so an object rebuilt from a parcel does not carry
     * it. It is also outside equals and hashCode.
     */
    public View itemView;
    public String name;
    public String owner;
    public boolean primary;
    public boolean readOnly;
    public String serverUrl;
    public boolean selected;
    public boolean syncEvents;
    public int sortOrder;
    public String syncId;
    public String timeZone;
    public boolean visible;
    public long calendarId;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing exact classes means a subclass instance never equals a plain CalendarChild,
        // even when every field matches.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CalendarChild calendarChild = (CalendarChild) obj;
        // Primitives are compared directly and strings through Objects.equals, which treats two
        // nulls as equal. For example, two children that differ only in expanded or itemView still
        // compare equal.
        if (this.calendarId != calendarChild.calendarId || this.color != calendarChild.color || this.visible != calendarChild.visible || this.syncEvents != calendarChild.syncEvents || this.primary != calendarChild.primary || this.selected != calendarChild.selected || this.readOnly != calendarChild.readOnly || this.accessLevel != calendarChild.accessLevel || this.sortOrder != calendarChild.sortOrder || !Objects.equals(this.name, calendarChild.name) || !Objects.equals(this.accountName, calendarChild.accountName) || !Objects.equals(this.accountType, calendarChild.accountType) || !Objects.equals(this.timeZone, calendarChild.timeZone) || !Objects.equals(this.owner, calendarChild.owner) || !Objects.equals(this.description, calendarChild.description) || this.checked != calendarChild.checked || !Objects.equals(this.syncId, calendarChild.syncId) || !Objects.equals(this.serverUrl, calendarChild.serverUrl) || this.hidden != calendarChild.hidden || !Objects.equals(this.iconUri, calendarChild.iconUri) || this.depth != calendarChild.depth || this.childCount != calendarChild.childCount) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Boxes the primitives for Objects.hash. The field set must stay the same as in equals, or
        // equal objects could land in different hash buckets.
        return Objects.hash(Long.valueOf(this.calendarId), this.name, this.accountName, Integer.valueOf(this.color), this.accountType, this.timeZone, Boolean.valueOf(this.visible), Boolean.valueOf(this.syncEvents), this.owner, Boolean.valueOf(this.primary), Boolean.valueOf(this.selected), Boolean.valueOf(this.readOnly), this.description, Integer.valueOf(this.accessLevel), Integer.valueOf(this.sortOrder), Boolean.valueOf(this.checked), this.syncId, this.serverUrl, Boolean.valueOf(this.hidden), this.iconUri, Integer.valueOf(this.depth), Integer.valueOf(this.childCount));
    }

    public final int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * Parcel data is positional and carries no field names. Adding, removing or reordering a write
     * shifts every later value unless the reading side changes to match.
     */
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.calendarId);
        parcel.writeString(this.name);
        parcel.writeString(this.accountName);
        parcel.writeInt(this.color);
        parcel.writeString(this.accountType);
        parcel.writeString(this.timeZone);
        // Booleans go out as the ints 1 or 0.
        parcel.writeInt(this.visible ? 1 : 0);
        parcel.writeInt(this.syncEvents ? 1 : 0);
        parcel.writeString(this.owner);
        parcel.writeInt(this.primary ? 1 : 0);
        parcel.writeInt(this.selected ? 1 : 0);
        parcel.writeInt(this.readOnly ? 1 : 0);
        parcel.writeString(this.description);
        parcel.writeInt(this.accessLevel);
        parcel.writeInt(this.sortOrder);
        // expanded is written even though equals ignores it, so it still survives a round trip.
        parcel.writeInt(this.expanded ? 1 : 0);
        parcel.writeInt(this.checked ? 1 : 0);
        parcel.writeString(this.syncId);
        parcel.writeString(this.serverUrl);
        parcel.writeInt(this.hidden ? 1 : 0);
        parcel.writeString(this.iconUri);
        parcel.writeInt(this.depth);
        parcel.writeInt(this.childCount);
    }

    /**
     * Parcelable requires this public static field named CREATOR to recreate instances from a
     * parcel.
     */
    public static final Parcelable.Creator<CalendarChild> CREATOR = new ChildCreator(8);
}
