/*
 * Groups a list of CalendarChild entries under account, label and display text and sends the whole
 * group as a Parcelable. The scalar fields are written first. The children then travel inside a
 * Bundle, and reading them back needs CalendarChild's class loader.
 */
package com.samsung.android.libcalendar.platform.data;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.android.libcalendar.platform.log.AppLog;

import java.util.ArrayList;

public class CalendarGroup implements Parcelable {
    public static final Creator<CalendarGroup> CREATOR = new Creator<CalendarGroup>() {
        public CalendarGroup createFromParcel(Parcel parcel) {
            return new CalendarGroup(parcel);
        }

        public CalendarGroup[] newArray(int i) {
            return new CalendarGroup[i];
        }
    };
    public ArrayList<CalendarChild> children;
    public boolean expanded;
    public String accountName;
    public String label;
    public String displayName;
    public int sortOrder;

    public int describeContents() {
        return 0;
    }

    /**
     * The constructor below reads back in this same order: three strings, sortOrder, the expanded
     * flag as 1 or 0, and then the bundle.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.accountName);
        parcel.writeString(this.label);
        parcel.writeString(this.displayName);
        parcel.writeInt(this.sortOrder);
        parcel.writeInt(this.expanded ? 1 : 0);
        Bundle bundle = new Bundle();
        // The list is wrapped in a Bundle under the key "children", and the reader fetches it by
        // that same key.
        bundle.putParcelableArrayList("children", this.children);
        parcel.writeBundle(bundle);
    }

    public CalendarGroup() {
    }

    private CalendarGroup(Parcel parcel) {
        this.accountName = parcel.readString();
        this.label = parcel.readString();
        this.displayName = parcel.readString();
        this.sortOrder = parcel.readInt();
        this.expanded = parcel.readInt() == 1;
        // The class loader is passed so the bundle can create CalendarChild objects when its
        // contents are unpacked.
        Bundle readBundle = parcel.readBundle(CalendarChild.class.getClassLoader());
        try {
            // If the list cannot be unparcelled, the exception is logged and children keeps its
            // default of null.
            this.children = readBundle.getParcelableArrayList("children");
        } catch (BadParcelableException e) {
            AppLog.error("CalendarGroup", "Account is changed");
        }
    }
}
