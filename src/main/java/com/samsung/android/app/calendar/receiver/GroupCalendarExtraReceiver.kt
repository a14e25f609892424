/*
 * Handles invitation replies and watch dismiss requests for local group calendars. The intent is
 * parsed once with GroupEventParser. A reply dismisses the group's notification and sends accept
 * or decline through GroupInvitationApi, and the result goes to an ExtraInvitationCallback. A
 * dismiss request only removes the notification. Nothing runs when DeviceUtils reports that local
 * groups are unsupported.
 */
package com.samsung.android.app.calendar.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import ca0.GroupEventParser
import h60.CropResult
import ih.ExtraInvitationCallback
import ih.GroupNotificationManager
import qs.Logger
import uv.DeviceUtils
import zj.GroupInvitationApi

class GroupCalendarExtraReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        Logger.debug(TAG, "onReceive : $action")

        if (!DeviceUtils.isLocalGroupSupported(context)) {
            Logger.debug(TAG, "Now is not supported local group calendar")
            return
        }

        val groupData = GroupEventParser(intent).parse()
        val provider = GroupNotificationManager.provider

        if (ACTION_RESPONSE_GROUP_INVITATION == action) {
            val groupInvitationApi = GroupInvitationApi(context)

            // A null group id or name becomes an empty string, so dismiss and the API calls never
            // receive null.
            val groupId = groupData.groupId ?: ""
            val groupName = groupData.groupName ?: ""

            // Only response types 1 and 2 are handled. Any other value leaves both the
            // notification and the invitation untouched.
            when (groupData.responseType) {
                PositiveResponse -> {
                    Logger.debug(TAG, "acceptInvitation")
                    // The notification is dismissed before the API call is made, so it is gone
                    // whatever the call's outcome.
                    provider.getManager(context)
                        .dismiss(groupId)
                    groupInvitationApi.accept(CropResult(groupId, groupName))
                        .subscribe(ExtraInvitationCallback(this, context, groupInvitationApi, 1))
                }
                NegativeResponse -> {
                    Logger.debug(TAG, "declineInvitation")
                    provider.getManager(context)
                        .dismiss(groupId)
                    groupInvitationApi.decline(groupId)
                        .subscribe(ExtraInvitationCallback(this, context, groupInvitationApi, 0))
                }
            }
        } else if (ACTION_BROADCAST_DISMISS_GROUP_NOTIFICATION_FROM_WATCH == action) {
            // Unlike the reply path, the parsed group id is passed as it is, without the
            // empty-string fallback.
            provider.getManager(context)
                .dismiss(groupData.groupId)
        }
    }

    companion object {
        private const val TAG = "GroupCalendarExtraReceiver"
        private const val ACTION_RESPONSE_GROUP_INVITATION =
            "com.samsung.android.calendar.ACTION_RESPONSE_GROUP_INVITATION"
        private const val ACTION_BROADCAST_DISMISS_GROUP_NOTIFICATION_FROM_WATCH =
            "com.samsung.android.calendar.ACTION_DISMISS_GROUP_NOTIFICATION_FROM_WATCH"
        private const val PositiveResponse = 1
        private const val NegativeResponse = 2
    }
}
