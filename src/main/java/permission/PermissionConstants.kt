package permission

import android.Manifest

/** The permissions the widgets need to read and show the calendar. */
object PermissionConstants {
    @JvmField
    val PERMISSIONS = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)

    /** What a widget's configure screen needs before it can show events (the same as [PERMISSIONS]). */
    @JvmField
    val REQUIRED_PERMISSIONS = PERMISSIONS
}
