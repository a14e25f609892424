/*
 * Runs a calendar alarm as a started foreground service. Each start puts the supplied notification
 * in the foreground, registers one receiver for local alert actions and system broadcasts, and
 * enables palm-motion muting where the input device supports it. It then either shows the alarm,
 * or, when a popup or head-up view is already up, dismisses that view, re-posts the displaced
 * alarm to the tray and hands the new intent to a delayed task. The companion tags are shared
 * across instances under the class lock. onDestroy undoes the controller, receiver, foreground
 * state, palm mute and tags.
 */
package com.samsung.android.app.calendarnotification.view

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.PowerManager
import android.telephony.TelephonyManager
import androidx.appcompat.app.ScreenUpdateReceiver
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import ax.AlertBroadcaster
import ax.AlertController
import com.samsung.android.hardware.secinputdev.SemInputDeviceManager
import com.samsung.android.rubin.sdk.module.fence.MessageLogger
import dx.AlarmServiceHelper
import dx.FlashNotifier
import dx.PalmMuteManager
import fu.AlertLogger
import jv.AlarmCleaner
import debug.DebugLogger
import ny.NotificationHelper
import ny.TimerHelper
import pn.AlarmDataFactory
import pn.EventData
import pn.NotificationChannelHelper
import pn.NotificationData
import pn.TaskData
import qm.DelayedAlarmTask
import qn.AlertPolicy
import qn.EventNotificationBuilder
import qn.TaskNotificationBuilder
import qs.Logger
import logtext.LogTextBuilder
import uv.DeviceCapability
import java.util.ArrayList

class AlarmRingtoneService : Service() {
    companion object {
        val TAG: String = Logger.createTag("AlarmRingtoneService")
        /**
         * "0" marks that no tag is recorded; onDestroy resets both tags to it.
         */
        var sCurrentTag = "0"
        var sPreviousTag = "0"
        /**
         * Holds the last intent that went through displayAlarmPopup. onStartCommand reads its
         * is_event flag when a new alarm displaces the one on screen.
         */
        var alertIntent: Intent? = null

        /**
         * Shifts the current tag into the previous slot, but only when one is recorded. Example:
         * from "0", setting "A" leaves previous "0" and current "A"; setting "B" then gives
         * previous "A" and current "B".
         */
        fun setCurrentTag(tag: String) {
            synchronized(AlarmRingtoneService::class.java) {
                if (sCurrentTag != "0") {
                    sPreviousTag = sCurrentTag
                }
                sCurrentTag = tag
            }
        }
    }

    /**
     * Non-null only between the enable step in onStartCommand and releasePalmMute, which uses it
     * as its guard. Clearing it early means motion is never disabled.
     */
    var palmMuteManager: PalmMuteManager? = null
    /**
     * Created lazily in displayAlarmPopup and nulled by stopAlertController. While it is set, a
     * restart with a null intent does not stop the service.
     */
    var alertController: AlertController? = null
    /**
     * These flags are overwritten by handleIntent. onStartCommand also sets
     * removeNotificationGroup, but with a default of false, while handleIntent defaults it to
     * true.
     */
    var isEvent = false
    var isBirthday = false
    var removeNotificationGroup = false
    /**
     * Set to the service at the top of each onStartCommand. It is null until the first start,
     * which is why showAgainNotification and onDestroy check it.
     */
    var mContext: AlarmRingtoneService? = null

    /**
     * handleIntent fills only the field matching isEvent. The other keeps whatever an earlier
     * alarm left in it.
     */
    var eventData: EventData? = null
    var taskData: TaskData? = null

    /**
     * A single instance is used for all three registrations, so unregistering by this reference
     * removes them together.
     */
    val alarmReceiver = ScreenUpdateReceiver(this, 15)
    /**
     * Guards against registering or unregistering the receiver twice within one service instance.
     */
    var receiverRegistered = false

