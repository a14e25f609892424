// Stand-in for the maker's mobile-service SDK class Quota (maker-only SDK, not served): the cloud
// storage a sharing account has and uses, in bytes.
package com.samsung.android.sdk.mobileservice.social.share;

public class Quota {
    private final long mTotal;
    private final long mUsage;

    public Quota(long total, long usage) {
        mTotal = total;
        mUsage = usage;
    }

    public long getTotal() {
        return mTotal;
    }

    public long getUsage() {
        return mUsage;
    }
}
