/*
 * Groups a room's name and id with its summary entries, empty by default.
 */
package com.samsung.android.sdk.stkit.entity.summary

data class RoomSummary(
    val roomName: String,
    val roomId: String,
    val summaries: List<RoomSummaryDetail> = listOf(),
)
