// Stand-in for the maker's context-awareness SDK common result codes (maker-only SDK, not served).
package com.samsung.android.rubin.sdk.common.result

enum class CommonCode {
    SUCCESS,
    ERROR_NOT_SUPPORTED_API,
    ERROR_SERVICE_FAILED
}
