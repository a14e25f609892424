/*
 * Receives notification actions for calendar alerts: dismiss and snooze from several sources,
 * call, conference, map, birthday snooze, permission changes, cover and media-scan signals, plus
 * the reminder broadcasts themselves. onReceive stores the context, parses the intent into an
 * AlertInfo and branches on the action. Dismiss and snooze go through processNotification, then
 * dispatchNotification, then handleNotification, which runs the event or task repository built
 * lazily by getHandler. When the required permissions are denied, the alert is parked in a static
 * map keyed by context and replayed on the permission-changed broadcast.
 */
package com.samsung.android.app.calendarnotification

import alarm.EventProvider
import alarm.EventRepository
import alarm.TaskProvider
import alarm.TaskRepository
import alert.AlertInfo
import alert.ChannelResolver
import alert.EventData
import alert.Filter
import alert.NotificationChannelHelper
import alert.Notifier
import alertui.AlertLauncher
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import ax.AlertBroadcaster
import callbacks.Callback
import callbacks.Consumer
import com.samsung.android.app.calendarnotification.view.AlertPopupActivity
import com.samsung.android.app.calendarnotification.view.CustomHeadUpService
import com.samsung.android.sdk.cover.ScoverManager
import com.samsung.android.sdk.cover.ScoverState
import common.CommonStrings
import conference.IntentFactory
import cover.CoverHelper
import deps.Dependencies
import device.DeviceCapability
import uv.DeviceModel
import device.DeviceUtils
import display.Checker
import format.Formatter
import holder.EmojiProvider
import media.MediaScanState
import notification.NotificationStrings
import notification.Task
import notipermission.Permissions
import notisettings.NotificationHelper
import parser.AlertBuilder
import permission.PermissionUtils
import prefhelper.PreferenceHelper
import repository.Repository
import repository.ResultCallback
import resolve.Helper
import resolve.Resolver
import util.ActivityStarter
import jw.AnalyticsLogger
import util.Preferences
import java.util.HashMap
import java.util.Optional

open class NotificationActionReceiver : BroadcastReceiver() {
    @JvmField
    var handler: EmojiProvider? = null

    /**
     * Set at the start of every onReceive. Calling any method that reads it before onReceive
     * throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    /**
     * Picks the event or task chain from isEvent, then calls dismiss or snooze on its repository.
     * The ResultCallback gets code 0 for dismiss and 1 for snooze; the direct snooze in
     * processNotification uses 2.
     */
    fun handleNotification(alertInfo: AlertInfo) {
        val provider = getHandler()
        if (alertInfo.isEvent) {
            if (alertInfo.isDismiss) {
                val dependencies = provider.eventHandlers as Dependencies
                (dependencies.repository as Repository).dismiss(alertInfo).addCallback(ResultCallback(dependencies, alertInfo, 0))
                return
            }
            val dependencies = provider.eventHandlers as Dependencies
            (dependencies.repository as Repository).snooze(alertInfo).addCallback(ResultCallback(dependencies, alertInfo, 1))
            return
        }
        if (alertInfo.isDismiss) {
            val dependencies = provider.taskHandlers as Dependencies
            (dependencies.repository as Repository).dismiss(alertInfo).addCallback(ResultCallback(dependencies, alertInfo, 0))
            return
        }
        val dependencies = provider.taskHandlers as Dependencies
        (dependencies.repository as Repository).snooze(alertInfo).addCallback(ResultCallback(dependencies, alertInfo, 1))
    }

    // Builds the event and task handler chains on first use.
    fun getHandler(): EmojiProvider {
        // The chains are built once per receiver instance with the context current at the first
        // call. Later calls reuse them, even if a different context arrives. Both chains get
        // Callback(this, 2), and the event chain's Resolver is built with false.
        if (handler == null) {
            val context = this.context
            val provider = EmojiProvider()
            val eventDependencies = Dependencies()
            val repository = EventRepository()
            repository.formatter = Formatter()
            repository.context = context
            eventDependencies.repository = repository
            eventDependencies.provider = EventProvider(context)
            eventDependencies.resolver = Resolver(context, false)
            eventDependencies.listener = Callback(this, 2)
            provider.eventHandlers = eventDependencies
            val taskDependencies = Dependencies()
            taskDependencies.repository = TaskRepository(context)
            taskDependencies.provider = TaskProvider(context)
            taskDependencies.resolver = Helper(context)
            taskDependencies.listener = Callback(this, 2)
            provider.taskHandlers = taskDependencies
            handler = provider
        }
        return handler!!
    }

