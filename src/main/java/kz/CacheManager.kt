package kz

/** Owns the app's in-memory caches. */
class CacheManager private constructor() {
    /** Bitmaps of the screens, at most an eighth of the heap. */
    val memoryCache: MemoryCache = BitmapMemoryCache((Runtime.getRuntime().maxMemory() / 8).coerceAtMost(Int.MAX_VALUE.toLong()).toInt())

    fun clear() {
        memoryCache.clear()
    }

    companion object {
        @JvmStatic
        val instance: CacheManager by lazy { CacheManager() }
    }
}
