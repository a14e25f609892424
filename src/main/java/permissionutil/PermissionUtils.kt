package permissionutil

import permission.PermissionConstants

/** The permissions the widgets need to show events: the calendar's. */
object PermissionUtils {
    @JvmField
    val requiredPermissions: Array<String> = PermissionConstants.PERMISSIONS
}
