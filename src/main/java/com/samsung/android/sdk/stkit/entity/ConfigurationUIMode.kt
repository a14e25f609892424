package com.samsung.android.sdk.stkit.entity

/**
 * The group of settings a configuration UI is opened for; its ordinal goes to the platform as
 * "configuration_group_type" (NotDefined, 0, is the plain configuration).
 */
enum class ConfigurationUIMode {
    NotDefined,
    WakeUpTime,
    BedTime,
    EmergencyAlert,
    SleepTimeAlert
}
