package dao

import androidx.room.RoomDatabase

/** A DAO of the app's Room database (`googlesync.db.CalendarDatabase`); no built code reads through it yet. */
class SyncInfoDao(@JvmField val database: RoomDatabase)
