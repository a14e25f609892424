// Stand-in for the maker's context-awareness SDK precondition helper (maker-only SDK, not served): an
// API call runs only when a module of the installed service serves it.
package com.samsung.android.rubin.sdk.util

import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode

fun <M : Any, T> M?.withCheckRunestonePrecondition(block: M.() -> T): ApiResult<T, CommonCode> {
    val module = this ?: return ApiResult.ERROR(CommonCode.ERROR_NOT_SUPPORTED_API)
    return try {
        ApiResult.SUCCESS(module.block(), CommonCode.SUCCESS)
    } catch (e: RuntimeException) {
        ApiResult.ERROR(CommonCode.ERROR_SERVICE_FAILED)
    }
}
