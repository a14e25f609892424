/*
 * Gives Room the schema of version 11. It creates and drops the tables listed in the companion
 * object, and on open it hands the file to BaseDatabase so change tracking can start.
 * CREATE_TABLES and TABLES share one index order, and DatabaseMigration picks its table's
 * statement by that index.
 */
package dao

import androidx.sqlite.db.SupportSQLiteDatabase
import database.BaseDatabase
import delegate.OpenDelegate

/**
 * Creates, opens and drops the tables of the app's Room database
 * (`googlesync.db.CalendarDatabase`), schema version 11.
 */
class CalendarOpenDelegate(private val database: BaseDatabase) : OpenDelegate(11, IDENTITY_HASH, IDENTITY_HASH) {
    override fun createAllTables(db: SupportSQLiteDatabase) {
        // Every statement uses IF NOT EXISTS, so running this against a file that already has some
        // of the tables leaves those tables as they are.
        for (sql in CREATE_TABLES) db.execSQL(sql)
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        // The names are quoted with backticks, so a mixed-case name like MoveEventsHistory is used
        // exactly as written.
        for (table in TABLES) db.execSQL("DROP TABLE IF EXISTS `$table`")
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        // BaseDatabase stores the opened database and starts invalidation tracking on it, so
        // change notifications work from here on.
        database.onDatabaseOpened(db)
    }

    companion object {
        /**
         * This value is passed as both the identity hash and the legacy hash. RoomOpenHelper
         * compares it with the hash stored in the file when the file is opened.
         */
        const val IDENTITY_HASH = "5d1c3a0b8e7f42c69a0d2b4e6f8a1c3e"

        /** The tables in the order the table tracker names them. */
        @JvmField
        val TABLES = arrayOf("conference", "consent", "attachment", "syncInfo", "recycleBinAttachment", "MoveEventsHistory", "reminderCache")

        /**
         * Index 3 is syncInfo, 4 is recycleBinAttachment, 5 is MoveEventsHistory and 6 is
         * reminderCache. DatabaseMigration depends on these positions, so reordering this list
         * changes what each migration creates.
         */
        @JvmField
        val CREATE_TABLES = arrayOf(
            "CREATE TABLE IF NOT EXISTS `conference` (`eventId` INTEGER NOT NULL, `hangoutLink` TEXT, PRIMARY KEY(`eventId`))",
            "CREATE TABLE IF NOT EXISTS `consent` (`accountName` TEXT NOT NULL, `agreed` INTEGER NOT NULL, PRIMARY KEY(`accountName`))",
            "CREATE TABLE IF NOT EXISTS `attachment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventId` INTEGER NOT NULL, `fileId` TEXT, `fileName` TEXT, `mimeType` TEXT, `fileUrl` TEXT)",
            "CREATE TABLE IF NOT EXISTS `syncInfo` (`accountName` TEXT NOT NULL, `syncToken` TEXT, `lastSyncTime` INTEGER NOT NULL, PRIMARY KEY(`accountName`))",
            "CREATE TABLE IF NOT EXISTS `recycleBinAttachment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventId` INTEGER NOT NULL, `filePath` TEXT, `deletedTime` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `MoveEventsHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sourceId` INTEGER NOT NULL, `sourceType` TEXT, `targetId` INTEGER NOT NULL, `targetType` TEXT, `count` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `reminderCache` (`reminderId` TEXT NOT NULL, `eventId` INTEGER NOT NULL, `alarmTime` INTEGER NOT NULL, PRIMARY KEY(`reminderId`))",
        )
    }
}
