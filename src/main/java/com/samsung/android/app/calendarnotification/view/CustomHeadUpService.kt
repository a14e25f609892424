package com.samsung.android.app.calendarnotification.view

import android.app.Application
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.samsung.android.app.calendar.activity.SemBuild
import com.samsung.android.app.calendar.activity.semDisplayDeviceType
import com.samsung.android.app.calendar.activity.semIsPopOver
import com.samsung.android.calendar.R
import com.samsung.android.rubin.sdk.module.fence.MessageLogger
import com.samsung.android.sdk.bixby2.Sbixby

import device.DeviceTypeUtils

import callback.DisplayChangeListener

import pn.AlarmDataFactory
import pn.NotificationData as AlertData
import pn.EventData
import pn.TaskData

import headsup.AlertController
import headsup.AlertDataBuilder
import headsup.HeadUpView
import headsup.ReceiverProxy
import headsup.SbixbyStateListener

import utils.DisplayUtils
import qs.Logger
import utils.MotionUtils

import debug.DebugLogger
import logtext.LogTextBuilder
import fu.AlertLogger

class CustomHeadUpService : Service() {
    var alertHandler: AlertController? = null
    var displayContext: Context? = null
    var displayDeviceType = 0
    var displayManager: DisplayManager? = null
    var headUpView: HeadUpView? = null
    var isFullscreenAlert = false
    var lastDisplayId = -1
    var screenOffReceiverRegistered = false
    var continuityReceiverRegistered = false
    var stopAlarmPopup = false
    var snoozeRunning = false
    val localReceiver = ReceiverProxy(this, 2)
    val screenOffReceiver = ReceiverProxy(this, 0)
    val continuityReceiver = ReceiverProxy(this, 1)
    val displayListener = DisplayChangeListener(this, 1)

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val tag = TAG
        DebugLogger.logAppend(StringBuilder(), tag, "onConfigurationChanged", "SamsungCalendarNoti")
        val alertController = alertHandler
        if (SemBuild.VERSION.SEM_INT >= 2802 && newConfig.semDisplayDeviceType != displayDeviceType
            && newConfig.semDisplayDeviceType == 5 && alertController != null
        ) {
            // Switching to the cover display snoozes the alert
            alertController.snooze(true, false, true, 0)
            snoozeRunning = true
        } else if (headUpView != null && !newConfig.semIsPopOver()) {
            headUpView?.let {
                val headUpSize = createLayoutParams()
                DebugLogger.logAppend(
                    StringBuilder(),
                    HeadUpView.TAG,
                    "onConfigurationChanged",
                    "SamsungCalendarNoti"
                )
                it.configuration = newConfig
                it.layoutParams = headUpSize
                it.container?.run {
                    removeAllViews()
                    it.inflateContent(it.container)
                }
                it.applyLayout()
                it.bindContent()
                val viewManager = it.windowManager
                if (viewManager != null) {
                    val viewGroup = it.container
                    if (viewGroup != null) {
                        viewManager.updateViewLayout(viewGroup, it.layoutParams)
                    }
                }
                it.startShowing()
            }
        }
        val displayType = newConfig.semDisplayDeviceType
        if (displayDeviceType != displayType) {
            displayDeviceType = displayType
        }
    }

    override fun onCreate() {
        val tag = TAG
        DebugLogger.logAppend(StringBuilder(), tag, "onCreate", "SamsungCalendarNoti")
        super.onCreate()
        synchronized(CustomHeadUpService::class.java) { running = true }
        displayDeviceType = resources.configuration.semDisplayDeviceType
        val manager = getSystemService("display") as DisplayManager?
        displayManager = manager
        manager?.registerDisplayListener(displayListener, Handler(Looper.getMainLooper()))
        val alertService = getSystemService("display") as DisplayManager
        val allDisplays = alertService.displays
        var index = 0
        while (true) {
            if (index >= allDisplays.size) {
                displayContext = this
                return
            }
            if ((allDisplays[index].flags and 0x20000) != 0) {
                break
            }
            index += 1
        }
        val externalManager = getSystemService("display") as DisplayManager
        val externalDisplays = externalManager.displays
        var i = 0
        while (true) {
            if (i >= externalDisplays.size) {
                displayContext = this
                return
            }
            val externalDisplay = externalDisplays[i]
            if ((externalDisplay.flags and 0x20000) != 0) {
                val externalDisplayContext = createDisplayContext(externalDisplay)
                displayContext = externalDisplayContext
                return
            }
            i += 1
        }
    }

    override fun onDestroy() {
        val tag = TAG
        DebugLogger.logAppend(StringBuilder(), tag, "onDestroy()", "SamsungCalendarNoti")
        headUpView?.let {
            val builder = StringBuilder()
            val tagName = HeadUpView.TAG
            DebugLogger.logAppend(builder, tagName, "onDestroy()", "SamsungCalendarNoti")
            it.container?.visibility = View.INVISIBLE
            DebugLogger.log(tagName, "removeHeadUpNotification", "SamsungCalendarNoti")
            it.windowManager?.removeView(it.container)
            it.windowManager = null
            it.container?.run {
                setOnTouchListener(null)
                removeAllViews()
            }
            it.container = null
            it.gestureDetector = null
            it.coverManager?.run {
                unregisterListener(it.coverStateListener)
                it.coverManager = null
            }
            it.coverHelper?.run {
                release()
                it.coverHelper = null
            }
            it.context = null
            it.isShowing = false
            it.service.stopSelf()
        }
        Sbixby.getStateHandler().updateStateChange(null)

        MessageLogger.logFlag(
            StringBuilder().append(tag).append("onDestroy() - mIsStartFullscreenAlert:").append(isFullscreenAlert)
                .append(", mStopAlarmPopupService:").append(stopAlarmPopup).append(" | mIsSnoozeRunning = "),
            snoozeRunning,
            "SamsungCalendarNoti"
        )
        val alertController = alertHandler
        if (!isFullscreenAlert && !stopAlarmPopup && alertController != null && !alertController.isFinished) {
            if (!alertController.isActionDone) {
                alertController.sendAlertIntent(alertController.alertIntents[2])
            }
            alertHandler!!.isFinished = false
            val intent = Intent("com.samsung.android.calendar.ACTION_UPDATE_APP_CONTEXT")
                .setPackage(displayContext!!.packageName)
            displayContext!!.sendBroadcast(intent)
        } else if (isFullscreenAlert && !snoozeRunning) {
            val alertIntent = AlarmRingtoneService.alertIntent
            if (alertIntent == null) {
                DebugLogger.log(tag, "startFullScreenAlert | intent is null", "SamsungCalendarNoti")
            } else {
                AlarmDataFactory.startFullScreenAlert(displayContext, alertIntent)
            }
        }
        MessageLogger.logFlag(LogTextBuilder.start(tag, "unregisterReceiver "), screenOffReceiverRegistered, "SamsungCalendarNoti")
        if (screenOffReceiverRegistered) {
            try {
                unregisterReceiver(screenOffReceiver)
            } catch (ex: IllegalArgumentException) {
                AlertLogger.warn(tag, "unregisterReceiver mScreenOffReceiver IllegalArgumentException", "SamsungCalendarNoti")
            }
            LocalBroadcastManager.getInstance(displayContext!!).unregisterReceiver(localReceiver)
            screenOffReceiverRegistered = false
        }
        if (continuityReceiverRegistered) {
            try {
                unregisterReceiver(continuityReceiver)
            } catch (ex: IllegalArgumentException) {
                AlertLogger.warn(tag, "unregisterReceiver mContinuityReceiver IllegalArgumentException", "SamsungCalendarNoti")
            }
            continuityReceiverRegistered = false
        }
        synchronized(CustomHeadUpService::class.java) { running = false }
        displayContext = null
        headUpView = null
        alertHandler = null
        displayManager?.unregisterDisplayListener(displayListener)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flag: Int, startId: Int): Int {
        val tag = TAG
        DebugLogger.logAppend(StringBuilder(), tag, "onStartCommand()", "SamsungCalendarNoti")
        if (intent == null) {
            stopSelf()
            return 2
        }
        if (!intent.getBooleanExtra("startAlarmPopupService", false)) {
            stopAlarmPopup = intent.getBooleanExtra("stop_popup_service", false)
            val dismiss = intent.getBooleanExtra("dismiss_by_head_hestures", false)
            MessageLogger.logFlag(
                LogTextBuilder.start(tag, "onStartCommand - stopAlarmPopupService:"),
                stopAlarmPopup,
                "SamsungCalendarNoti"
            )
            if (stopAlarmPopup) {
                headUpView?.dismiss()
                synchronized(CustomHeadUpService::class.java) { running = false }
                val alertController = alertHandler
                if (alertController != null && dismiss) {
                    alertController.sendAlertIntent(alertController.alertIntents[2])
                }
                return 2
            }
        }
        headUpView?.let { old ->
            old.container?.takeIf { c -> c.isAttachedToWindow }?.let { c -> old.windowManager?.removeView(c) }
            old.windowManager = null
        }
        headUpView = HeadUpView(displayContext, createLayoutParams(), this)
        val ctx = displayContext
        val view = headUpView!!

        val controller = AlertController(ctx, view)
        alertHandler = controller
        view.alertController = controller
        controller.isActionDone = false
        controller.isEvent = intent.getBooleanExtra("is_event", true)
        controller.alertStartId = intent.getIntExtra("alert_start_id", -1)
        val alertType = if (intent.getIntExtra("alert_type", 1) != 2) 1 else 2
        controller.alertType = alertType
        if (controller.isEvent) {
            val eventData = AlarmDataFactory.createEventData(intent)
            controller.eventData = eventData
        } else {
            val taskData = AlarmDataFactory.createTaskData(intent)
            controller.taskData = taskData
        }
        val isBirthday = intent.getBooleanExtra("is_birthday", false)
        intent.putExtra("alert_data", if (controller.isEvent) controller.eventData else controller.taskData)
        val arr = AlertDataBuilder.buildIntents(ctx, intent, controller.alertType, isBirthday, 7)
        controller.alertIntents = arr
        val data: AlertData = if (controller.isEvent) controller.eventData else controller.taskData
        val resources = ctx!!.resources
        data.title = data.title.replace("\n", " ")
        val alertTitle = if (data is EventData) {
            val eventData = data as EventData
            if (TextUtils.isEmpty(eventData.title)) {
                eventData.title = resources.getString(R.string.no_title)
            }
            eventData.title
        } else {
            val title = if (data is TaskData) {
                val taskData = data as TaskData
                if (TextUtils.isEmpty(taskData.title)) {
                    taskData.title = resources.getString(R.string.my_task)
                }
                taskData.title
            } else {
                ""
            }
            title
        }
        controller.title = alertTitle
        val timeStr = AlarmDataFactory.formatTime(ctx, if (controller.isEvent) controller.eventData else controller.taskData)
        controller.timeText = timeStr
        if (controller.isEvent) {
            val detail = controller.eventData.detail
            controller.detailText = if (!MotionUtils.isEmpty(detail)) detail else ""
        }
        val relativeFlag = RelativeLayout(view.context).also { view.container = it }
        view.inflateContent(relativeFlag)
        view.bindContent()
        view.applyLayout()
        val winService = view.context.getSystemService("window") as WindowManager
        view.windowManager = winService
        winService.addView(view.container, view.layoutParams)
        val container = view.container
        val listener = view.touchListener
        container.setOnTouchListener(listener)
        val detectorListener = view.gestureListener
        GestureDetector(view.context, detectorListener).also { view.gestureDetector = it }
        view.startShowing()
        val closeIntent = Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS")
        sendBroadcast(closeIntent)
        MessageLogger.logFlag(
            StringBuilder().append(tag).append("registerReceiver "),
            screenOffReceiverRegistered,
            "SamsungCalendarNoti"
        )
        if (!screenOffReceiverRegistered) {
            val screenFilter = IntentFilter().apply {
                addAction("android.intent.action.SCREEN_OFF")
                addAction("android.intent.action.ACTION_SHUTDOWN")
            }
            registerReceiver(screenOffReceiver, screenFilter, Context.RECEIVER_EXPORTED)
            val localFilter = IntentFilter().apply {
                addAction("com.samsung.android.calendar.calendarnotification.ACTION_LOCAL_ALERT_STOP")
                addAction("com.samsung.android.calendar.calendarnotification.ACTION_LOCAL_ALARM_SNOOZE")
                addAction("com.samsung.android.calendar.action.continuity.DISMISS")
            }
            LocalBroadcastManager.getInstance(displayContext!!).registerReceiver(localReceiver, localFilter)
            screenOffReceiverRegistered = true
        }
        MessageLogger.logFlag(LogTextBuilder.start(tag, "continuityRegisterReceiver "), continuityReceiverRegistered, "SamsungCalendarNoti")
        if (!continuityReceiverRegistered) {
            val continuousFilter = IntentFilter("com.samsung.android.calendar.action.continuity.DISMISS")
            registerReceiver(continuityReceiver, IntentFilter(continuousFilter), Context.RECEIVER_NOT_EXPORTED)
            continuityReceiverRegistered = true
        }
        Sbixby.getStateHandler().updateStateChange(SbixbyStateListener(this))
        return 1
    }

    fun createLayoutParams(): WindowManager.LayoutParams {
        val tag = TAG
        Logger.info("SamsungCalendarNoti", "${tag}layoutFlag : 92276264")

        val params = WindowManager.LayoutParams(2009, 92276264, -3)

        val dm = displayContext!!
        val res = dm.resources
        val ds = dm.getSystemService("display") as DisplayManager
        val displays = ds.displays

        var isDex = false
        for (disp in displays) {
            if ((disp.flags and 0x20000) != 0) {
                isDex = true
                break
            }
        }

        val width = if (isDex) {
            res.getDimensionPixelSize(R.dimen.heads_up_notification_width_dex)
        } else {
            var bool = false
            if (!DeviceTypeUtils.isTablet(dm)) {
                val ref = dm.applicationContext as Application
                val wm = ref.getSystemService("window") as WindowManager
                val disp = wm.defaultDisplay

                val size = Point()
                val metrics = DisplayMetrics()
                disp.getRealSize(size)
                disp.getRealMetrics(metrics)

                // Smallest side of at least 600dp counts as a large screen
                if ((Math.min(size.x, size.y) / metrics.density).toInt() > 600) {
                    bool = true
                }
            } else {
                bool = true
            }

            if (!DeviceTypeUtils.usesTabletLayout() && (!bool || DisplayUtils.isCompactMode(dm))) {
                val application = this.application
                val wm = application.getSystemService("window") as WindowManager
                val `as` = DebugLogger.getDisplaySize(wm.defaultDisplay)
                val x = `as`.x
                (if (x > `as`.y) {
                    x * 0.6f + res.getDimensionPixelSize(R.dimen.heads_up_notification_margin_start_and_end) * 2
                } else {
                    x * 1.0f
                }).toInt()
            } else if (res.configuration.smallestScreenWidthDp >= 750) {
                res.getDimensionPixelSize(R.dimen.heads_up_notification_width_tablet_size_750_over)
            } else {
                res.getDimensionPixelSize(R.dimen.heads_up_notification_width_tablet_size)
            }
        }

        params.width = width
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.TOP
        params.title = this.javaClass.name
        return params
    }

    companion object {
        @JvmField
        val TAG: String = Logger.makeTag("CustomHeadUpService")

        @JvmField
        var running = false

        @JvmStatic
        fun isRunning(): Boolean {
            MessageLogger.logFlag(StringBuilder().append(TAG).append("isRunning:"), running, "SamsungCalendarNoti")
            return running
        }
    }
}
