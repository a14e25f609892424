// Stand-in for the maker's mobile-service (account/cloud sharing) SDK class Space (maker-only SDK,
// not served): a shared space named by its id, the owning app's id and the group it belongs to.
package com.samsung.android.sdk.mobileservice.social.share;

public class Space {
    private final String mSpaceId;
    private final String mAppId;
    private final String mGroupId;

    public Space(String spaceId, String appId, String groupId) {
        mSpaceId = spaceId;
        mAppId = appId;
        mGroupId = groupId;
    }
}
