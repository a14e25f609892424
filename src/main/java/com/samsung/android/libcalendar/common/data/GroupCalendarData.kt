/*
 * Carries a calendar's name, account name and type, color and visibility as a Parcelable. equals
 * and hashCode use all five fields. writeToParcel writes the three strings, then color, then
 * visible, and a reader must follow that order.
 */
package com.samsung.android.libcalendar.common.data

import android.os.Parcel
import android.os.Parcelable
import parcel.GroupCalendarDataCreator

class GroupCalendarData : Parcelable {
    @JvmField
    var name: String? = null
    @JvmField
    var accountName: String? = null
    @JvmField
    var accountType: String? = null
    @JvmField
    var color: Int = 0
    @JvmField
    var visible: Boolean = false

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(obj: Any?): Boolean {
        if (obj == null || obj !is GroupCalendarData) {
            return false
        }

        // Strings compare case-sensitively, and two null values count as equal.
        return (obj.name.equals(this.name, false) &&
                obj.accountName.equals(this.accountName, false) &&
                obj.accountType.equals(this.accountType, false) &&
                obj.color == this.color &&
                obj.visible == this.visible)

    }

    override fun hashCode(): Int {
        // Folds in color, visible, then the three strings with 0 for null, so objects that are
        // equal under equals share a hash.
        var result = (color * 31 + visible.hashCode()) * 31
        result = (result + (name?.hashCode() ?: 0)) * 31
        result = (result + (accountName?.hashCode() ?: 0)) * 31
        return result + (accountType?.hashCode() ?: 0)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
        dest.writeString(this.accountName)
        dest.writeString(this.accountType)
        dest.writeInt(this.color)
        dest.writeBoolean(this.visible)
    }

    companion object {
        @JvmField
        val CREATOR = GroupCalendarDataCreator(5)
    }
}
