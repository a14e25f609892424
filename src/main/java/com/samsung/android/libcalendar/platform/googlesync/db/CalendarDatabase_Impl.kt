/*
 * Concrete database class that supplies the seven DAOs and answers the base class's setup hooks.
 * Each DAO getter reads a Lazy built on a DaoInitializer with its own index, from 0 to 6. The DAO
 * is therefore created on first request, reused afterwards and cast to its type by the getter. The
 * hooks give the tracked table names, a CalendarOpenDelegate, an empty migration list, no
 * migration specs, and the DAOs that need DaoTypeConverter.
 */
package com.samsung.android.libcalendar.platform.googlesync.db

import dao.CalendarDao
import dao.CalendarOpenDelegate
import dao.DaoInitializer
import dao.DaoTypeConverter
import dao.EventDao
import dao.MoveEventsHistoryDao
import dao.RecycleBinAttachmentDao
import dao.ReminderCacheDao
import dao.SyncDao
import dao.SyncInfoDao

import androidx.room.InvalidationTracker

import delegate.OpenDelegate

import kotlin.reflect.KClass

class CalendarDatabase_Impl : CalendarDatabase() {
    override fun getMoveEventsHistoryDao(): MoveEventsHistoryDao {
        // The cast fails at runtime if index 5 produces another type, so each DaoInitializer index
        // must stay paired with its getter.
        return moveEventsHistoryDaoLazy.value as MoveEventsHistoryDao
    }

    override fun getRecycleBinAttachmentDao(): RecycleBinAttachmentDao {
        return recycleBinAttachmentDaoLazy.value as RecycleBinAttachmentDao
    }

    override fun getReminderCacheDao(): ReminderCacheDao {
        return reminderCacheDaoLazy.value as ReminderCacheDao
    }

    override fun getSyncInfoDao(): SyncInfoDao {
        return syncInfoDaoLazy.value as SyncInfoDao
    }

    // Each DAO is created on first use
    @JvmField
    val eventDaoLazy: Lazy<Any> = lazy(DaoInitializer(this, 0))

    /**
     * lazy uses its default synchronized mode, so concurrent first calls still build only one DAO
     * per field.
     */
    @JvmField
    val calendarDaoLazy: Lazy<Any> = lazy(DaoInitializer(this, 1))

    @JvmField
    val syncDaoLazy: Lazy<Any> = lazy(DaoInitializer(this, 2))

    @JvmField
    val syncInfoDaoLazy: Lazy<Any> = lazy(DaoInitializer(this, 3))

    @JvmField
    val recycleBinAttachmentDaoLazy: Lazy<Any> = lazy(DaoInitializer(this, 4))

    @JvmField
    val moveEventsHistoryDaoLazy: Lazy<Any> = lazy(DaoInitializer(this, 5))

    @JvmField
    val reminderCacheDaoLazy: Lazy<Any> = lazy(DaoInitializer(this, 6))


    override fun createMigrations(map: LinkedHashMap<KClass<*>, Any>): List<Any> {
        // Returns no migrations here; the version 7 to 11 migrations reach Room through
        // addMigrations in CalendarDatabase.get instead.
        return ArrayList()
    }

    override fun createTableTracker(): InvalidationTracker {
        // The two empty maps mean no shadow tables and no views. The seven names are the tables
        // whose changes the tracker reports.
        return InvalidationTracker(this, LinkedHashMap<String, String>(), LinkedHashMap<String, Set<String>>(), "conference", "consent", "attachment", "syncInfo", "recycleBinAttachment", "MoveEventsHistory", "reminderCache")
    }

    override fun createOpenDelegate(): OpenDelegate {
        return CalendarOpenDelegate(this)
    }

    override fun getMigrationSpecClasses(): Set<KClass<*>> {
        return LinkedHashSet()
    }

    override fun getTypeConverterClasses(): LinkedHashMap<KClass<*>, List<KClass<*>>> {
        val newLinkedHashMap = LinkedHashMap<KClass<*>, List<KClass<*>>>()
        val emptyList = emptyList<KClass<*>>()
        newLinkedHashMap.put(EventDao::class, emptyList)
        newLinkedHashMap.put(CalendarDao::class, emptyList)
        // Only SyncDao and RecycleBinAttachmentDao list DaoTypeConverter, and this matches the
        // converter instance supplied through addTypeConverter in CalendarDatabase.get.
        newLinkedHashMap.put(SyncDao::class, listOf(DaoTypeConverter::class))
        newLinkedHashMap.put(SyncInfoDao::class, emptyList)
        newLinkedHashMap.put(RecycleBinAttachmentDao::class, listOf(DaoTypeConverter::class))
        newLinkedHashMap.put(MoveEventsHistoryDao::class, emptyList)
        newLinkedHashMap.put(ReminderCacheDao::class, emptyList)
        return newLinkedHashMap
    }

    override fun getSyncDao(): SyncDao {
        return syncDaoLazy.value as SyncDao
    }

    override fun getEventDao(): EventDao {
        return eventDaoLazy.value as EventDao
    }

    override fun getCalendarDao(): CalendarDao {
        return calendarDaoLazy.value as CalendarDao
    }
}
