/*
 * One shared instance whose get returns CalendarAppDbHelper.getInstance for the given context; the
 * private constructor allows no other instances.
 */
package fu

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import hh.CalendarAppDbHelper

/** Opens the app's own database (see [CalendarAppDbHelper]). */
class CalendarDatabase private constructor() {
    fun get(context: Context): SQLiteOpenHelper = CalendarAppDbHelper.getInstance(context)

    companion object {
        @JvmStatic
        val instance = CalendarDatabase()
    }
}