    fun processNotification(alertInfo: AlertInfo, snoozeDirectly: Boolean) {
        // An alert parsed from an intent without extras is dropped before any notification is
        // cancelled.
        if (!alertInfo.hasExtras) {
            Log.e(TAG, "[NotificationActionReceiver]Received intent extra is null")
            return
        }
        if (alertInfo.isEvent) {
            val eventIds = alertInfo.eventIds
            if (eventIds != null && eventIds.isNotEmpty()) {
                // A non-empty eventIds array is only logged; processing continues with the
                // single-event fields.
                Log.e(TAG, "[NotificationActionReceiver]There is event ids array for dismiss or snooze events.\nBut we didn't consider the case.")
            }
            // An event with source 0 is treated as source 3, so it also takes the branch for
            // sources 3 and 5 below.
            if (alertInfo.source == 0) {
                alertInfo.source = 3
            }
            // When no list was parsed, the flat eventId, alarmId, begin and end fields are wrapped
            // into a one-element list so the repositories can work on a list.
            if (alertInfo.eventDataList == null) {
                val list = ArrayList<EventData>(1)
                val eventData = EventData()
                eventData.eventId = alertInfo.eventId
                eventData.alarmId = alertInfo.alarmId
                eventData.begin = alertInfo.begin
                eventData.end = alertInfo.end
                list.add(eventData)
                alertInfo.eventDataList = list
            }
        }
        if (alertInfo.source == 3 || alertInfo.source == 5) {
            PreferenceHelper.logInfo(TAG, "[NotificationActionReceiver]dismiss or snooze from wearable")
            val actionValue = alertInfo.actionValue
            // A negative actionValue is made positive, for example -10 becomes 10.
            // Math.negateExact throws ArithmeticException for Int.MIN_VALUE.
            if (actionValue < 0) {
                alertInfo.actionValue = Math.negateExact(actionValue)
            }
            // The stop or snooze broadcast is sent only for the strong alert type while
            // CustomHeadUpService is running; otherwise no local broadcast goes out.
            if (NotificationHelper.isStrongAlertType(this.context) && CustomHeadUpService.isRunning()) {
                if (alertInfo.isDismiss) {
                    AlertBroadcaster.send(this.context, "com.samsung.android.calendar.calendarnotification.ACTION_LOCAL_ALERT_STOP")
                } else {
                    AlertBroadcaster.send(this.context, "com.samsung.android.calendar.calendarnotification.ACTION_LOCAL_ALARM_SNOOZE")
                }
            }
        }
        // Both cancel calls run before the repository work, so the notification disappears even if
        // the alert is later parked for missing permissions.
        Notifier.cancelNotifications(this.context, alertInfo.cancelAll)
        Notifier.cancelNotification(this.context, alertInfo.notificationId, alertInfo.isDismiss, alertInfo.snoozeDuration)
        if (!alertInfo.isDismiss) {
            var duration = alertInfo.snoozeDuration
            // A snooze duration of 0 is replaced by the default from the string resource and
            // written back, so the message and the repository both see the same value.
            if (duration == 0) {
                duration = Integer.parseInt(this.context.getString(CommonStrings.preferences_snooze_duration_default))
            }
            alertInfo.snoozeDuration = duration
            // Source 2 shows the snooze message with duration argument 1, source 4 shows none, and
            // every other source uses showMessage.
            if (alertInfo.source == 2) {
                AlertLauncher.showMessageWithDuration(this.context, NotificationChannelHelper.buildSnoozeMessage(this.context, duration, alertInfo.isEvent), 1)
            } else if (alertInfo.source != 4) {
                AlertLauncher.showMessage(this.context, NotificationChannelHelper.buildSnoozeMessage(this.context, duration, alertInfo.isEvent))
            }
        }
        // Dismissals, and snoozes that are not direct, go through dispatchNotification and may be
        // parked. A direct snooze returns silently when permissions are denied and is not parked.
        // It always uses the event chain, even for tasks, with callback code 2.
        if (!snoozeDirectly || alertInfo.isDismiss) {
            dispatchNotification(alertInfo)
        } else {
            if (PermissionUtils.isDenied(this.context, Permissions.REQUIRED)) {
                return
            }
            val dependencies = getHandler().eventHandlers as Dependencies
            (dependencies.repository as Repository).snooze(alertInfo).addCallback(ResultCallback(dependencies, alertInfo, 2))
        }
    }

