package com.samsung.android.rubin.sdk.module.generalpreference.lr.insertion

import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.generalpreference.lr.model.GeneralLRLog

interface GeneralLRInsertion : UsingUri {

    /**
     * Add new Label Data(LR) to memory cache
     *
     * @param log Target L,R Data
     */
    fun addLog(log: GeneralLRLog): ApiResult<Unit, GeneralPreferenceResultCode>

    /**
     * Store cached Label Data(LR) to repository
     */
    fun submitLog(): ApiResult<Unit, GeneralPreferenceResultCode>

    /**
     * Store Label Data(LR) to repository
     *
     * @param logs Target L,R Data
     */
    fun submitLogBulk(logs: List<GeneralLRLog>): ApiResult<Unit, GeneralPreferenceResultCode>
}
