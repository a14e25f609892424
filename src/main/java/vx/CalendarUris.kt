package vx

import android.net.Uri

/** The URI the app's data provider (authority `com.samsung.android.calendar.data`) notifies its changes under. */
object CalendarUris {
    @JvmField
    val CHANGE_URI: Uri = Uri.parse("content://com.samsung.android.calendar.data")
}
