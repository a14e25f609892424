package loading

import android.content.Context
import disposable.DisposableSet
import repository.EventRepository

/**
 * Loads items that are not calendar events (tasks and other kinds) for the detail screen. This
 * build keeps no such items, so a load reports that the item does not exist.
 */
class DataLoader() {
    @JvmField
    var disposables: DisposableSet? = null
    @JvmField
    var context: Context? = null

    constructor(context: Context) : this() {
        this.context = context
        this.disposables = DisposableSet()
    }

    fun loadItem(id: Long): ItemTask<Any?> =
        ItemTask { throw EventRepository.NotFoundException(id) }

    fun cancel() {
        disposables?.clear()
    }

    fun release() {
        disposables?.dispose()
        context = null
    }
}
