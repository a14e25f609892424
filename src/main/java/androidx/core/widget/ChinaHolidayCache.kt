package androidx.core.widget

import android.content.Context
import android.database.sqlite.SQLiteDatabase

/**
 * The China holiday cache of HolidayProvider: [titles] maps a Julian day to its China holiday
 * title, [version] is the update stamp (the "chinaYearlyHoliday" version) the map was read under,
 * [context] the context whose preferences hold that stamp. One cache per China database.
 */
class ChinaHolidayCache private constructor(@JvmField var context: Context) {
    @JvmField
    var version: Long = 0L
    @JvmField
    val titles = HashMap<Int, String>()

    companion object {
        private val caches = java.util.WeakHashMap<SQLiteDatabase, ChinaHolidayCache>()

        @JvmStatic
        operator fun invoke(context: Context, db: SQLiteDatabase): ChinaHolidayCache = synchronized(caches) {
            caches.getOrPut(db) { ChinaHolidayCache(context.applicationContext) }
        }
    }
}
