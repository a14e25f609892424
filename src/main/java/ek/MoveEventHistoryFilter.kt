package ek

import gy.MoveEventHistory

/** A sort key of a moved-events record; 27: when the move was made. */
class MoveEventHistoryFilter(private val kind: Int) : (Any?) -> Comparable<*>? {
    override fun invoke(item: Any?): Comparable<*>? = when (kind) {
        27 -> (item as MoveEventHistory).timestamp
        else -> throw IllegalArgumentException("No sort key $kind")
    }
}
