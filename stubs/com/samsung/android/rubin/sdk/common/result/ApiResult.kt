// Stand-in for the maker's context-awareness SDK result type (maker-only SDK, not served): a call
// either succeeded with its data or failed with a code of the module's code set.
package com.samsung.android.rubin.sdk.common.result

sealed class ApiResult<out T, out C> {
    class SUCCESS<T, C>(val data: T, val codes: Any) : ApiResult<T, C>()

    class ERROR<T, C>(val code: C) : ApiResult<T, C>()
}
