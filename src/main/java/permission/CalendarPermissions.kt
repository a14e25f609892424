package permission

import android.Manifest

/** What the month widget asks for; the first two are the calendar permissions it needs to draw. */
object CalendarPermissions {
    @JvmField
    val REQUIRED = arrayOf(
        Manifest.permission.READ_CALENDAR,
        Manifest.permission.WRITE_CALENDAR,
        Manifest.permission.READ_CONTACTS
    )
}
