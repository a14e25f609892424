package androidx.core.widget

import android.content.Context
import android.database.sqlite.SQLiteDatabase

/**
 * The China holiday cache of HolidayProvider: [c] maps a Julian day to its China holiday title,
 * [a] is the update stamp (the "chinaYearlyHoliday" version) the map was read under, [b] the
 * context whose preferences hold that stamp. One cache per China database.
 */
class r_2 private constructor(@JvmField var b: Any) {
    @JvmField
    var a: Long = 0L
    @JvmField
    val c: Any = HashMap<Int, String>()

    companion object {
        private val caches = java.util.WeakHashMap<SQLiteDatabase, r_2>()

        @JvmStatic
        operator fun invoke(context: Context, db: SQLiteDatabase): r_2 = synchronized(caches) {
            caches.getOrPut(db) { r_2(context.applicationContext) }
        }
    }
}
