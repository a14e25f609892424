package disposable

/** Work that can be cancelled together: pending loads and their observers. */
class DisposableSet {
    interface Disposable {
        fun dispose()
    }

    private val items = LinkedHashSet<Disposable>()
    @Volatile
    var isDisposed = false
        private set

    @Synchronized
    fun add(item: Disposable) {
        if (isDisposed) item.dispose() else items.add(item)
    }

    /** Cancels what is held; the set stays usable. */
    @Synchronized
    fun clear() {
        items.forEach { it.dispose() }
        items.clear()
    }

    /** Cancels what is held and everything added later. */
    @Synchronized
    fun dispose() {
        clear()
        isDisposed = true
    }
}
