package com.samsung.android.sdk.mobileservice.social.share.result;

import com.samsung.android.sdk.mobileservice.common.result.CommonResultStatus;
import com.samsung.android.sdk.mobileservice.common.result.Result;

import java.util.List;

/**
 * Pairs a status with the list of original files. The list is kept as passed, not copied, so later
 * changes by the caller show through getResultList.
 */
public class OriginalFileListResult implements Result {
    private final CommonResultStatus mStatus;
    private final List<OriginalFile> mResultList;

    public OriginalFileListResult(CommonResultStatus status, List<OriginalFile> resultList) {
        mStatus = status;
        mResultList = resultList;
    }

    /**
     * Returns a list of {@link OriginalFile} which has hash, file path and uri
     * @return Results List
     */
    public List<OriginalFile> getResultList() {
        return mResultList;
    }

    @Override
    public CommonResultStatus getStatus() {
        return mStatus;
    }
}
