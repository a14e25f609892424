/*
 * Adapts Room's RoomDatabase callbacks to hooks that a subclass supplies in Kotlin terms.
 * createOpenHelper wraps the subclass's open delegate in a RoomOpenHelper. When the file opens,
 * the delegate calls onDatabaseOpened, which stores the database and starts the invalidation
 * tracker. The overrides that deal with migrations and converters convert between KClass and
 * Class, keeping the order of the maps.
 */
package database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import delegate.OpenDelegate
import kotlin.reflect.KClass

/**
 * Base of the app's Room databases whose generated part names its hooks in Kotlin terms
 * ([createTableTracker], [createOpenDelegate], migrations and converters by [KClass]); it hands
 * them to Room's [RoomDatabase] under Room's own names.
 */
abstract class BaseDatabase : RoomDatabase() {
    abstract fun createMigrations(map: LinkedHashMap<KClass<*>, Any>): List<Any>

    abstract fun createTableTracker(): InvalidationTracker

    abstract fun createOpenDelegate(): OpenDelegate

    abstract fun getMigrationSpecClasses(): Set<KClass<*>>

    abstract fun getTypeConverterClasses(): LinkedHashMap<KClass<*>, List<KClass<*>>>

    override fun createInvalidationTracker(): InvalidationTracker = createTableTracker()

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val delegate = createOpenDelegate()
        // The delegate supplies both hashes that RoomOpenHelper checks against the file when it
        // opens.
        val callback = RoomOpenHelper(config, delegate, delegate.identityHash, delegate.legacyIdentityHash)
        // The open helper comes from the configured factory, using the context and file name from
        // the configuration.
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build(),
        )
    }

    /** Called by the open delegate once the file is open: Room starts tracking table changes on it. */
    fun onDatabaseOpened(db: SupportSQLiteDatabase) {
        // The database is stored before the tracker is initialised on it.
        mDatabase = db
        internalInitInvalidationTracker(db)
    }

    override fun clearAllTables() {
        // This throws when called on the main thread, unless the database was built to allow
        // main-thread queries.
        assertNotMainThread()
        val db = openHelper.writableDatabase
        val tables = ArrayList<String>()
        // The platform, SQLite and Room bookkeeping tables are skipped, so clearing all tables
        // keeps the schema hash and the autoincrement counters.
        db.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN ('android_metadata', 'sqlite_sequence', 'room_master_table')").use {
            while (it.moveToNext()) tables.add(it.getString(0))
        }
        try {
            // Either every table is emptied or, if any delete throws, none is.
            beginTransaction()
            for (table in tables) db.execSQL("DELETE FROM `$table`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val specs = LinkedHashMap<KClass<*>, Any>()
        for ((type, spec) in autoMigrationSpecs) specs[type.kotlin] = spec
        // Any entry that is not a Migration is dropped from the list returned to Room.
        return createMigrations(specs).filterIsInstance<Migration>()
    }

    /**
     * The cast is unchecked, so a spec class that is not an AutoMigrationSpec would only fail
     * later, wherever Room uses it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> =
        getMigrationSpecClasses().mapTo(LinkedHashSet()) { it.java as Class<out AutoMigrationSpec> }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val converters = LinkedHashMap<Class<*>, List<Class<*>>>()
        // Each DAO class maps to its converter classes, with the order of both kept.
        for ((dao, types) in getTypeConverterClasses()) converters[dao.java] = types.map { it.java }
        return converters
    }
}