    /**
     * Returns true when the popup activity or the head-up service is running. When the head-up
     * service is running, only that service is asked to stop and the alert controller is left
     * untouched. Otherwise a local stop action is broadcast and the controller is torn down.
     */
    fun dismissActivePopup(): Boolean {
        val appContext = this.applicationContext
        val popupRunning = AlertPopupActivity.isRunning()
        val headUpRunning = CustomHeadUpService.isRunning()
        val shouldDismiss = popupRunning || headUpRunning
        if (shouldDismiss) {
            if (headUpRunning) {
                // The head-up service is stopped by starting it with a stop flag, so it handles
                // its own shutdown.
                appContext.startService(Intent(appContext, CustomHeadUpService::class.java).apply {
                    putExtra("stop_popup_service", true)
                })
            } else {
                AlertBroadcaster.sendLocalAction(appContext, "com.samsung.android.calendar.calendarnotification.ACTION_LOCAL_ALERT_STOP")
                stopAlertController()
            }
        }
        return shouldDismiss
    }

    fun displayAlarmPopup(intent: Intent) {
        Logger.info("SamsungCalendarNoti", TAG + "displayAlarmPopup")
        val appContext = this.applicationContext
        var result = true
        var shouldDisplay = result
        // On supported devices a full-screen alert needs an interactive screen, and a missing
        // PowerManager counts as not interactive. On other devices shouldDisplay stays true.
        if (DeviceCapability.isSupported()) {
            val powerManager = this.getBaseContext().getSystemService("power") as PowerManager?
            if (powerManager == null) {
                AlertLogger.logError(TAG, "shouldDisplayFullScreenAlert - PowerManager is null", "SamsungCalendarNoti")
                result = false
            } else {
                result = powerManager.isInteractive
            }
            shouldDisplay = result
        }

        // The full-screen path also needs the popup to be allowed or preferred. Otherwise the
        // alarm goes to the head-up service.
        if (shouldDisplay && (NotificationHelper.canShowAlertPopup(appContext, false) || AlertPolicy.isPopupPreferred(false, false))) {
            AlarmDataFactory.startFullScreenAlert(appContext, intent)
        } else {
            val TAG = AlarmDataFactory.TAG
            // These extras are read with the same defaults handleIntent uses, except
            // remove_notification_group, which defaults to false here.
            val isEvent = intent.getBooleanExtra("is_event", true)
            val removeNotiGroup = intent.getBooleanExtra("remove_notification_group", false)
            val isBirthday = intent.getBooleanExtra("is_birthday", false)
            val alarmStartId = intent.getIntExtra("alert_start_id", -1)

            // Exactly one of the two is built, so the list always has one element, and that
            // element is null if the factory returns null.
            val eventData = if (isEvent) AlarmDataFactory.createEventData(intent) else null
            val taskData = if (!isEvent) AlarmDataFactory.createTaskData(intent) else null
            val notificationData: NotificationData? = if (isEvent) eventData else taskData
            val notificationDatas = ArrayList<NotificationData?>(1)
            notificationDatas.add(notificationData)

            val extras = Bundle()
            extras.putSerializable("notification_data_array", notificationDatas)

            val headUpServiceClass: Class<CustomHeadUpService>? = try {
                CustomHeadUpService::class.java
            } catch (e: ClassNotFoundException) {
                AlertLogger.logError(TAG, "Cannot find CustomHeadUpService", "SamsungCalendarNoti")
                null
            }
            val popupServiceIntent = Intent(appContext, headUpServiceClass)
            popupServiceIntent.putExtra("startAlarmPopupService", true)
            // The head-up service receives 1 for an event alert and 2 for a task alert.
            val alertType = if (isEvent) 1 else 2
            popupServiceIntent.putExtra("alert_type", alertType)
            popupServiceIntent.putExtra("remove_notification_group", removeNotiGroup)
            popupServiceIntent.putExtra("is_event", isEvent)
            popupServiceIntent.putExtra("is_birthday", isBirthday)
            popupServiceIntent.putExtras(extras)
            // onStartCommand stores its startId under this key before calling here; -1 appears
            // only if the key is absent.
            popupServiceIntent.putExtra("alert_start_id", alarmStartId)
            appContext.startService(popupServiceIntent)

            if (DeviceCapability.isSupported()) {
                // This scheduling runs only on the head-up path and only on supported devices,
                // using the AlarmDataFactory tag that shadows the service's TAG.
                TimerHelper.schedule(appContext, TAG, 300L)
            }
        }
        // Recorded on both paths, so a later displacing alarm can compare its type with this one.
        alertIntent = intent
        DebugLogger.log(TAG, "startAlertController", "SamsungCalendarNoti")
        // A second call reuses the existing controller. mContext is the service itself, set by
        // onStartCommand.
        if (alertController == null) {
            alertController = AlertController(mContext)
        } else {
            DebugLogger.log(TAG, "startAlertController - already created", "SamsungCalendarNoti")
        }
        // Loads eventData or taskData so showAgainNotification can rebuild this alarm if a later
        // one displaces it.
        handleIntent(intent)
    }

