/*
 * Adds a sync sort value to Space, read once in the constructor from the given Bundle under
 * SYNC_SORT_VALUE; it stays null if that key is absent.
 */
package com.samsung.android.sdk.mobileservice.social.share;

import android.os.Bundle;

public class GallerySpace extends Space {

    private String mSyncSortValue;

    public GallerySpace(String spaceId, String appId, String groupId, Bundle bundle) {
        super(spaceId, appId, groupId);
        mSyncSortValue = bundle.getString(BundleKey.SYNC_SORT_VALUE);
    }

    public String getSyncSortValue() {
        return mSyncSortValue;
    }

}
