package k7

/** Sorting by a key taken from each item. */
object CollectionQueries {
    /** The items in the order of [selector]'s key, largest first when [descending]; null keys first when [nullsFirst], else last. */
    @JvmStatic
    fun toSorted(items: Iterable<*>, descending: Boolean, nullsFirst: Boolean, selector: (Any?) -> Comparable<*>?): List<Any?> {
        @Suppress("UNCHECKED_CAST")
        val byKey = Comparator<Any?> { a, b ->
            val ka = selector(a) as Comparable<Any>?
            val kb = selector(b) as Comparable<Any>?
            when {
                ka == null && kb == null -> 0
                ka == null -> if (nullsFirst) -1 else 1
                kb == null -> if (nullsFirst) 1 else -1
                descending -> kb.compareTo(ka)
                else -> ka.compareTo(kb)
            }
        }
        return items.sortedWith(byKey)
    }
}
