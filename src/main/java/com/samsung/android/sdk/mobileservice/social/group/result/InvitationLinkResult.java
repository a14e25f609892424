/*
 * Pairs the status of an invitation-link request with the InvitationLink it returned, holding both
 * exactly as passed to the constructor; nothing checks that a link is present, so getResult can
 * return null.
 */
package com.samsung.android.sdk.mobileservice.social.group.result;

import com.samsung.android.sdk.mobileservice.common.result.CommonResultStatus;
import com.samsung.android.sdk.mobileservice.common.result.Result;
import com.samsung.android.sdk.mobileservice.social.group.InvitationLink;

public class InvitationLinkResult implements Result {
    private InvitationLink mInvitationLink;
    private CommonResultStatus mStatus;

    public InvitationLinkResult(CommonResultStatus status, InvitationLink link) {
        this.mStatus = status;
        this.mInvitationLink = link;
    }

    @Override
    public CommonResultStatus getStatus() {
        return this.mStatus;
    }

    public InvitationLink getResult() {
        return this.mInvitationLink;
    }
}
