/*
 * Holds the calendar read and write permissions as one array.
 */
package permissionlist

import android.Manifest

object PermissionLists {
    @JvmField
    val CALENDAR = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
}