    // Keeps the alert until the permission state changes when permissions are missing.
    fun dispatchNotification(alertInfo: AlertInfo) {
        // The map is keyed by context, so a second denied alert for the same context replaces the
        // first. The map is static, so it is shared by every receiver instance in the process.
        if (!PermissionUtils.isDenied(this.context, Permissions.REQUIRED)) {
            handleNotification(alertInfo)
            return
        }
        if (pendingNotifications == null) {
            pendingNotifications = HashMap()
        }
        pendingNotifications!![this.context] = alertInfo
    }

    /**
     * Returns true, meaning skip, when the intent lacks the bDismiss extra (after cancelling
     * notifications with false) or when notifications are disabled.
     */
    fun isExceptionCase(context: Context, intent: Intent): Boolean {
        if (!intent.hasExtra("bDismiss")) {
            Log.e(TAG, "[NotificationActionReceiver]We didn't implement the case. (Doesn't have IS_DISMISS key.")
            Notifier.cancelNotifications(this.context, false)
            return true
        }
        if (!Filter.isNotificationEnabled(context)) {
            return true
        }
        return false
    }

    final override fun onReceive(context: Context, intent: Intent) {
        // Must come first, because every helper below reads this.context rather than the
        // parameter.
        this.context = context
        val action = intent.action
        PreferenceHelper.logInfo(TAG, "[NotificationActionReceiver]onReceive() $action")
        if (action == null) {
            Log.e(TAG, "[NotificationActionReceiver]action is null || exception case for sub screen")
            return
        }
        // On foldables, only the provider-changed action is skipped, and only while the checker is
        // active and the sub screen is in use.
        if (DeviceModel.isFoldable()) {
            val checker = Checker(null)
            if (checker.isActive() && NotificationHelper.isSubScreen(this.context)
                && "com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED" == action) {
                PreferenceHelper.logInfo(TAG, "[NotificationActionReceiver]skip notifying on subScreen")
                Log.e(TAG, "[NotificationActionReceiver]action is null || exception case for sub screen")
                return
            }
        }
        // Every action below works from this single parsed AlertInfo, including actions that
        // ignore it.
        val alertInfo = AlertBuilder(0x1d, false).build(intent)
        PreferenceHelper.logDebug(TAG, "[NotificationActionReceiver]$alertInfo")
        Optional.ofNullable(alertInfo.eventDataList).ifPresent(Consumer(27))
        Optional.ofNullable(alertInfo.taskDataList).ifPresent(Consumer(28))
        when (action) {
            "com.samsung.android.calendar.ACTION_PERMISSION_STATUS_CHANGED" -> {
                // Replays only the alert stored for this context. If one is found, the whole map
                // is cleared, including entries for other contexts. If none is found, the map is
                // left as it is.
                pendingNotifications?.let { next ->
                    next.get(this.context)?.let { pendingAlert ->
                        handleNotification(pendingAlert)
                        pendingNotifications!!.clear()
                    }
                }
            }
            "com.samsung.accessory.saproviders.sacalendar.DISMISS_SNOOZE" -> {
                if (isExceptionCase(context, intent)) {
                    Log.e(TAG, "[NotificationActionReceiver]It is a exception case!")
                    return
                }
                // A negative actionValue produces true here, and that value is passed as
                // snoozeDirectly to processNotification.
                val isDismiss = alertInfo.actionValue < 0
                // With a negative actionValue, a running popup, a non-dismiss alert and the strong
                // alert type, the popup is told to snooze through a package-restricted broadcast.
                // The alert is not processed here.
                if (isDismiss && AlertPopupActivity.isRunning() &&
                    !alertInfo.isDismiss && NotificationHelper.isStrongAlertType(this.context)) {
                    val popupIntent = Intent("com.samsung.android.calendar.SNOOZE_POPUP_ACTION")
                    popupIntent.setPackage(this.context.packageName)
                    this.context.sendBroadcast(popupIntent)
                    return
                }
                processNotification(alertInfo, isDismiss)
            }
            "android.intent.action.MEDIA_SCANNER_FINISHED" -> {
                // Sets the scanned flag once; later scan broadcasts leave it unchanged.
                if (!MediaScanState.isScanned(context)) {
                    MediaScanState.setScanned(context, true)
                }
            }
            "com.samsung.android.calendar.ACTION_TURN_OFF_LED_COVER_NOTIFICATION" -> {
                // The cover state is read only when a CoverHelper instance exists. When it is null
                // or its type is not 11, the broadcast targets the ledcover package.
                var state: ScoverState? = null
                if (CoverHelper.getInstance() != null) {
                    state = ScoverManager(context).coverState
                }
                val command = if (state?.type == 11) "com.sec.android.cover.neoncover" else "com.sec.android.cover.ledcover"
                val newIntent = Intent()
                newIntent.setPackage(command)
                newIntent.action = "com.samsung.android.calendar.FINISH_POPUP_ACTION"
                context.sendBroadcast(newIntent)
                PreferenceHelper.logInfo(TAG, "[NotificationActionReceiver]handleTurnOffLEDNotification | Send broadcast : ACTION_FINISH_ALERT_POPUP_ACTIVITY")
            }
            "com.android.calendar.DISMISS_SNOOZE" -> {
                if (isExceptionCase(context, intent)) {
                    Log.e(TAG, "[NotificationActionReceiver]It is a exception case!")
                    return
                }
                // Passing false means this action never snoozes directly, so its dismiss or snooze
                // always goes through dispatchNotification.
                processNotification(alertInfo, false)
            }
            "com.samsung.android.calendar.CALL" -> {
                Notifier.dismissPanel(this.context)
                Notifier.cancelNotification(this.context, alertInfo.notificationId, true, 0)
                try {
                    // For a value such as tel:123, schemeSpecificPart gives 123. A value without a
                    // scheme is kept as a whole.
                    val encodedNumber = Uri.parse(alertInfo.phoneNumber).schemeSpecificPart
                    val dialIntent = Intent("android.intent.action.DIAL", Uri.fromParts("tel", encodedNumber, null))
                    dialIntent.putExtra("withSpecialChar", true)
                    dialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // The first activity that resolves the dial intent wins; the device dialer
                    // package is used only when none resolves.
                    val packageList = this.context.packageManager.queryIntentActivities(dialIntent, 0)
                    if (packageList != null && packageList.isNotEmpty()) {
                        dialIntent.setPackage(packageList[0].activityInfo.packageName)
                    } else {
                        dialIntent.setPackage(DeviceUtils.getDialerPackage(this.context))
                    }
                    ActivityStarter.start(this.context, dialIntent)
                    // Only the first number is dialed; the toast says so when the alert carries
                    // more than one.
                    if (alertInfo.phoneNumberCount > 1) {
                        AlertLauncher.showToast(this.context, NotificationStrings.alert_connect_to_first_phone_number)
                    }
                    AnalyticsLogger.log("030", "1313")
                } catch (e: ActivityNotFoundException) {
                    AlertLauncher.showToast(this.context, CommonStrings.no_application_available)
                    Log.e(TAG, "[NotificationActionReceiver]" + e.toString())
                }
                // The alert is dismissed even when no dialer could be started.
                alertInfo.isDismiss = true
                dispatchNotification(alertInfo)
            }
            "com.samsung.android.calendar.LAUNCH_CONFERENCE", "com.samsung.android.calendar.MAP" -> {
                Notifier.dismissPanel(this.context)
                Notifier.cancelNotification(this.context, alertInfo.notificationId, true, 0)
                val eventDataList = alertInfo.eventDataList
                // Without event data the notification is already cancelled, but the alert is
                // neither dismissed nor recorded.
                if (eventDataList == null || eventDataList.isEmpty()) {
                    Log.e(TAG, "[NotificationActionReceiver]Received map action have no items")
                    return
                }
                // Only the first event in the list is used for both the conference and the map
                // action.
                val eventData = eventDataList[0] as EventData
                if (eventData.eventId == -1L) {
                    Log.e(TAG, "[NotificationActionReceiver]An event id from the received intent is invalid.")
                    return
                }
                when (action) {
                    "com.samsung.android.calendar.LAUNCH_CONFERENCE" -> {
                        val intentLauncher = IntentFactory.createLaunchIntent(this.context, eventData.conferenceUrl)
                        // NEW_TASK is needed to start an activity from a receiver context.
                        // CLEAR_TASK also clears any task the target activity already has.
                        intentLauncher.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        this.context.startActivity(intentLauncher)
                    }
                    "com.samsung.android.calendar.MAP" -> {
                        // The E6 fields are divided by 1,000,000 to get degrees, for example
                        // 37500000 becomes 37.5.
                        this.context.startService(Intent().setClass(this.context, NavigationService::class.java)
                            .putExtra("lat", eventData.latitudeE6 / 1000000.0)
                            .putExtra("lng", eventData.longitudeE6 / 1000000.0)
                            .putExtra("location", eventData.getLocation()))
                    }
                }
                // Both flags are forced, so dispatchNotification dismisses the event through the
                // event chain, whatever the intent said.
                alertInfo.isEvent = true
                alertInfo.isDismiss = true
                dispatchNotification(alertInfo)
                // Analytics for MAP are logged only for sources 1 and 2; the conference action
                // logs nothing here.
                if ("com.samsung.android.calendar.MAP" == action) {
                    if (alertInfo.source == 1) {
                        AnalyticsLogger.log("030", "1304")
                    } else if (alertInfo.source == 2) {
                        AnalyticsLogger.log("031", "1304")
                    }
                }
                DeviceUtils.collapsePanels(this.context)
            }
            "com.samsung.android.calendar.ACTION_BIRTHDAY_SNOOZE" -> {
                // Passing true means a birthday snooze, unless flagged as a dismiss, goes straight
                // to the event repository with callback code 2.
                processNotification(alertInfo, true)
            }
            else -> {
                // Reminder-style actions land here and are filtered in order: other user,
                // notifications disabled, birthday reminders turned off, and strong alert with the
                // channel off.
                if (DeviceCapability.isOtherUser()) {
                    PreferenceHelper.logInfo(TAG, "Ignore notification from another user: multi user mode")
                    return
                }
                if (!Filter.isNotificationEnabled(context)) {
                    return
                }
                if ("com.samsung.android.calendar.BIRTHDAY_EVENT_REMINDER" == action) {
                    val birthdayReminder = Preferences.getString(context, "preferences_default_reminder_contact_birthday", "-9999")
                    // The stored value and the fallback are both -9999, so an unset preference
                    // also suppresses birthday reminders.
                    if (birthdayReminder == "-9999") {
                        PreferenceHelper.logInfo(TAG, "[NotificationActionReceiver]Birthday event should not be notified.")
                        return
                    }
                }
                if (NotificationHelper.isStrongAlertType(context) && NotificationHelper.isChannelOff(context)) {
                    Log.e(TAG, "[NotificationActionReceiver]AlertType : Strong && Notification channel is off")
                    return
                }
                // goAsync lets the work outlive onReceive. By the BroadcastReceiver contract, the
                // PendingResult handed to Task has to be finished when the work ends.
                val result = goAsync()
                alertInfo.channelInfo = ChannelResolver.resolve(context)
                Task(this.context, getHandler(), result).execute(alertInfo)
                PreferenceHelper.logInfo(TAG, "[NotificationActionReceiver]KEY_NOTIFICATION_TYPE_VALUE = " + NotificationHelper.getNotificationType(context))
            }
        }
    }

    companion object {
        private const val TAG = "SamsungCalendarNoti"

        /**
         * Static, so a parked alert survives across receiver instances and lives as long as the
         * process. It is created on the first parked alert.
         */
        @JvmField
        var pendingNotifications: HashMap<Context, AlertInfo>? = null
    }
}
