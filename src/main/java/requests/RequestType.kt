package requests

/**
 * What a calendar backup-and-restore request asks for, read from the broadcast action that
 * carried it to the service (the actions `icalendar.ICalReceiver` forwards).
 */
enum class RequestType {
    UNDEFINED,
    BACKUP,
    RESTORE,
    PREPARE;

    companion object {
        @JvmStatic
        fun of(action: String?): RequestType = when (action) {
            "com.samsung.android.intent.action.REQUEST_BACKUP_CALENDAR",
            "com.samsung.android.intent.action.REQUEST_BACKUP_OSMOSIS_CALENDAR" -> BACKUP
            "com.samsung.android.intent.action.REQUEST_RESTORE_CALENDAR",
            "com.samsung.android.intent.action.REQUEST_RESTORE_OSMOSIS_CALENDAR" -> RESTORE
            "com.samsung.android.intent.action.REQUEST_PREPARE_OSMOSIS_CALENDAR" -> PREPARE
            else -> UNDEFINED
        }
    }
}
