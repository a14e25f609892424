/*
 * Declares the Room database with seven DAO getters and keeps one shared instance in its
 * companion. get builds the database file with four migrations and a DaoTypeConverter. It caches
 * the result together with the application context used to build it, and returns that cached
 * instance while the same context comes back. A different application context causes a new build,
 * which replaces the cached instance and context.
 */
package com.samsung.android.libcalendar.platform.googlesync.db

import android.content.Context
import androidx.room.Room
import dao.DaoTypeConverter
import dao.CalendarDao
import dao.DatabaseMigration
import dao.EventDao
import dao.MoveEventsHistoryDao
import dao.RecycleBinAttachmentDao
import dao.ReminderCacheDao
import dao.SyncDao
import dao.SyncInfoDao

import database.BaseDatabase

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
         * Starts null; [get] assigns it on first use.
         */
        @JvmField
        var instance: CalendarDatabase? = null

        private var instanceContext: Context? = null

        /** The database of this application, opened on first use (a test run starts a new application each time). */
        @JvmStatic
        @Synchronized
        fun get(context: Context): CalendarDatabase {
            // Comparing application contexts rather than the caller's context lets every component
            // of one application share one instance.
            val appContext = context.applicationContext
            val current = instance
            // Reference identity is used, so only the exact same application object reuses the
            // cached database; @Synchronized keeps two threads from building it at once.
            if (current != null && instanceContext === appContext) return current
            return Room.databaseBuilder(appContext, CalendarDatabase::class.java, "calendar_room.db")
                .addMigrations(MIGRATION_7_8, MIGRATION_8_9, MIGRATION_9_10, MIGRATION_10_11)
                .addTypeConverter(DaoTypeConverter())
                .build()
                .also {
                    instance = it
                    instanceContext = appContext
                }
        }
        /**
         * The four migrations chain versions 7 to 11, so a file at any version from 7 through 10
         * is upgraded step by step. The third argument is passed to DatabaseMigration as given.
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
