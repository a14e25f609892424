package repository

import android.content.Context

/** The repositories the detail screen reads and writes items with. */
object RepositoryProvider {
    @JvmStatic
    fun getEventRepository(context: Context): EventRepository = EventRepository(context.applicationContext)

    /** Tasks live with the events in this build's calendar provider. */
    @JvmStatic
    fun getTaskRepository(context: Context): EventRepository = EventRepository(context.applicationContext)
}
