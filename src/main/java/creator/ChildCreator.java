/*
 * Rebuilds CalendarChild objects from a parcel when built with type 8. createFromParcel and
 * newArray switch on the same stored type, so any other number makes either call throw
 * IllegalStateException. A parcel carries no field names, so the reads must match the writer's
 * order and types exactly.
 */
package creator;

import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.android.libcalendar.common.data.calendar.CalendarChild;

/**
 * Parcel creator shared by several parcelables; the number given picks the type it reads
 * (8: CalendarChild, read field by field in the order its writeToParcel writes).
 */
@SuppressWarnings("unchecked")
public final class ChildCreator<T> implements Parcelable.Creator<T> {
    private final int type;

    public ChildCreator(int type) {
        this.type = type;
    }

    @Override
    public T createFromParcel(Parcel source) {
        switch (type) {
            case 8:
                return (T) readCalendarChild(source);
            default:
                throw new IllegalStateException("No parcelable type " + type);
        }
    }

    @Override
    public T[] newArray(int size) {
        switch (type) {
            case 8:
                // The array is created as a real CalendarChild[], so its elements can hold only
                // children.
                return (T[]) new CalendarChild[size];
            default:
                throw new IllegalStateException("No parcelable type " + type);
        }
    }

    private static CalendarChild readCalendarChild(Parcel parcel) {
        CalendarChild child = new CalendarChild();
        // The id comes first as a long; one read out of order shifts every field after it.
        child.calendarId = parcel.readLong();
        child.name = parcel.readString();
        child.accountName = parcel.readString();
        child.color = parcel.readInt();
        child.accountType = parcel.readString();
        child.timeZone = parcel.readString();
        // Booleans travel as ints: any non-zero value reads as true, zero as false.
        child.visible = parcel.readInt() != 0;
        child.syncEvents = parcel.readInt() != 0;
        child.owner = parcel.readString();
        child.primary = parcel.readInt() != 0;
        child.selected = parcel.readInt() != 0;
        child.readOnly = parcel.readInt() != 0;
        child.description = parcel.readString();
        child.accessLevel = parcel.readInt();
        child.sortOrder = parcel.readInt();
        child.expanded = parcel.readInt() != 0;
        child.checked = parcel.readInt() != 0;
        child.syncId = parcel.readString();
        child.serverUrl = parcel.readString();
        child.hidden = parcel.readInt() != 0;
        child.iconUri = parcel.readString();
        // The last two reads, depth and childCount, are plain ints. After them the parcel position
        // sits just past this child's data.
        child.depth = parcel.readInt();
        child.childCount = parcel.readInt();
        return child;
    }
}
