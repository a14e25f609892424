/*
 * Holds a named group of calendar children together with account and display state, and can copy
 * itself or travel through a Parcel. clone gives a new group whose children list is its own, but
 * whose CalendarChild entries are shared with the source. writeToParcel sends only the name, type,
 * visible and collapsed flags, plus the children wrapped in a Bundle.
 */
package com.samsung.android.libcalendar.common.data.calendar;

import android.accounts.Account;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import creator.GroupCreator;

public class CalendarGroup implements Parcelable, Cloneable {
    public String groupName;
    public int groupType;
    public String groupKey = null;
    public boolean visible = false;
    public boolean collapsed = false;
    /**
     * May be null here, but clone always gives the copy a non-null list, empty when this one is
     * null.
     */
    public ArrayList<CalendarChild> children = null;
    public Account account = null;
    public String sourceName = null;
    public String syncKey = null;

    /**
     * Builds the copy by hand rather than through Object.clone. Names, keys and flags are copied
     * as references or values, and syncKey stays at its null default in the copy.
     */
    public final CalendarGroup clone() {
        CalendarGroup calendarGroup = new CalendarGroup();
        calendarGroup.groupName = this.groupName;
        calendarGroup.groupType = this.groupType;
        calendarGroup.groupKey = this.groupKey;
        calendarGroup.visible = this.visible;
        calendarGroup.collapsed = this.collapsed;
        calendarGroup.sourceName = this.sourceName;
        calendarGroup.children = new ArrayList<>();
        ArrayList<CalendarChild> arrayList = this.children;
        if (arrayList != null) {
            // Copies the references only, so editing a child through the clone also changes it in
            // the source group.
            calendarGroup.children.addAll(arrayList);
        }
        Account sourceAccount = this.account;
        if (sourceAccount != null) {
            // Builds a new Account with the same name and type, so the clone does not share the
            // Account object.
            calendarGroup.account = new Account(sourceAccount.name, sourceAccount.type);
        }
        return calendarGroup;
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.groupName);
        parcel.writeInt(this.groupType);
        parcel.writeInt(this.visible ? 1 : 0);
        parcel.writeInt(this.collapsed ? 1 : 0);
        // The children list goes inside a Bundle under the key "children", so the reader must
        // unwrap the Bundle and fetch that key instead of reading the list directly.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("children", this.children);
        parcel.writeBundle(bundle);
    }

    public static final Parcelable.Creator<CalendarGroup> CREATOR = new GroupCreator(8);
}
