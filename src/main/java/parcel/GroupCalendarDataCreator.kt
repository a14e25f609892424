package parcel

import android.os.Parcel
import android.os.Parcelable
import com.samsung.android.libcalendar.common.data.GroupCalendarData

/**
 * Parcel creator of a shared (group) calendar; kind 5 reads GroupCalendarData in the order its
 * writeToParcel writes: three strings, an int, a boolean.
 */
class GroupCalendarDataCreator(@JvmField val kind: Int) : Parcelable.Creator<GroupCalendarData> {
    override fun createFromParcel(source: Parcel): GroupCalendarData {
        check(kind == 5) { "No parcelable kind $kind" }
        return GroupCalendarData().apply {
            name = source.readString()
            accountName = source.readString()
            accountType = source.readString()
            color = source.readInt()
            visible = source.readBoolean()
        }
    }

    override fun newArray(size: Int): Array<GroupCalendarData?> = arrayOfNulls(size)
}
