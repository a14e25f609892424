/*
 * Routes group calendar broadcasts to notification and invitation handling: the local accept and
 * decline actions and the social push actions. Every action first needs DeviceUtils to report
 * local group support. The intent is then parsed once by GroupEventParser, and
 * GroupNotificationManager.provider supplies the manager. Branches that post a notification take
 * their context from the manager's contextRef and build it with buildNotification. They post it
 * under a tag derived from the group id with id 4, then send a permission-guarded broadcast for a
 * watch. The invitation notification's two actions fire ACTION_DECLINE_INVITE and
 * ACTION_ACCEPT_INVITE, which the first branch of this method handles.
 */
package com.samsung.android.app.calendar.receiver

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import c10.SyncState
import ca0.GroupEventParser
import com.samsung.android.app.calendar.activity.MainActivity
import com.samsung.android.calendar.R
import cu.GroupEventItem
import dv.ReleaseSpanObserver
import h60.CropResult
import ih.GroupNotificationManager
import ih.InvitationCallback
import hk.ClearGroupNotificationAction
import jw.AppTrace
import ot.DateFormatter
import qn.AlertPolicy
import qs.Logger
import t2.LogTextBuilder
import b0.SettingsConverter
import uv.DeviceUtils
import zj.GroupInvitationApi
import a10.ErrorLogger
import org.json.JSONArray

class GroupCalendarReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        Logger.debug(TAG, "onReceive : $action")

        if (!DeviceUtils.isLocalGroupSupported(context)) {
            Logger.debug(TAG, "Now is not supported local group calendar")
            return
        }

        val groupData = GroupEventParser(intent).parse()
        val provider = GroupNotificationManager.provider

        // Accept and decline share this setup. Both dismiss the group's notification before
        // calling GroupInvitationApi, so it disappears whatever the call returns.
        if (ACTION_DECLINE_INVITE == action || ACTION_ACCEPT_INVITE == action) {
            val groupInvitationApi = GroupInvitationApi(context)

            // A null id or name becomes an empty string here, so dismiss, CropResult and decline
            // never receive null.
            val groupId = groupData.groupId ?: ""
            val groupName = groupData.groupName ?: ""

            if (ACTION_ACCEPT_INVITE == action) {
                Logger.debug(TAG, "acceptInvitation")
                provider.getManager(context)
                    .dismiss(groupId)
                // Accept sends both id and name wrapped in a CropResult. Decline below sends only
                // the id. Each subscribes an InvitationCallback with a different last argument.
                groupInvitationApi.accept(CropResult(groupId, groupName))
                    .subscribe(InvitationCallback(this, context, groupInvitationApi, 0))
            } else {
                Logger.debug(TAG, "declineInvitation")
                provider.getManager(context)
                    .dismiss(groupId)
                groupInvitationApi.decline(groupId)
                    .subscribe(InvitationCallback(this, context, groupInvitationApi, 1))
            }
        } else if (ACTION_GROUP_INVITE_PUSH == action) {
            val state = SyncState.instance
            // A missing SyncState instance counts as not syncing, so in that case the notification
            // is shown.
            val isSyncing = state != null && state.isSyncing

            // Both preferences are written before the sync check, so they are recorded even when
            // the notification is skipped. The first key joins the prefix and the group id: for id
            // "g1" it is "INVITATION_CARD:g1", and for a null id it is the bare prefix.
            AppTrace.setPreference(
                context,
                INVITATION_CARD_WITH_DIVIDING_LINE + (groupData.groupId ?: ""),
                true
            )

            AppTrace.setPreference(
                context,
                PREF_KEY_IS_MANAGE_CALENDAR,
                true
            )

            // The invitation is only shown while no sync is running.
            if (!isSyncing) {
                val manager = provider.getManager(context)
                // When the manager's context reference yields null, no notification or watch
                // broadcast is sent, but the observer update below still runs.
                val appContext = manager.contextRef.get() as Context?
                if (appContext != null) {
                    val notificationId = GroupNotificationManager.notificationId(groupData.groupId)
                    // The array holds the title and the body. The body is also handed to
                    // BigTextStyle so the expanded notification shows all of it.
                    val texts = arrayOfNulls<CharSequence>(2)
                    texts[0] = appContext.getString(R.string.group_invitation)
                    val bodyText = LogTextBuilder.join(
                        appContext.getString(
                            R.string.invitation_notification_body,
                            groupData.requesterName, groupData.groupName
                        ),
                        DateFormatter.separator(),
                        appContext.getString(
                            R.string.join_additional_content,
                            appContext.getString(R.string.join_shared_calendar)
                        )
                    )
                    texts[1] = bodyText
                    // The tap intent uses request code 0 and a group intent built with an empty id
                    // and false.
                    val contentIntent = SettingsConverter.createPendingIntent(
                        0, appContext,
                        SettingsConverter.createGroupIntent(appContext, "", false)
                    )
                    val builder = manager.buildNotification(appContext, texts, contentIntent, contentIntent, 1000, true)
                    // Each of these Notification.Builder calls returns the same builder. So the
                    // style, the delete intent and the actions and channel added below all end up
                    // in builder.build().
                    val styledBuilder = builder.setStyle(Notification.BigTextStyle().bigText(bodyText))
                        .setDeleteIntent(
                            SettingsConverter.createDeleteIntent(appContext, groupData.groupId, notificationId)
                        )

                    val declineLabel = appContext.getString(R.string.invitation_decline)
                    val declineIntent = Intent(ACTION_DECLINE_INVITE)
                    declineIntent.putExtra("group_id", groupData.groupId)
                    declineIntent.setPackage(CALENDAR_PACKAGE)
                    // Decline and accept share request code notificationId, but their actions
                    // differ, so the system keeps them as two separate PendingIntents.
                    // FLAG_UPDATE_CURRENT lets a later invitation for the same id replace the
                    // extras. FLAG_IMMUTABLE keeps the intent from being changed by whoever fires
                    // it.
                    val declineBroadcast = PendingIntent.getBroadcast(appContext, notificationId, declineIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                    val declineBuilder = styledBuilder.addAction(
                        Notification.Action.Builder(null, declineLabel, declineBroadcast).build()
                    )

                    val acceptLabel = appContext.getString(R.string.invitation_accept)
                    val acceptIntent = Intent(ACTION_ACCEPT_INVITE)
                    // Accept carries the group name as well as the id, because the accept branch
                    // needs both for CropResult.
                    acceptIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    acceptIntent.putExtra("group_id", groupData.groupId)
                    acceptIntent.putExtra("group_name", groupData.groupName)
                    acceptIntent.setPackage(CALENDAR_PACKAGE)
                    val acceptBroadcast = PendingIntent.getBroadcast(appContext, notificationId, acceptIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                    // The channel is set on the same builder, so the posted invitation uses the
                    // reminder channel.
                    declineBuilder.addAction(Notification.Action.Builder(null, acceptLabel, acceptBroadcast).build())
                        .setChannelId("calendar_noti_ch_id_reminder")

                    // The system keys notifications by tag and id. The id is always 4 here, so the
                    // tag alone separates groups, and a second invitation for the same group
                    // replaces the first.
                    val notificationManager = appContext.getSystemService("notification") as NotificationManager
                    // The tag is built from the group id hash as text, or "0" when the id is null.
                    notificationManager.notify(
                        GroupNotificationManager.notificationTag((groupData.groupId?.hashCode() ?: 0).toString()),
                        4, builder.build()
                    )

                    val watchIntent = Intent("com.samsung.android.calendar.ACTION_REQUEST_GROUP_INVITATION")
                    watchIntent.putExtra("group_requester_name", groupData.requesterName)
                    watchIntent.putExtra("group_name", groupData.groupName)
                    watchIntent.putExtra("group_id", groupData.groupId)
                    // Only receivers holding READ_CALENDAR_SETTINGS_PERMISSION get this broadcast
                    // with the requester, group name and id.
                    appContext.sendBroadcast(watchIntent, READ_CALENDAR_SETTINGS_PERMISSION)
                    Logger.debug(NOTIFICATION_TAG, "Send request group invitation to watch.")
                }
            }

            // SyncState.instance is read again after posting. When it exists, its observer, if
            // present, is told the current syncing state.
            val currentState = SyncState.instance
            if (currentState != null) {
                val observer = currentState.observer as ReleaseSpanObserver?
                observer?.notifyChanged(currentState.isSyncing)
            }
        } else if (ACTION_GROUP_ACCEPT_INVITE_PUSH == action) {
            // Accept and member-delete pushes hand the parsed data straight to the manager's
            // handle, using codes 1004 and 1002.
            provider.getManager(context)
                .handle(PUSH_ACCEPT_INVITE_CODE, groupData)
        } else if (ACTION_GROUP_MEMBER_DELETE_PUSH == action) {
            provider.getManager(context)
                .handle(PUSH_MEMBER_DELETED_CODE, groupData)
        } else if (ACTION_GROUP_FORCE_MEMBER_DELETE_PUSH == action) {
            // The forced delete is handled only when memberId and targetId differ.
            // TextUtils.equals treats two nulls as equal, so when both are null it is skipped too.
            if (!TextUtils.equals(groupData.memberId, groupData.targetId)) {
                provider.getManager(context)
                    .handle(PUSH_FORCE_MEMBER_DELETED_CODE, groupData)
            }
        } else if (ACTION_GROUP_DELETE_PUSH == action) {
            // The group id stays nullable here, while the name and requester default to empty text
            // for the texts and the watch extras.
            val manager = provider.getManager(context)
            val groupId = groupData.groupId
            val groupName = groupData.groupName ?: ""
            val requesterName = groupData.requesterName ?: ""
            val appContext = manager.contextRef.get() as Context?
            if (appContext != null) {
                val notificationId = GroupNotificationManager.notificationId(groupId)
                val groupIntent = SettingsConverter.createGroupIntent(appContext, groupId, true)
                // Both PendingIntents wrap the same group intent. The first uses request code 0
                // and the second uses notificationId, and they go to buildNotification as its
                // third and fourth arguments.
                val contentIntent = SettingsConverter.createPendingIntent(0, appContext, groupIntent)
                val groupPendingIntent = SettingsConverter.createPendingIntent(notificationId, appContext, groupIntent)
                val builder = manager.buildNotification(
                    appContext,
                    arrayOf<CharSequence>(
                        appContext.getString(R.string.group_deleted_push_title),
                        appContext.getString(
                            R.string.group_deleted_push_body_anymore,
                            appContext.getString(R.string.group_leader),
                            GroupNotificationManager.formatGroupName(appContext, groupName)
                        )
                    ),
                    contentIntent, groupPendingIntent, 1000, true
                )
                // The delete intent carries the group id and notification id, so dismissing the
                // notification can be reported per group.
                builder.setDeleteIntent(SettingsConverter.createDeleteIntent(appContext, groupId, notificationId))
                val notificationManager = appContext.getSystemService("notification") as NotificationManager
                notificationManager.notify(
                    GroupNotificationManager.notificationTag((groupId?.hashCode() ?: 0).toString()),
                    4, builder.build()
                )
                val watchIntent = Intent("com.samsung.android.calendar.ACTION_GROUP_DELETED")
                watchIntent.putExtra("group_name", groupName)
                watchIntent.putExtra("group_id", groupId)
                watchIntent.putExtra("group_requester_name", requesterName)
                // The watch gets the deletion only through this permission-guarded broadcast.
                appContext.sendBroadcast(watchIntent, READ_CALENDAR_SETTINGS_PERMISSION)
                Logger.debug(NOTIFICATION_TAG, "Send request group deleted to watch.")
            }
        } else if (ACTION_CALENDAR_SYNC_COMPLETED == action) {
            val manager = provider.getManager(context)
            val eventsJson = groupData.eventsJson
            // This fallback is used when an item has no entry in `eventIds`.
            val defaultEventId: Long = -1L
            // A missing context or empty JSON ends the method before any parsing.
            val appContext = manager.contextRef.get() as Context?
            if (appContext == null) {
                Logger.debug(NOTIFICATION_TAG, "Context is empty.")
                return
            }
            if (TextUtils.isEmpty(eventsJson)) {
                Logger.debug(NOTIFICATION_TAG, "events is empty.")
                return
            }
            try {
                // Entries for which parseEvent returns null are dropped. saveEvents receives the
                // filtered list even when it is empty, and only then does an empty list end the
                // method.
                val array = JSONArray(eventsJson)
                val list = ArrayList<GroupEventItem>()
                val length = array.length()
                for (index in 0 until length) {
                    val jsonObject = array.getJSONObject(index)
                    val item = GroupNotificationManager.parseEvent(jsonObject)
                    if (item != null) {
                        list.add(item)
                    }
                }
                manager.saveEvents(appContext, list)
                if (list.isEmpty()) {
                    Logger.verbose(NOTIFICATION_TAG, "data list is empty")
                    return
                }
                // findEventIds maps eventUid to an event id. A uid with no entry yields null and
                // falls back to -1.
                val eventIds = GroupNotificationManager.findEventIds(appContext, list)
                for (item in list) {
                    val groupId = item.groupId
                    val notificationId = GroupNotificationManager.notificationId(groupId)
                    // "M" and "A" open the synced event, "D" and the rest open the main screen.
                    val targetIntent = when (item.type) {
                        "M" -> SettingsConverter.createEventIntent(
                            (eventIds[item.eventUid] as Long?) ?: defaultEventId, appContext
                        )
                        "D" -> createLauncherIntent(appContext)
                        "A" -> {
                            val eventId = (eventIds[item.eventUid] as Long?) ?: defaultEventId
                            // An id of -2 swaps the event intent for the main screen and rewrites
                            // the item's type to "D", so buildEventTexts below receives it as a
                            // "D" item. The default -1 does not match here and still builds an
                            // event intent with -1.
                            if (eventId == -2L) {
                                val launcherIntent = createLauncherIntent(appContext)
                                item.type = "D"
                                launcherIntent
                            } else {
                                SettingsConverter.createEventIntent(eventId, appContext)
                            }
                        }
                        else -> createLauncherIntent(appContext)
                    }
                    // The tap intent always opens the main screen with request code 0. The item's
                    // target uses notificationId, which items of the same group share.
                    val mainIntent = createLauncherIntent(appContext)
                    val contentIntent = SettingsConverter.createPendingIntent(0, appContext, mainIntent)
                    val eventPendingIntent = SettingsConverter.createPendingIntent(notificationId, appContext, targetIntent)
                    val builder = manager.buildNotification(
                        appContext, GroupNotificationManager.buildEventTexts(appContext, item),
                        contentIntent, eventPendingIntent, 2000, false
                    )
                    builder.setDeleteIntent(SettingsConverter.createDeleteIntent(appContext, groupId, notificationId))
                    val notificationManager = appContext.getSystemService("notification") as NotificationManager
                    // Alert settings are applied to the builder before build(), so they take
                    // effect in the posted notification.
                    AlertPolicy.applyAlertSettings(appContext, builder, 0)
                    // Every item of one group posts under the same tag and id 4. Within one sync,
                    // only the last item for a group stays visible.
                    notificationManager.notify(
                        GroupNotificationManager.notificationTag(groupId.hashCode().toString()),
                        4, builder.build()
                    )
                    // The whole eventsJson is broadcast once per item, not just this item, so
                    // three parsed items send it three times.
                    val watchIntent = Intent("com.samsung.android.calendar.ACTION_EVENTS_SYNC_COMPLETED")
                    watchIntent.putExtra("key_events_sync_data", eventsJson)
                    appContext.sendBroadcast(watchIntent, READ_CALENDAR_SETTINGS_PERMISSION)
                    Logger.debug(NOTIFICATION_TAG, "Send event synced to watch.")
                }
            } catch (e: Exception) {
                // Any exception is logged with its message and stops processing, whether it comes
                // from malformed JSON or from a call inside the loop. Notifications already posted
                // stay.
                ErrorLogger.log("Exception occurs when get json array : ", e.message, NOTIFICATION_TAG)
                return
            }
        } else if (ACTION_GROUP_DELEGATE_AUTHORITY_PUSH == action) {
            val manager = provider.getManager(context)
            val appContext = manager.contextRef.get() as Context?
            if (appContext != null) {
                val notificationId = GroupNotificationManager.notificationId(groupData.groupId)
                // Both PendingIntents open the group detail intent. If detail intents for two
                // groups differ only in extras, FLAG_UPDATE_CURRENT makes the shared code-0 one
                // carry the latest group's extras.
                val detailIntent = manager.createGroupDetailIntent(groupData.groupId)
                val contentIntent = PendingIntent.getActivity(appContext, 0, detailIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                val groupPendingIntent = PendingIntent.getActivity(appContext, notificationId, detailIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                // buildTexts receives code 1005 together with the requester, group name and detail
                // text.
                val builder = manager.buildNotification(
                    appContext,
                    GroupNotificationManager.buildTexts(
                        PUSH_DELEGATE_AUTHORITY_CODE, appContext,
                        groupData.requesterName, groupData.groupName, groupData.detailText()
                    ),
                    contentIntent, groupPendingIntent, 1000, true
                )
                val notificationManager = appContext.getSystemService("notification") as NotificationManager
                notificationManager.notify(
                    GroupNotificationManager.notificationTag((groupData.groupId?.hashCode() ?: 0).toString()),
                    4, builder.build()
                )
            }
        } else if (ACTION_CLEAR_GROUP_NOTIFICATION == action) {
            val notificationIds = groupData.notificationIds
            // A null or empty id list does nothing. Otherwise each id is passed to a
            // ClearGroupNotificationAction built from the manager and 7.
            if (notificationIds != null && !notificationIds.isEmpty()) {
                val manager = provider.getManager(context)
                notificationIds.forEach(ClearGroupNotificationAction(manager, 7))
            }
        }
        else if (ACTION_GROUP_NOTIFICATION_CLEARED == action) {
            provider.getManager(context)
            // The manager is fetched, but the clearing itself goes through the static
            // clearNotification with this receiver's context and the parsed group id.
            GroupNotificationManager.clearNotification(context, groupData.groupId)
        }
    }

    /**
     * Builds an explicit MAIN/LAUNCHER intent for MainActivity. NEW_TASK is needed to start an
     * activity from a non-activity context. Combined with CLEAR_TASK, it clears any existing task
     * first, so the user lands on a fresh main screen.
     */
    private fun createLauncherIntent(context: Context): Intent {
        val launcherIntent = Intent()
        launcherIntent.setClass(context, MainActivity::class.java)
        launcherIntent.action = "android.intent.action.MAIN"
        launcherIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        launcherIntent.addCategory("android.intent.category.LAUNCHER")
        return launcherIntent
    }

    companion object {
        private const val TAG = "GroupCalendarReceiver"
        private const val NOTIFICATION_TAG = "GroupCalendarNotificationManager"
        private const val CALENDAR_PACKAGE = "com.samsung.android.calendar"
        private const val READ_CALENDAR_SETTINGS_PERMISSION =
            "com.sec.android.app.calendar.permission.READ_CALENDAR_SETTINGS"

        private const val ACTION_DECLINE_INVITE = "com.samsung.android.calendar.ACTION_DECLINE_INVITE"
        private const val ACTION_ACCEPT_INVITE = "com.samsung.android.calendar.ACTION_ACCEPT_INVITE"
        private const val ACTION_GROUP_INVITE_PUSH =
            "com.samsung.android.mobileservice.social.ACTION_GROUP_INVITE_PUSH"
        private const val ACTION_GROUP_ACCEPT_INVITE_PUSH =
            "com.samsung.android.mobileservice.social.ACTION_GROUP_ACCEPT_INVITE_PUSH"
        private const val ACTION_GROUP_MEMBER_DELETE_PUSH =
            "com.samsung.android.mobileservice.social.ACTION_GROUP_MEMBER_DELETE_PUSH"
        private const val ACTION_GROUP_FORCE_MEMBER_DELETE_PUSH =
            "com.samsung.android.mobileservice.social.ACTION_GROUP_FORCE_MEMBER_DELETE_PUSH"
        private const val ACTION_GROUP_DELETE_PUSH =
            "com.samsung.android.mobileservice.social.ACTION_GROUP_DELETE_PUSH"
        private const val ACTION_CALENDAR_SYNC_COMPLETED =
            "com.samsung.android.mobileservice.social.ACTION_CALENDAR_SYNC_COMPLETED"
        private const val ACTION_GROUP_DELEGATE_AUTHORITY_PUSH =
            "com.samsung.android.mobileservice.social.ACTION_GROUP_DELEGATE_AUTHORITY_PUSH"
        private const val ACTION_CLEAR_GROUP_NOTIFICATION =
            "com.samsung.android.calendar.ACTION_CLEAR_GROUP_NOTIFICATION"
        private const val ACTION_GROUP_NOTIFICATION_CLEARED =
            "com.samsung.android.calendar.ACTION_GROUP_NOTIFICATION_CLEARED"

        /**
         * Prefix of the per-group preference key written when an invitation push arrives.
         */
        private const val INVITATION_CARD_WITH_DIVIDING_LINE = "INVITATION_CARD:"
        private const val PREF_KEY_IS_MANAGE_CALENDAR = "preferences_manage_calendars"

        /**
         * Push codes given to the manager's handle and to buildTexts to select which push is being
         * processed.
         */
        private const val PUSH_MEMBER_DELETED_CODE = 1002
        private const val PUSH_FORCE_MEMBER_DELETED_CODE = 1003
        private const val PUSH_ACCEPT_INVITE_CODE = 1004
        private const val PUSH_DELEGATE_AUTHORITY_CODE = 1005
    }
}
