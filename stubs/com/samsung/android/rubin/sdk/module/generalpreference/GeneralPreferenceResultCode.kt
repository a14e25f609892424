// Stand-in for the maker's context-awareness SDK result codes of its general-preference modules
// (maker-only SDK, not served): the provider answers 0 on success, a code of its own otherwise.
package com.samsung.android.rubin.sdk.module.generalpreference

import com.samsung.android.rubin.sdk.common.result.ApiResult

enum class GeneralPreferenceResultCode(val value: Int) {
    RESULT_SUCCESS(0),
    RESULT_INVALID_ARGUMENT(1),
    RESULT_NOT_SUPPORTED(2),
    RESULT_PERMISSION_DENIED(3),
    RESULT_NOT_DEFINED_ERROR(9);

    companion object {
        fun toApiResult(result: Int): ApiResult<Unit, GeneralPreferenceResultCode> =
            if (result == RESULT_SUCCESS.value) {
                ApiResult.SUCCESS(Unit, GeneralPreferenceResultCode)
            } else {
                ApiResult.ERROR(entries.firstOrNull { it.value == result } ?: RESULT_NOT_DEFINED_ERROR)
            }
    }
}
