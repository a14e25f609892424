/*
 * Carries a deletion policy for groups with one member: an id plus two day counts. The constructor
 * stores them, and getters only read them back.
 */
package com.samsung.android.sdk.mobileservice.social.social.result;

public class SingleMemberGroupDeletionPolicy {
    private final int deletionAfterDays;
    private final int gracePeriodDays;
    private final String policyId;

    /**
     * No range check is made, so zero or negative day counts are kept as given.
     */
    public SingleMemberGroupDeletionPolicy(String policyId, int deletionAfterDays, int gracePeriodDays) {
        this.policyId = policyId;
        this.deletionAfterDays = deletionAfterDays;
        this.gracePeriodDays = gracePeriodDays;
    }

    public int getDeletionAfterDays() {
        return this.deletionAfterDays;
    }

    public int getGracePeriodDays() {
        return this.gracePeriodDays;
    }

    public String getPolicyId() {
        return this.policyId;
    }
}
