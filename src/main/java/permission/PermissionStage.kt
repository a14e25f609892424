package permission

/** Where in a screen's life a permission request is made; the requests of one stage are kept apart. */
enum class PermissionStage(@JvmField val requestCode: Int) {
    DETAIL_CALENDAR_INIT(301), DETAIL_CALENDAR_RESUME(302)
}
