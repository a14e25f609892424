/*
 * Holds the names and codes shared with the context fence provider: method names, extra keys, the
 * authority and its content URI, fence status values, operation result codes, and the
 * status-changed broadcast action. None of these holders contains logic. Callers pair a Method
 * name with Extra keys and compare replies against the Status or Result values.
 */
package com.samsung.android.rubin.fence

import android.net.Uri

class ContextFenceContract {
    object Method {
        const val METHOD_GET_CONTEXT_FENCE_STATUS = "get_context_fence_status"
        const val METHOD_ADD_CONTEXT_FENCE = "add_context_fence"
        const val METHOD_REMOVE_CONTEXT_FENCE = "remove_context_fence"
        const val METHOD_GET_REGISTERED_CONTEXT_FENCES = "get_registered_context_fences"
    }

    object Extra {
        const val EXTRA_CONTEXT_FENCE_STATUS = "context_fence_status"
        const val EXTRA_CONTEXT_FENCE_KEY = "context_fence_key"
        const val EXTRA_CONTEXT_FENCE_EXPIRATION_TIME = "context_fence_expiration_time"
        const val EXTRA_REGISTERED_CONTEXT_FENCES = "registered_context_fences"
        const val EXTRA_KEY_REQUEST = "request"
        const val EXTRA_KEY_RESULT = "result"
    }

    object Authority {
        const val AUTHORITY = "com.samsung.android.rubin.fence"
        /**
         * Built once, when Authority is first used, by prefixing AUTHORITY with the content
         * scheme.
         */
        val uri: Uri = Uri.parse("content://$AUTHORITY")
    }

    object Status {
        /**
         * IN and OUT are 1 and 0. STOP is -1, which lies outside that pair.
         */
        const val CONTEXT_FENCE_IN = 1
        const val CONTEXT_FENCE_OUT = 0
        const val CONTEXT_FENCE_STOP = -1
    }

    object Result {
        /**
         * Codes 1 through 9 number the operation outcomes. CONTEXT_FENCE_IS_NOT_WORKING, at -1,
         * stands apart from that range.
         */
        const val CONTEXT_FENCE_OPERATION_COMPLETED = 1
        const val CONTEXT_FENCE_OPERATION_FAILED = 2
        const val CONTEXT_FENCE_INVALID_ARGUMENT = 3
        const val CONTEXT_FENCE_NON_EXISTENT_KEY = 4
        const val CONTEXT_FENCE_TOO_FEW_CONDITIONS = 5
        const val CONTEXT_FENCE_TOO_MANY_CONDITIONS = 6
        const val CONTEXT_FENCE_TOO_MANY_CONTEXT_FENCES = 7
        const val CONTEXT_FENCE_ALREADY_USED_KEY = 8
        const val CONTEXT_FENCE_CONTAINS_UNSUPPORTED_CONDITIONS = 9
        const val CONTEXT_FENCE_IS_NOT_WORKING = -1
    }

    object Intent {
        const val ACTION_CONTEXT_FENCE_STATUS_CHANGED = "com.samsung.android.rubin.fence.CONTEXT_FENCE_STATUS_CHANGED"
    }
}
