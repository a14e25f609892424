package com.samsung.android.sdk.stkit.entity

/** Why a control failed; the platform names it in the answer's "reason" (e.g. "not_supported"). */
enum class ControlErrorType {
    NOT_DETERMINED,
    NOT_SUPPORTED,
    DEVICE_NOT_FOUND,
    DEVICE_OFFLINE,
    INVALID_COMMAND;

    companion object {
        /** An unknown or missing reason is NOT_DETERMINED. */
        fun fromReason(reason: String?): ControlErrorType =
            values().firstOrNull { it.name.equals(reason, ignoreCase = true) } ?: NOT_DETERMINED
    }
}
