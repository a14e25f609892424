package dao

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * One step of the app's Room database from [startVersion] to [endVersion]; [kind] names the table
 * the step adds: 1 syncInfo (7 to 8), 2 recycleBinAttachment (8 to 9), 3 MoveEventsHistory
 * (9 to 10), 0 reminderCache (10 to 11).
 */
class DatabaseMigration(startVersion: Int, endVersion: Int, private val kind: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        val table = when (kind) {
            1 -> 3
            2 -> 4
            3 -> 5
            else -> 6
        }
        db.execSQL(CalendarOpenDelegate.CREATE_TABLES[table])
    }
}
