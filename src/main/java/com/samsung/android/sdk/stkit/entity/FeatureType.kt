package com.samsung.android.sdk.stkit.entity

/** A feature of the platform that the kit asks about by its number. */
enum class FeatureType(val value: Int) {
    NOT_DEFINED(0),
    BEDTIME(1),
    WAKEUP_TIME(2),
    ALERT(3),
    TEXT_NOTIFICATION(4)
}
