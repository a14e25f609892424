package kz

/** A cache held in memory that can be emptied when the system runs low on memory. */
interface MemoryCache {
    fun clear()
}
