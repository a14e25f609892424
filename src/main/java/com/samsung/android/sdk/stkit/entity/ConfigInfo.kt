package com.samsung.android.sdk.stkit.entity

import android.graphics.drawable.Drawable

/** What a configuration holds: its summary, the count of devices per type, and each type's description and icon. */
data class ConfigInfo(
    val summaryText: String,
    val measuredTimes: Map<String, Int>,
    val metaData: Map<String, Drawable>
)
