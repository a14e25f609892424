/*
 * Holds one list entry's data as public mutable fields and sends it between processes as a
 * Parcelable. writeToParcel and the Parcel constructor form a pair and must stay in step. Both
 * handle the same seventeen fields in the same order, and each boolean travels as the int 1 or 0.
 * equals and hashCode are built over one shared field set, so objects that compare equal also hash
 * alike.
 */
package com.samsung.android.libcalendar.platform.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class CalendarChild implements Parcelable {
    /**
     * Android finds this static field by name to rebuild instances from a parcel, and newArray
     * supplies typed arrays of the requested size.
     */
    public static final Creator<CalendarChild> CREATOR = new Creator<CalendarChild>() {
        public CalendarChild createFromParcel(Parcel parcel) {
            return new CalendarChild(parcel);
        }

        public CalendarChild[] newArray(int i) {
            return new CalendarChild[i];
        }
    };
    public boolean checked;
    public boolean enabled;
    public boolean expanded;
    public String email;
    public long id;
    public String note;
    public boolean pinned;
    public String photoUrl;
    public int position;
    public boolean selected;
    public int sortKey;
    public boolean starred;
    public String subtitle;
    public String tag;
    public String title;
    public int type;
    public boolean visible;

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the wire format. A new field must be written and read at the same
     * position, or every later field is read from the wrong slot. The flags argument is not used.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.subtitle);
        parcel.writeInt(this.type);
        parcel.writeString(this.email);
        parcel.writeString(this.photoUrl);
        parcel.writeInt(this.selected ? 1 : 0);
        parcel.writeInt(this.expanded ? 1 : 0);
        parcel.writeString(this.tag);
        parcel.writeInt(this.visible ? 1 : 0);
        parcel.writeInt(this.enabled ? 1 : 0);
        parcel.writeInt(this.checked ? 1 : 0);
        parcel.writeString(this.note);
        parcel.writeInt(this.position);
        parcel.writeInt(this.sortKey);
        parcel.writeInt(this.pinned ? 1 : 0);
        parcel.writeInt(this.starred ? 1 : 0);
    }

    /**
     * Reads in exactly the write order. A boolean is true only when the stored int is exactly 1,
     * so any other value, such as 2, reads as false.
     */
    public CalendarChild(Parcel parcel) {
        this.id = parcel.readLong();
        this.title = parcel.readString();
        this.subtitle = parcel.readString();
        this.type = parcel.readInt();
        this.email = parcel.readString();
        this.photoUrl = parcel.readString();
        this.selected = parcel.readInt() == 1;
        this.expanded = parcel.readInt() == 1;
        this.tag = parcel.readString();
        this.visible = parcel.readInt() == 1;
        this.enabled = parcel.readInt() == 1;
        this.checked = parcel.readInt() == 1;
        this.note = parcel.readString();
        this.position = parcel.readInt();
        this.sortKey = parcel.readInt();
        this.pinned = parcel.readInt() == 1;
        this.starred = parcel.readInt() == 1;
    }

    /**
     * Leaves every field at its Java default: null strings, zero numbers and false flags.
     */
    public CalendarChild() {
    }

    // pinned is not part of equality or the hash
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares classes rather than using instanceof, so an instance of a subclass never equals
        // a CalendarChild and equality stays symmetric.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CalendarChild calendarChild = (CalendarChild) obj;
        // Strings are compared with Objects.equals, so two null titles or notes count as equal
        // instead of throwing.
        return this.id == calendarChild.id && this.type == calendarChild.type && this.selected == calendarChild.selected && this.expanded == calendarChild.expanded && this.visible == calendarChild.visible && this.enabled == calendarChild.enabled && this.checked == calendarChild.checked && this.position == calendarChild.position && this.sortKey == calendarChild.sortKey && Objects.equals(this.title, calendarChild.title) && Objects.equals(this.subtitle, calendarChild.subtitle) && Objects.equals(this.email, calendarChild.email) && Objects.equals(this.photoUrl, calendarChild.photoUrl) && Objects.equals(this.tag, calendarChild.tag) && Objects.equals(this.note, calendarChild.note) && this.starred == calendarChild.starred;
    }

    public int hashCode() {
        // Hashes exactly the fields that equals compares, in any order, so two equal objects
        // always get the same hash.
        return Objects.hash(new Object[]{Long.valueOf(this.id), this.title, this.subtitle, Integer.valueOf(this.type), this.email, this.photoUrl, Boolean.valueOf(this.selected), Boolean.valueOf(this.expanded), this.tag, Boolean.valueOf(this.visible), Boolean.valueOf(this.enabled), Boolean.valueOf(this.checked), this.note, Integer.valueOf(this.position), Integer.valueOf(this.sortKey), Boolean.valueOf(this.starred)});
    }
}