    /**
     * Copies the alarm type flags into fields and builds only the matching data object from the
     * extras.
     */
    fun handleIntent(intent: Intent) {
        this.isEvent = intent.getBooleanExtra("is_event", true)
        this.isBirthday = intent.getBooleanExtra("is_birthday", false)
        this.removeNotificationGroup = intent.getBooleanExtra("remove_notification_group", true)
        MessageLogger.logFlag(
            StringBuilder().append(TAG).append("handleIntent: currentTag: ").append(sCurrentTag)
                .append(" previousTag:").append(sPreviousTag).append(" isEvent: ").append(isEvent)
                .append(" isBirthday:"),
            isBirthday,
            "SamsungCalendarNoti"
        )
        if (isEvent) {
            eventData = AlarmDataFactory.createEventData(intent)
        } else {
            taskData = AlarmDataFactory.createTaskData(intent)
        }
    }

    /**
     * Shows the notification again.
     * For instance, if a pop-up alarm is triggered while an existing pop-up alarm is showing, then the new alarm is set to the notification tray for a user to check it later.
     */
    fun showAgainNotification() {
        // Returns without posting when mContext is null or the data for the current type is
        // missing.
        DebugLogger.logAppend(StringBuilder(), TAG, "showAgainNotification", "SamsungCalendarNoti")
        val context = mContext
        if (context == null) {
            AlertLogger.logError(TAG, "showAgainNotification | mContext is null", "SamsungCalendarNoti")
            return
        }
        if (isEvent && eventData == null) {
            AlertLogger.logError(TAG, "showAgainNotification | sEventData is null", "SamsungCalendarNoti")
            return
        }
        if (!isEvent && taskData == null) {
            AlertLogger.logError(TAG, "showAgainNotification | sTaskData is null", "SamsungCalendarNoti")
            return
        }

        // Both flags stay false on this path, so the rebuilt notification is posted without
        // articulation.
        var articulation = false
        var hasArticulationDuration = false
        val notification = if (isEvent) {
            if (isBirthday) {
                EventNotificationBuilder.buildBirthdayNotification(context, eventData, articulation, hasArticulationDuration, false, removeNotificationGroup)
            } else {
                // Only regular event notifications take the device vibration type; birthday and
                // task notifications do not.
                EventNotificationBuilder.buildEventNotification(
                    context,
                    eventData,
                    articulation,
                    hasArticulationDuration,
                    false,
                    removeNotificationGroup,
                    NotificationHelper.getVibrationType(context)
                )
            }
        } else {
            TaskNotificationBuilder.buildTaskNotification(context, taskData, articulation, hasArticulationDuration, false, removeNotificationGroup)
        }

        val notificationManager = context.getSystemService("notification") as NotificationManager
        // Uses the previous tag when one is recorded, otherwise the current one. Example: previous
        // "A" and current "B" post under "A"; previous "0" and current "B" post under "B".
        var str = sPreviousTag
        if ("0" == str) {
            str = sCurrentTag
        }
        // Posting with the same tag and id 1 replaces an existing notification rather than adding
        // one.
        notificationManager.notify(str, 1, notification)
    }

