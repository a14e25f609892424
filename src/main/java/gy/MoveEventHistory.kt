package gy

/** One move of events from one calendar (id, account type) to another: how many, and when. */
data class MoveEventHistory(
    val id: Long,
    val sourceId: Long,
    val sourceType: String?,
    val targetId: Long,
    val targetType: String?,
    val count: Int,
    val timestamp: Long,
)
