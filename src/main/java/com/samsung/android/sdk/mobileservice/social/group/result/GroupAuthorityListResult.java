/*
 * Pairs the status of a group-authority request with the list of GroupAuthority values it
 * produced. Both are stored as given at construction and returned unchanged, so the list may be
 * null or shared with whoever built the result.
 */
package com.samsung.android.sdk.mobileservice.social.group.result;

import com.samsung.android.sdk.mobileservice.common.result.CommonResultStatus;
import com.samsung.android.sdk.mobileservice.common.result.Result;
import com.samsung.android.sdk.mobileservice.social.group.GroupAuthority;

import java.util.List;

public class GroupAuthorityListResult implements Result {
    private List<GroupAuthority> mAuthorityList;
    private CommonResultStatus mStatus;

    public GroupAuthorityListResult(CommonResultStatus status, List<GroupAuthority> authorityList) {
        this.mStatus = status;
        this.mAuthorityList = authorityList;
    }

    @Override
    public CommonResultStatus getStatus() {
        return this.mStatus;
    }

    public List<GroupAuthority> getResult() {
        return this.mAuthorityList;
    }
}