    /**
     * When no controller exists this does nothing, so calling it again is a no-op. The steps run
     * in order: cancel the timer, stop the alert, release resources, drop the telephony callback,
     * turn off flash if it is on, then clear the reference.
     */
    fun stopAlertController() {
        DebugLogger.logAppend(StringBuilder(), TAG, "stopAlertController", "SamsungCalendarNoti")
        val alertController = alertController
        if (alertController != null) {
            val context = alertController.context
            val tag = "AlertController"
            Logger.info(tag, "close")
            Logger.info(tag, "removeAlertTimer")
            alertController.alertTimer?.cancel()
            alertController.alertTimer = null
            alertController.stopAlert()
            alertController.releaseResources()
            val telephonyManager = context.getSystemService("phone") as TelephonyManager
            telephonyManager.unregisterTelephonyCallback(alertController.telephonyCallback)
            if (FlashNotifier.isFlashNotificationOn(context)) {
                Logger.info(tag, "stopFlashNotification")
                FlashNotifier.stopFlashNotification(context)
            }
            alertController.isActive = false
            this.alertController = null
        }
    }

    /**
     * Acts only when this instance enabled palm mute. It disables PALM motion and clears the
     * static input-device manager, so the next start fetches it again.
     */
    fun releasePalmMute() {
        if (this.palmMuteManager != null) {
            val PALM_MOTION_filter = PalmMuteManager.TAG
            val palmMuteManager = PalmMuteManager.inputDeviceManager
            if (PalmMuteManager.isPalmMotionSupported && palmMuteManager != null) {
                try {
                    palmMuteManager.enableMotion("PALM", false, "com.samsung.android.calendar")
                } catch (e: Exception) {
                    Logger.error("SamsungCalendarNoti", PALM_MOTION_filter + "disablePalmMute | Exception is occurred | " + e)
                }
                DebugLogger.log(PALM_MOTION_filter, "disablePalmMute", "SamsungCalendarNoti")
            } else {
                AlertLogger.logError(PALM_MOTION_filter, "palmMuteEnable | mPalmMuteManager is null || not supported palm motion", "SamsungCalendarNoti")
            }
            if (PalmMuteManager.inputDeviceManager != null) {
                PalmMuteManager.inputDeviceManager = null
            }
            this.palmMuteManager = null
        }
    }

