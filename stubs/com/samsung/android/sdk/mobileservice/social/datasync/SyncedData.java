// Stand-in for the maker's mobile-service SDK class SyncedData (maker-only SDK, not served): one
// record of an app's synced data, its key, value and when it was last changed.
package com.samsung.android.sdk.mobileservice.social.datasync;

public class SyncedData {
    private final String mKey;
    private final String mValue;
    private final long mTimestamp;

    public SyncedData(String key, String value, long timestamp) {
        mKey = key;
        mValue = value;
        mTimestamp = timestamp;
    }

    public String getKey() {
        return mKey;
    }

    public String getValue() {
        return mValue;
    }

    public long getTimestamp() {
        return mTimestamp;
    }
}
