/*
 * Reads and rewrites the reminderCache table through the Room database. Reads return the rows with
 * the earliest alarm first. replaceAll swaps the whole cache inside one transaction.
 */
package dao

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase

/** The reminders the app has cached, as the `reminderCache` table keeps them. */
class ReminderCacheDao(@JvmField val database: RoomDatabase) {
    /**
     * The rows are sorted by alarmTime in ascending order, and each access runs a new query.
     */
    val reminders: List<ReminderCache>
        get() = database.query("SELECT * FROM reminderCache ORDER BY alarmTime", null).use { c ->
            val list = ArrayList<ReminderCache>()
            while (c.moveToNext()) {
                list.add(
                    ReminderCache(
                        c.getString(c.getColumnIndexOrThrow("reminderId")),
                        c.getLong(c.getColumnIndexOrThrow("eventId")),
                        c.getLong(c.getColumnIndexOrThrow("alarmTime")),
                    ),
                )
            }
            list
        }

    /** Replaces the whole cache with [entries], in one transaction. */
    fun replaceAll(entries: List<ReminderCache>) {
        // The delete and every insert commit together. If any step throws, the transaction is
        // rolled back and the old cache stays.
        database.runInTransaction {
            val db = database.openHelper.writableDatabase
            // Passing null as the where clause deletes every row.
            db.delete("reminderCache", null, null)
            for (entry in entries) {
                val values = ContentValues()
                values.put("reminderId", entry.reminderId)
                values.put("eventId", entry.eventId)
                values.put("alarmTime", entry.alarmTime)
                // With CONFLICT_REPLACE, entries that share a reminderId leave only the last one.
                // For example, two entries "r1" with alarm times 100 and 200 leave only the row
                // with 200.
                db.insert("reminderCache", SQLiteDatabase.CONFLICT_REPLACE, values)
            }
        }
    }
}

/** One row of the `reminderCache` table. */
data class ReminderCache(val reminderId: String, val eventId: Long, val alarmTime: Long)