    /**
     * The service is only started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.info("SamsungCalendarNoti", TAG + "onDestroy")
        // Runs before the mContext check, so the controller is torn down even if no start command
        // ever arrived. The remaining cleanup is skipped in that case.
        stopAlertController()
        val context: Context? = this.mContext
        if (context == null) {
            AlertLogger.logError(TAG, "onDestroy | mContext is null !", "SamsungCalendarNoti")
            return
        }
        unregisterAlertReceiver(alarmReceiver)
        // This also removes the foreground notification (id 2).
        stopForeground(STOP_FOREGROUND_REMOVE)
        releasePalmMute()

        (context.getSystemService("notification") as android.app.NotificationManager).cancel(1)

        // Taken under the same lock as setCurrentTag, so the reset cannot interleave with a tag
        // update.
        synchronized(AlarmRingtoneService::class.java) {
            sCurrentTag = "0"
            sPreviousTag = "0"
        }
        val notificationManager = getSystemService("notification") as NotificationManager?
        notificationManager?.let { NotificationChannelHelper.refreshChannels(it, isEvent) }
        AlarmCleaner.instance.clear()
        // Mirrors the setAlarmActive(true) call at the end of onStartCommand.
        AlarmServiceHelper.setAlarmActive(context, false)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        DebugLogger.logAppend(StringBuilder(), TAG, "onStartCommand", "SamsungCalendarNoti")
        this.mContext = this
        // A null intent is what a START_STICKY restart delivers. Stop only when no alert is
        // ringing.
        if (intent == null) {
            Logger.error("SamsungCalendarNoti", TAG + "onStartCommand - intent is null")
            Logger.info("SamsungCalendarNoti", TAG + "stopService")
            if (alertController == null) {
                stopSelf()
            } else {
                Logger.warning("SamsungCalendarNoti", TAG + "mAlertController is running. Don't stopService")
            }
            return START_NOT_STICKY
        }
        // When this extra is missing, stopSelf is requested, but the rest of this call still runs.
        val latestNotification = intent.getParcelableExtra<Notification>("latest_notification")
        this.removeNotificationGroup = intent.getBooleanExtra("remove_notification_group", false)
        if (latestNotification == null) {
            Logger.error("SamsungCalendarNoti", TAG + "executeForegroundService - latestNotification is null")
            stopSelf()
        } else {
            // Uses foreground id 2, separate from the id 1 used for re-posted alarm notifications.
            startForeground(2, latestNotification)
        }
        // Later consumers of this intent, such as displayAlarmPopup and the delayed task, read
        // this value as alert_start_id.
        intent.putExtra("alert_start_id", startId)
        registerAlertReceiver(alarmReceiver)

        // Palm motion detection used to mute the alert
        val newPalmMuteManager = PalmMuteManager()
        val palmTag = PalmMuteManager.TAG
        try {
            PalmMuteManager.inputDeviceManager = getSystemService("SemInputDeviceManagerService") as SemInputDeviceManager
        } catch (e: Exception) {
            Logger.error("SamsungCalendarNoti", palmTag + "newPalmMuteManager | Exception is occurred | " + e)
        }
        val inputDeviceManager = PalmMuteManager.inputDeviceManager
        if (inputDeviceManager != null) {
            val supportMotion = try {
                inputDeviceManager.isSupportMotion("PALM")
            } catch (e: Exception) {
                Logger.error("SamsungCalendarNoti", palmTag + "isSupportMotion | Exception is occurred | " + e)
                false
            }
            // The support flag changes only when a manager is available; otherwise it keeps its
            // earlier value.
            PalmMuteManager.isPalmMotionSupported = supportMotion
        }
        // Assigned before motion is enabled, so releasePalmMute will later run its disable path.
        this.palmMuteManager = newPalmMuteManager
        val motionManager = PalmMuteManager.inputDeviceManager
        if (PalmMuteManager.isPalmMotionSupported && motionManager != null) {
            try {
                motionManager.enableMotion("PALM", true, "com.samsung.android.calendar")
            } catch (e: Exception) {
                Logger.error("SamsungCalendarNoti", palmTag + "enablePalmMute | Exception is occurred | " + e)
            }
            DebugLogger.log(palmTag, "enablePalmMute", "SamsungCalendarNoti")
        } else {
            AlertLogger.logError(palmTag, "palmMuteEnable | mPalmMuteManager is null || not supported palm motion", "SamsungCalendarNoti")
        }

        Logger.info("SamsungCalendarNoti", TAG + "startAlarm")
        // When something was dismissed, the displaced alarm is kept in the tray and the new intent
        // is processed later; otherwise the new alarm is shown now.
        if (dismissActivePopup()) {
            // The fields still hold the displaced alarm. They are reloaded from its intent, the last
            // one shown (alertIntent), only when their event/task type differs from it.
            val shownIntent = alertIntent
            if (shownIntent != null && isEvent != shownIntent.getBooleanExtra("is_event", true)) {
                handleIntent(shownIntent)
            }
            // Uses the fields of the displaced alarm, not the new intent.
            showAgainNotification()
            // A Handler created with no arguments uses the current thread's looper, so the task
            // runs on that thread about 1000 ms later.
            Handler().postDelayed(DelayedAlarmTask(1, this, intent), 1000)
        } else {
            Logger.info("SamsungCalendarNoti", TAG + "startAlarm - startAlertController called")
            this.displayAlarmPopup(intent)
        }
        // Marks the alarm as active on every start, including one that requested stopSelf for a
        // missing notification.
        AlarmServiceHelper.setAlarmActive(mContext, true)
        // The system may restart the service with a null intent.
        return START_STICKY
    }

    /**
     * Registers the same receiver three times: for local app actions, for exported screen-off and
     * palm-down broadcasts, and for a gesture broadcast. The early return keeps a repeated start
     * from registering it again.
     */
    private fun registerAlertReceiver(receiver: ScreenUpdateReceiver) {
        MessageLogger.logFlag(LogTextBuilder.start(TAG, "registerAlertReceiver "), receiverRegistered, "SamsungCalendarNoti")
        if (receiverRegistered) {
            return
        }
        val filter = IntentFilter()
        filter.addAction("com.samsung.android.calendar.calendarnotification.ACTION_LOCAL_ALARM_ALERT_MUTE")
        filter.addAction("com.samsung.android.calendar.calendarnotification.ACTION_LOCAL_ALARM_ALERT_STOP")
        filter.addAction("com.samsung.android.calendar.calendarnotification.ACTION_LOCAL_ALARM_DISMISS")
        filter.addAction("com.samsung.android.calendar.calendarnotification.ACTION_LOCAL_ALARM_DISMISS_FROM_DETAIL")
        filter.addAction("com.samsung.android.calendar.calendarnotification.ACTION_LOCAL_ALARM_TIME_OVER")
        filter.addAction("com.samsung.android.calendar.calendarnotification.ACTION_LOCAL_NOTIFICATION_RESTART")
        filter.addAction("com.samsung.android.calendar.calendarnotification.ACTION_LOCAL_SNOOZED_NOTIFICATION_RESTART")
        filter.addAction("com.samsung.android.calendar.calendarnotification.ACTION_LOCAL_ALARM_POWER_KEY_ACTION_DOWN")
        filter.addAction("com.samsung.android.calendar.calendarnotification.ACTION_LOCAL_ALARM_POWER_KEY_ACTION_UP")

        // mContext is set at the top of onStartCommand, the only caller, so it is non-null here.
        LocalBroadcastManager.getInstance(this.mContext!!).registerReceiver(receiver, filter)

        val appFilter = IntentFilter()
        appFilter.addAction("android.intent.action.SCREEN_OFF")
        appFilter.addAction("com.samsung.android.motion.PALM_DOWN")
        registerReceiver(receiver, appFilter, Context.RECEIVER_EXPORTED)

        val popupFilter = IntentFilter()
        popupFilter.addAction("com.samsung.android.accessory.GESTURE_ACTION_NEGATIVE")
        // Only senders that hold this permission can deliver the gesture broadcast.
        registerReceiver(receiver, popupFilter, "com.samsung.accessory.hearablemgr.permission.ACCESS_UNIFIED_HOST_MANAGER", null, Context.RECEIVER_EXPORTED)

        receiverRegistered = true
    }

    private fun unregisterAlertReceiver(receiver: ScreenUpdateReceiver) {
        MessageLogger.logFlag(LogTextBuilder.start(TAG, "unregisterAlertReceiver "), receiverRegistered, "SamsungCalendarNoti")
        if (!receiverRegistered) {
            return
        }
        // Mirrors both registration paths: the local-action one is removed through LocalBroadcastManager, the
        // other two through unregisterReceiver.
        LocalBroadcastManager.getInstance(this.mContext!!).unregisterReceiver(receiver)
        // A single call covers both context registrations, because Context.unregisterReceiver
        // removes every filter registered for that receiver.
        unregisterReceiver(receiver)
        receiverRegistered = false
    }
}
