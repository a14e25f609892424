package kz

import android.graphics.Bitmap

/**
 * Bitmaps by key, least recently used first out, bounded by their total byte count.
 * [lock] guards the entries and [currentSize].
 */
class BitmapMemoryCache(private val maxSize: Int) : MemoryCache {
    val lock = Any()
    private val entries = LinkedHashMap<String, Bitmap>(16, 0.75f, true)

    /** Total bytes of the bitmaps held. */
    var currentSize: Int = 0
        private set

    fun get(key: String): Bitmap? = synchronized(lock) { entries[key] }

    fun put(key: String, bitmap: Bitmap) {
        synchronized(lock) {
            entries.put(key, bitmap)?.let { currentSize -= it.allocationByteCount }
            currentSize += bitmap.allocationByteCount
        }
        trimToSize(maxSize)
    }

    /** Drops the least recently used bitmaps until at most [size] bytes remain. */
    fun trimToSize(size: Int) {
        synchronized(lock) {
            val iterator = entries.entries.iterator()
            while (currentSize > size && iterator.hasNext()) {
                currentSize -= iterator.next().value.allocationByteCount
                iterator.remove()
            }
        }
    }

    override fun clear() = trimToSize(-1)
}
