/*
 * Rebuilds CalendarGroup objects from a parcel when built with type 8. Both creator methods switch
 * on the same type, so any other number makes them throw IllegalStateException.
 */
package creator;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.android.libcalendar.common.data.calendar.CalendarChild;
import com.samsung.android.libcalendar.common.data.calendar.CalendarGroup;

/**
 * Parcel creator shared by several parcelables; the number given picks the type it reads
 * (8: CalendarGroup: name, type, visible, collapsed, then the children in a Bundle under "children").
 */
@SuppressWarnings("unchecked")
public final class GroupCreator<T> implements Parcelable.Creator<T> {
    private final int type;

    public GroupCreator(int type) {
        this.type = type;
    }

    @Override
    public T createFromParcel(Parcel source) {
        switch (type) {
            case 8:
                return (T) readCalendarGroup(source);
            default:
                throw new IllegalStateException("No parcelable type " + type);
        }
    }

    @Override
    public T[] newArray(int size) {
        switch (type) {
            case 8:
                return (T[]) new CalendarGroup[size];
            default:
                throw new IllegalStateException("No parcelable type " + type);
        }
    }

    private static CalendarGroup readCalendarGroup(Parcel parcel) {
        CalendarGroup group = new CalendarGroup();
        group.groupName = parcel.readString();
        group.groupType = parcel.readInt();
        // Flags travel as ints, with non-zero meaning true.
        group.visible = parcel.readInt() != 0;
        group.collapsed = parcel.readInt() != 0;
        // The Bundle is read with CalendarChild's class loader, so the child parcelables inside it
        // can be unpacked when the list is fetched.
        Bundle bundle = parcel.readBundle(CalendarChild.class.getClassLoader());
        // If the Bundle has no "children" entry, this gives null children.
        group.children = bundle.getParcelableArrayList("children");
        return group;
    }
}
