// Stand-in for the maker's mobile-service SDK class GroupAuthority (maker-only SDK, not served): what
// a member may do in a sharing group.
package com.samsung.android.sdk.mobileservice.social.group;

public class GroupAuthority {
    private final String mGroupId;
    private final String mAuthority;

    public GroupAuthority(String groupId, String authority) {
        mGroupId = groupId;
        mAuthority = authority;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public String getAuthority() {
        return mAuthority;
    }
}
