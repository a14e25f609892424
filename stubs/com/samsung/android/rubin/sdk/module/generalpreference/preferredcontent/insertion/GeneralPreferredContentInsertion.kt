// Stand-in for the maker's context-awareness SDK interface of its preferred-content insertion
// (maker-only SDK, not served): add logs to a queue, submit the queue or a list at once.
package com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.insertion

import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.model.GeneralPreferredContentLog

interface GeneralPreferredContentInsertion : UsingUri {
    fun addLog(log: GeneralPreferredContentLog): ApiResult<Unit, GeneralPreferenceResultCode>

    fun submitLog(): ApiResult<Unit, GeneralPreferenceResultCode>

    fun submitLogBulk(logs: List<GeneralPreferredContentLog>): ApiResult<Unit, GeneralPreferenceResultCode>
}
