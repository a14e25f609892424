/*
 * Wraps a CommonResultStatus with a nested DownloadedImage, which pairs a string id with a file
 * Uri; each value is assigned only in a constructor and read back through getters.
 */
package com.samsung.android.sdk.mobileservice.social.share.result;

import android.net.Uri;

import com.samsung.android.sdk.mobileservice.common.result.CommonResultStatus;
import com.samsung.android.sdk.mobileservice.common.result.Result;

@Deprecated
public class SpaceImageDownloadResult implements Result {
    private CommonResultStatus mStatus;
    private DownloadedImage mImage;

    public SpaceImageDownloadResult(CommonResultStatus status, DownloadedImage image) {
        mStatus = status;
        mImage = image;
    }

    public DownloadedImage getResult() {
        return mImage;
    }

    @Override
    public CommonResultStatus getStatus() {
        return mStatus;
    }

    /**
     * Static nested, so it can be built on its own without an enclosing SpaceImageDownloadResult
     * instance.
     */
    public static class DownloadedImage {
        private String mId;
        private Uri mFileUri;

        public DownloadedImage(String id, Uri fileUri) {
            mId = id;
            mFileUri = fileUri;
        }

        public Uri getFileUri() {
            return mFileUri;
        }

        public String getId() {
            return mId;
        }
    }
}
