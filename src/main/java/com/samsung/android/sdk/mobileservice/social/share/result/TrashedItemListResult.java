package com.samsung.android.sdk.mobileservice.social.share.result;

import com.samsung.android.sdk.mobileservice.common.result.CommonResultStatus;
import com.samsung.android.sdk.mobileservice.common.result.Result;
import com.samsung.android.sdk.mobileservice.social.share.ShareApi;
import com.samsung.android.sdk.mobileservice.social.share.TrashedItem;

import java.util.List;

/**
 * Batch outcome. Successes come back as TrashedItem, while failures come back as the
 * SharedItemRequest that produced them, so each failure is identified by its request.
 */
public class TrashedItemListResult implements Result {
    private final CommonResultStatus mStatus;
    private final List<TrashedItem> mSuccessList;
    private final List<ShareApi.SharedItemRequest> mFailureList;

    /**
     * Both lists are stored as passed, without copying or null checks. Nothing here stops one item
     * from appearing in both lists.
     */
    public TrashedItemListResult(CommonResultStatus status,
            List<TrashedItem> successList, List<ShareApi.SharedItemRequest> failureList) {
        mStatus = status;
        mSuccessList = successList;
        mFailureList = failureList;
    }

    /**
     * Returns the {@link ShareApi.SharedItemRequest} list of failed requests
     * @return List of {@link ShareApi.SharedItemRequest}
     */
    public List<ShareApi.SharedItemRequest> getFailureList() {
        return mFailureList;
    }

    @Override
    public CommonResultStatus getStatus() {
        return mStatus;
    }

    /**
     * Returns a {@link TrashedItem} list which contains the successfully processed items
     * @return List of {@link TrashedItem}
     */
    public List<TrashedItem> getSuccessList() {
        return mSuccessList;
    }
}
