package res

import com.samsung.android.calendar.R

/** View ids the library views look up. */
object ResId {
    @JvmField
    val call = R.id.call
}
