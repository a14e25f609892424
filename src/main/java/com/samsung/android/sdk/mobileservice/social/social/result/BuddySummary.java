/*
 * Bundles a buddy's id, its primary contact and buddy names, and the address-book contacts linked
 * to it, each a name plus raw contact id. The constructor sets every field once, and each getter
 * returns it as stored. The contact list reference is kept and handed out as passed, not copied,
 * so later changes to the caller's list show through here.
 */
package com.samsung.android.sdk.mobileservice.social.social.result;

import java.util.List;

public class BuddySummary {
    private final List<ContactInfo> mContactInfos;
    private final String mPrimaryBuddyName;
    private final String mPrimaryContactName;
    /**
     * Boxed Long, so the id may be null when the caller has none.
     */
    private final Long mBuddyId;

    public BuddySummary(Long buddyId, String primaryContactName, String primaryBuddyName, List<ContactInfo> contactInfos) {
        this.mBuddyId = buddyId;
        this.mPrimaryContactName = primaryContactName;
        this.mPrimaryBuddyName = primaryBuddyName;
        this.mContactInfos = contactInfos;
    }

    public Long getBuddyId() {
        return this.mBuddyId;
    }

    public String getPrimaryContactName() {
        return this.mPrimaryContactName;
    }

    public String getPrimaryBuddyName() {
        return this.mPrimaryBuddyName;
    }

    public List<ContactInfo> getContactInfos() {
        return this.mContactInfos;
    }

    /**
     * Static nested class, so it can be built without an enclosing BuddySummary.
     */
    public static class ContactInfo {
        private final String mContactName;
        private final Long mRawContactId;

        public ContactInfo(String contactName, Long rawContactId) {
            this.mContactName = contactName;
            this.mRawContactId = rawContactId;
        }

        public String getContactName() {
            return this.mContactName;
        }

        public Long getRawContactId() {
            return this.mRawContactId;
        }
    }
}
