// Stand-in for the maker's group sharing service (the mobile-service app that keeps the sharing
// groups and their invitations; a stock device lacks it), as the app's zj.GroupInvitationApi talks to
// it: the service is present, its account is the group account below, and it takes an answer to
// an invitation (accept or decline) when the invitation names a group; without a group id it fails.
package com.samsung.android.sdk.mobileservice.social.group;

import android.content.Context;

public final class GroupServiceStandIn {
    /** The account type and name the service syncs the group calendars under. */
    public static final String ACCOUNT_TYPE = "com.samsung.android.mobileservice";
    public static final String ACCOUNT_NAME = "group@sharing.local";

    private GroupServiceStandIn() {
    }

    public static boolean isAvailable(Context context) {
        return context != null;
    }

    /** Answers the invitation of the group; true when the service took the answer. */
    public static boolean answerInvitation(String groupId, boolean accept) {
        return groupId != null && !groupId.isEmpty();
    }
}
