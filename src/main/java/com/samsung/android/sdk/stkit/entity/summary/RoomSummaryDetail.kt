package com.samsung.android.sdk.stkit.entity.summary

/**
 * A single summary entry of a room.
 */
data class RoomSummaryDetail(
    val type: RoomSummaryType,
    /**
     * The current status
     */
    val status: String,
    /**
     * The status label as presented in the UI
     */
    val label: String,
    /**
     * The icon URL needed to retrieve the device's icon
     */
    val iconUrl: String,
)
