/*
 * Contract for removing stored label (LR) data for a model, reporting the outcome as an ApiResult
 * carrying a GeneralPreferenceResultCode.
 */
package com.samsung.android.rubin.sdk.module.generalpreference.lr.deletion

import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode

interface GeneralLRDeletion : UsingUri {
    /**
     * Delete Label Data(LR) from repository
     */
    fun delete(): ApiResult<Unit, GeneralPreferenceResultCode>
}
