package com.samsung.android.sdk.mobileservice.social.share.result;

import android.net.Uri;

/**
 * Immutable holder: all three fields are final and set only in the constructor. Values are stored
 * as given, with no checks, so any may be null.
 */
public class OriginalFile {
    private final String mHash;
    private final String mFilePath;
    private final Uri mContentUri;

    public OriginalFile(String hash, String filePath, Uri contentUri) {
        mHash = hash;
        mFilePath = filePath;
        mContentUri = contentUri;
    }

    /**
     * Returns a Uri as an identifier of an original file
     * @return a Uri of the original file
     */
    public Uri getContentUri() {
        return mContentUri;
    }

    /**
     * Returns a file path of the original file
     * @return a file path of the original file
     */
    public String getFilePath() {
        return mFilePath;
    }

    /**
     * Returns a hash value of the original file
     * @return a hash value of the original file
     */
    public String getHash() {
        return mHash;
    }
}
