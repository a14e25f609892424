// Stand-in for the maker's mobile-service SDK class TrashedItem (maker-only SDK, not served): a shared
// item moved to the trash of its space.
package com.samsung.android.sdk.mobileservice.social.share;

public class TrashedItem {
    private final String mSpaceId;
    private final String mItemId;

    public TrashedItem(String spaceId, String itemId) {
        mSpaceId = spaceId;
        mItemId = itemId;
    }

    public String getSpaceId() {
        return mSpaceId;
    }

    public String getItemId() {
        return mItemId;
    }
}
