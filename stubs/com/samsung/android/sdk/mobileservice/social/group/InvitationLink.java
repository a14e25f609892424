// Stand-in for the maker's mobile-service SDK class InvitationLink (maker-only SDK, not served): a
// link that invites people into a sharing group, valid until its expiry time.
package com.samsung.android.sdk.mobileservice.social.group;

public class InvitationLink {
    private final String mLink;
    private final long mExpiryTime;

    public InvitationLink(String link, long expiryTime) {
        mLink = link;
        mExpiryTime = expiryTime;
    }

    public String getLink() {
        return mLink;
    }

    public long getExpiryTime() {
        return mExpiryTime;
    }
}
