/*
 * Pairs a CommonResultStatus with a Quota so that a caller can check getStatus before reading the
 * quota from getResult.
 */
package com.samsung.android.sdk.mobileservice.social.share.result;

import com.samsung.android.sdk.mobileservice.common.result.CommonResultStatus;
import com.samsung.android.sdk.mobileservice.common.result.Result;
import com.samsung.android.sdk.mobileservice.social.share.Quota;

public class QuotaResult implements Result {
    private CommonResultStatus mStatus;
    private Quota mResult;

    /**
     * Stores both arguments as given, with no null check, so a null quota comes back unchanged
     * from getResult.
     */
    public QuotaResult(CommonResultStatus status, Quota result) {
        mStatus = status;
        mResult = result;
    }

    /**
     * Returns a Quota object
     * @return {@link Quota} object
     */
    public Quota getResult() {
        return mResult;
    }

    @Override
    public CommonResultStatus getStatus() {
        return mStatus;
    }
}
