package dao

import androidx.room.RoomDatabase

/** Makes the DAO of the app's Room database that [kind] names, in the order the database declares them. */
class DaoInitializer(private val database: RoomDatabase, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> EventDao(database)
        1 -> CalendarDao(database)
        2 -> SyncDao(database)
        3 -> SyncInfoDao(database)
        4 -> RecycleBinAttachmentDao(database)
        5 -> MoveEventsHistoryDao(database)
        6 -> ReminderCacheDao(database)
        else -> throw IllegalArgumentException("No DAO $kind")
    }
}
