package com.samsung.android.libcalendar.platform.googlesync.db

import dao.CalendarDao
import dao.DatabaseMigration
import dao.EventDao
import dao.MoveEventsHistoryDao
import dao.RecycleBinAttachmentDao
import dao.ReminderCacheDao
import dao.SyncDao
import dao.SyncInfoDao

import database.BaseDatabase

/**
 * Declares one accessor per DAO; CalendarDatabase_Impl supplies each one.
 */
abstract class CalendarDatabase : BaseDatabase() {
    abstract fun getEventDao(): EventDao
    abstract fun getCalendarDao(): CalendarDao
    abstract fun getSyncDao(): SyncDao
    abstract fun getSyncInfoDao(): SyncInfoDao
    abstract fun getRecycleBinAttachmentDao(): RecycleBinAttachmentDao
    abstract fun getMoveEventsHistoryDao(): MoveEventsHistoryDao
    abstract fun getReminderCacheDao(): ReminderCacheDao

    companion object {
        /**
         * Starts null; nothing in this class assigns it.
         */
        @JvmField
        var instance: CalendarDatabase? = null
        /**
         * The first two arguments match the version pair in each constant's name, and the four
         * pairs chain from 7 to 11 with no gap.
         */
        @JvmField
        val MIGRATION_7_8 = DatabaseMigration(7, 8, 1)
        @JvmField
        val MIGRATION_8_9 = DatabaseMigration(8, 9, 2)
        @JvmField
        val MIGRATION_9_10 = DatabaseMigration(9, 10, 3)
        @JvmField
        val MIGRATION_10_11 = DatabaseMigration(10, 11, 0)
    }
}
