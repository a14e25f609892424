package com.samsung.android.sdk.stkit.entity

/** The answer to a control: done (with the configuration to restore, where the platform gave one), or an error. */
sealed class ControlResult {
    data class Success(val restoreConfiguration: String? = null) : ControlResult()
    data class Error(val type: ControlErrorType) : ControlResult()
}
