package parcel

import android.os.Parcel
import android.os.Parcelable
import com.samsung.android.libcalendar.platform.data.eas.EasScheduleData

/** Parcel creator of EasScheduleData; reads with its parcel constructor. */
class EasScheduleDataCreator : Parcelable.Creator<EasScheduleData> {
    override fun createFromParcel(source: Parcel): EasScheduleData = EasScheduleData(source)

    override fun newArray(size: Int): Array<EasScheduleData?> = arrayOfNulls(size)
}
