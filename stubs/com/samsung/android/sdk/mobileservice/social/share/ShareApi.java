// Stand-in for the maker's mobile-service SDK class ShareApi (maker-only SDK, not served); only its
// request for one shared item (space and item id) is used.
package com.samsung.android.sdk.mobileservice.social.share;

public class ShareApi {
    public static class SharedItemRequest {
        private final String mSpaceId;
        private final String mItemId;

        public SharedItemRequest(String spaceId, String itemId) {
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
}
