/*
 * Reads every row of MoveEventsHistory into MoveEventHistory objects, in the column order of that
 * class's constructor.
 */
package dao

import androidx.room.RoomDatabase
import gy.MoveEventHistory

/** The moves of events between calendars, as the `MoveEventsHistory` table keeps them. */
class MoveEventsHistoryDao(private val database: RoomDatabase) {
    /**
     * Each read runs a new query, and use closes the cursor even if reading fails.
     */
    val events: List<MoveEventHistory>
        get() = database.query("SELECT * FROM MoveEventsHistory", null).use { c ->
            val list = ArrayList<MoveEventHistory>()
            // Columns are looked up by name, so a missing column throws IllegalArgumentException
            // instead of reading the wrong field.
            while (c.moveToNext()) {
                list.add(
                    MoveEventHistory(
                        c.getLong(c.getColumnIndexOrThrow("id")),
                        c.getLong(c.getColumnIndexOrThrow("sourceId")),
                        c.getString(c.getColumnIndexOrThrow("sourceType")),
                        c.getLong(c.getColumnIndexOrThrow("targetId")),
                        c.getString(c.getColumnIndexOrThrow("targetType")),
                        c.getInt(c.getColumnIndexOrThrow("count")),
                        c.getLong(c.getColumnIndexOrThrow("timestamp")),
                    ),
                )
            }
            // An empty table gives an empty list.
            list
        }
}
