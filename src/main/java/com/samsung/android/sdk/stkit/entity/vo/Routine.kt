package com.samsung.android.sdk.stkit.entity.vo

/** A scene or an automation of the platform; [iconResName] names its icon among the platform's. */
data class Routine(
    val id: String,
    val name: String,
    val isAutomation: Boolean,
    val iconResName: String = ""
)
