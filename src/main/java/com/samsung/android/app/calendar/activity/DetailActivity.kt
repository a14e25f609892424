/*
 * Builds and runs a detail screen for a single calendar item: onCreate logs how it was launched,
 * picks a theme, parses the launch intent into a LaunchInfo, and wires a DetailPresenter to
 * repositories, loaders, action callbacks and dialog, state and content controllers. It then
 * requests calendar permission, registers with the event bus and a broadcast receiver. Results
 * from other screens arrive in onActivityResult, directly or replayed from the bus, and each
 * request code becomes a presenter event, a pending action or a handler call.
 * activityResultHandler wraps the presenter, and its target is cast back to DetailPresenter
 * wherever it is used. onSaveInstanceState packs the fragment's state into the start data, and
 * onDestroy releases what onCreate built before calling super.
 */
package com.samsung.android.app.calendar.activity

import accessibility.FocusUtils
import actions.DeferredAction
import alert.AlertHandler
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.text.method.TextKeyListener
import android.util.DisplayMetrics
import android.util.Log
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.appcompat.app.ScreenUpdateReceiver
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import animation.AnimationUpdateListener
import attach.AttachHandler
import binding.CarActivityBinding
import builders.ControllerBuilder
import bus.EventBusHelper
import cache.ImageCache
import calendartype.CalendarType
import callbacks.ActivityCallback
import colorpicker.ColorPickerPopup
import com.samsung.android.app.calendar.commonlocationpicker.BackPressCallback
import com.samsung.android.app.calendarnotification.view.CustomHeadUpService
import com.samsung.android.calendar.R
import qs.Logger
import common.MotionUtils
import consumers.IntentConsumer
import content.ContentController
import detail.BoundsConsumer
import detail.ControllerCallback
import detail.DeliveredActivityResultEvent
import detail.DetailActionCallback
import detail.DetailRouter
import detail.DialogCallback
import detail.FinishRequestEvent
import detail.PermissionDeniedAction
import detail.PermissionGrantedAction
import detail.PresenterCallback
import detail.ResultBundleConsumer
import device.DeviceUtils
import dialogs.DialogController
import disposable.DisposableSet
import event.AttachmentSelectedEvent
import event.GoogleConsentEvent
import event.GoogleConsentUpdateEvent
import event.IntentResultEvent
import event.IntentUpdateEvent
import event.PauseAlertStateEvent
import event.RefreshEvent
import event.ReminderResultEvent
import event.StickerSelectedEvent
import event.TimezoneChangedEvent
import eventbus.FontSizeSeekListener
import org.greenrobot.eventbus.Subscribe
import factory.PresenterFactory
import fontsize.FontSizeCallback
import fragment.DetailFragment
import fragment.EventViewInfo
import helpers.ActivityHelper
import holder.ActivityHolder
import host.DialogHost
import java.util.Optional
import java.util.function.BiFunction
import launch.LaunchInfo
import launch.StringUtils
import listeners.ListenerHolder
import loaders.ResourceLoaderFactory
import loading.DataLoader
import mapping.ActivityFunction
import media.MediaLoader
import model.PendingAction
import notification.NotificationHelper
import observers.ConsumerObserver
import permission.DefaultPermissionListener
import permission.PermissionHelper
import permission.PermissionHelperOwner
import permission.PermissionStage
import permissionlist.PermissionLists
import popup.PopupFactory
import presenter.DetailActionCallbacks
import presenter.DetailPresenter
import presenter.ErrorHandler
import presenter.PresenterConsumer
import replaceintent.ReplaceIntentReceiverRegistry
import repository.RepositoryProvider
import state.StateController
import support.AnalyticsLogger
import support.SupportUtils
import system.DeviceCapability
import system.SystemUtils
import text.TextChecker
import timezone.TimeZoneUtils
import z.PreferenceHelper

/**
 * Implements the insets listener by storing each instance's latest insets under its hash code, and
 * PermissionHelperOwner by handing out its own permissionHelper.
 */
class DetailActivity : AppCompatActivity(), View.OnApplyWindowInsetsListener, PermissionHelperOwner {

    companion object {
        @JvmField
        val DEFAULT_MODE = 0
    }

    /**
     * Assigned during onCreate once launchInfo is set. onDestroy releases the presenter's
     * resources but leaves this field set, so later callers still null-check it.
     */
    @JvmField
    var detailPresenter: DetailPresenter? = null
    @JvmField
    var dialogController: DialogController? = null
    @JvmField
    var stateController: StateController? = null
    @JvmField
    var contentController: ContentController? = null
    /**
     * Wraps the presenter. onActivityResult and onTouchEvent cast its target back to
     * DetailPresenter, so the target must stay the presenter. It is nulled in onDestroy, after
     * which only request code 500 is still handled.
     */
    @JvmField
    var activityResultHandler: AnimationUpdateListener? = null
    @JvmField
    var detailRouter: DetailRouter? = null
    @JvmField
    var launchInfo: LaunchInfo? = null
    /**
     * Starts at 1. onCreate sets 2 for tasks, and also when the extras carry extra_is_event =
     * false.
     */
    @JvmField
    var itemType: Int = 1
    /**
     * Disposed as the last step of onDestroy, before super.onDestroy.
     */
    @JvmField
    val activityDisposables = DisposableSet()
    /**
     * onTouchEvent treats an empty rect as not yet measured and runs the bounds chain before
     * hit-testing ACTION_UP events against it.
     */
    @JvmField
    val touchBounds = Rect()
    /**
     * Filled from the calling_package extra in onCreate. It falls back to "" when the extra is
     * missing.
     */
    @JvmField
    var callingPackage = ""
    /**
     * Its state is saved in onSaveInstanceState and restored at the start of the permission steps
     * in onCreate.
     */
    @JvmField
    val permissionHelper = PermissionHelper(this)
    /**
     * Registered on baseContext in onCreate and unregistered in onDestroy. Both calls catch and
     * log exceptions instead of failing.
     */
    @JvmField
    val updateReceiver: ScreenUpdateReceiver = ScreenUpdateReceiver(this, 1)

    /**
     * Returns INVALID when there is no launch info or its viewType is INVALID. Otherwise it
     * returns the stored preferred start view, using 4 as the stored default, with DAY and
     * DAY_AND_DETAIL both collapsed to DAY. For example, a stored value that maps to
     * DAY_AND_DETAIL yields DAY, and any other type is returned unchanged.
     */
    fun getStartViewType(): CalendarType {
        val info = launchInfo
        return if (info == null || CalendarType.INVALID == info.viewType) {
            CalendarType.INVALID
        } else {
            val current = CalendarType.fromValue(
                PreferenceHelper.getInt(applicationContext, "preferred_startView", 4)
            )
            if (CalendarType.DAY == current || CalendarType.DAY_AND_DETAIL == current) CalendarType.DAY else current
        }
    }

    /**
     * Calls super.onCreate, so onCreate must call this first and only once. With no intent it
     * returns before logging anything. For widget_type 1 the event id is a fixed value; for 2 and
     * 4 it comes from extra_sa_log_event_id, with a fixed fallback for each. Any other widget type
     * leaves the id empty and logs no widget event.
     */
    fun createWithLaunchLog(bundle: Bundle?) {
        super.onCreate(bundle)
        val newIntent = intent ?: return
        val widgetType = newIntent.getIntExtra("widget_type", 0)
        var eventId = ""
        when (widgetType) {
            1 -> {
                eventId = "1415"
            }
            2 -> {
                eventId = newIntent.getStringExtra("extra_sa_log_event_id") ?: "1427"
            }
            4 -> {
                eventId = newIntent.getStringExtra("extra_sa_log_event_id") ?: "1460"
            }
        }

        val widgetTypeInt = newIntent.getIntExtra("widget_type", 0)
        // The write-mode flag is logged on its own, whatever the widget type.
        if (newIntent.getBooleanExtra("extra_launch_write_mode_from_month_widget", false)) {
            AnalyticsLogger.logEvent("041", "1425")
        }
        // Each widget type logs under its own screen id. Type 2 adds the extra_sa_log_detail
        // string only when that extra is present.
        when (widgetTypeInt) {
            1 -> AnalyticsLogger.logEvent("041", eventId)
            2 -> {
                if (newIntent.hasExtra("extra_sa_log_detail")) {
                    AnalyticsLogger.logEventDetail("042", eventId, newIntent.getStringExtra("extra_sa_log_detail"))
                } else {
                    AnalyticsLogger.logEvent("042", eventId)
                }
            }
            4 -> AnalyticsLogger.logEvent("046", eventId)
        }
    }

    /**
     * Unless MotionUtils.keepsBaseContext accepts the context as is, the base is wrapped in the
     * device locale. The app-wide AppCompat night mode is also set from the device setting.
     */
    public override fun attachBaseContext(newBase: Context) {
        if (MotionUtils.keepsBaseContext(newBase)) {
            super.attachBaseContext(newBase)
        } else {
            val currentLocale = DeviceUtils.getLocale(newBase)
            super.attachBaseContext(DeviceUtils.wrapLocale(newBase, currentLocale))
            AppCompatDelegate.setDefaultNightMode(DeviceUtils.getNightMode(newBase))
        }
    }

    override fun providePermissionHelper(): PermissionHelper = permissionHelper

    /**
     * Every call is logged. Any result that is not RESULT_OK, or that has no intent, is ignored
     * before the request code is examined.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        PreferenceHelper.log("DetailActivity", "onActivityResult requestCode[$requestCode] resultCode[$resultCode]")
        if (resultCode != RESULT_OK || intent == null) return

        // Code 500 is handled before the result handler is looked up, so timezone results still
        // reach the presenter even after activityResultHandler has been nulled.
        if (requestCode == 500) {
            val timeZone = intent.getStringExtra("timezone")
            if (!TextUtils.isEmpty(timeZone)) {
                // Keeps the text before the first comma. For example, "Europe/Paris,Paris" gives
                // "Europe/Paris", and the analytics detail is "1" only when this matches the home
                // timezone id; otherwise it is "2".
                val timezoneString = timeZone?.split(",")?.dropLastWhile { it.isEmpty() }?.toTypedArray()?.get(0)
                AnalyticsLogger.logEventDetail(
                    "066",
                    "1663",
                    if (timezoneString == TimeZoneUtils.getHomeTimeZoneId()) "1" else "2"
                )
                detailPresenter?.dispatch(TimezoneChangedEvent(timezoneString ?: ""))
            }
            return
        }

        // Every other code needs the handler. Without it, the result is dropped silently.
        val resultHandler = activityResultHandler ?: return
        // The handler's target must be a DetailPresenter, or this cast throws.
        val presenter = resultHandler.target as DetailPresenter

        when (requestCode) {
            100, 101 -> {
                // The location bundle reaches ResultBundleConsumer mode 0 only when the extra
                // exists. Codes 100 and 101 share this path.
                Optional.ofNullable(intent.getBundleExtra("bundle_key_location_result"))
                    .ifPresent(ResultBundleConsumer(resultHandler, 0))
            }
            110 -> presenter.dispatch(RefreshEvent())
            200 -> {
                // Copies the four reminder extras into a new bundle, using the defaults -1, false,
                // null list and 0 when an extra is missing.
                val bundle = Bundle().apply {
                    putInt("extra_reminder_item_value", intent.getIntExtra("extra_reminder_item_value", -1))
                    putBoolean("extra_is_new_reminder", intent.getBooleanExtra("extra_is_new_reminder", false))
                    putSerializable(
                        "extra_reminder_data_list",
                        intent.getSerializableExtra("extra_reminder_data_list") as ArrayList<*>?
                    )
                    putInt("extra_pause_alert_state", intent.getIntExtra("extra_pause_alert_state", 0))
                }
                val reminderEvent = ReminderResultEvent(bundle)
                // The reminder result is stored as the presenter's pending action (kind 21) rather
                // than dispatched here.
                presenter.pendingAction = PendingAction(21, presenter, reminderEvent, bundle)
            }
            300 -> {
                // Passes all extras to ResultBundleConsumer mode 1. Nothing happens when the
                // intent has no extras.
                Optional.ofNullable(intent.extras).ifPresent(ResultBundleConsumer(resultHandler, 1))
            }
            305 -> {
                presenter.handleResultIntent(intent)
            }
            400 -> {
                val result = intent.getStringArrayListExtra("result")
                // The string-list result becomes pending action 26 only when the "result" extra is
                // present.
                if (result != null) presenter.pendingAction = DeferredAction(26, presenter, result)
            }
            600 -> {
                val sharedFileUri = intent.data
                if (sharedFileUri != null) {
                    val contactUri = sharedFileUri.toString()
                    // Stores the returned data URI, as a string, as pending action 27. With no
                    // data URI, nothing is stored.
                    presenter.pendingAction = DeferredAction(27, presenter, contactUri)
                }
            }
            700 -> {
                val bundle = Bundle()
                val stickerIds = intent.getStringArrayExtra("event_sticker_id")
                var stickerId = ""
                // Only the first sticker id is used. A null array, or a first entry that
                // TextChecker reports as empty, sends "" instead.
                if (stickerIds != null && !TextChecker.isEmptyText(stickerIds[0])) {
                    stickerId = stickerIds[0]
                }
                bundle.putString("event_sticker_id", stickerId)
                bundle.putString("event_sticker_event_code", intent.getStringExtra("event_sticker_event_code"))
                presenter.dispatch(StickerSelectedEvent(bundle))
            }
            800 -> {
                // Starts from the result's extras, or from an empty bundle when there are none, so
                // the attachment event always gets a bundle.
                var data = intent.extras
                if (data == null) data = Bundle()
                val clipData = intent.clipData
                if (clipData != null && clipData.itemCount > 0) {
                    val selectedItems = (0 until clipData.itemCount).map { clipData.getItemAt(it).uri }
                    val cloudAccountName = intent.getStringExtra("CLOUD_ACCOUNT_NAME")
                    // Without CLOUD_ACCOUNT_NAME the URIs go under selectedItems. With it, they go
                    // under selectedDriveFiles together with the account name. The event is
                    // dispatched even when clip data is missing or empty.
                    if (cloudAccountName == null) {
                        data.putParcelableArrayList("selectedItems", ArrayList(selectedItems))
                    } else {
                        data.putParcelableArrayList("selectedDriveFiles", ArrayList(selectedItems))
                        data.putString("oneDriveAccountName", cloudAccountName)
                    }
                }
                presenter.dispatch(AttachmentSelectedEvent(data))
            }
            900 -> {
                // The request code is written into the intent before its extras are read, so the
                // consent event's bundle carries 900 or 901 under requestGoogleConsent.
                intent.putExtra("requestGoogleConsent", 900)
                presenter.dispatch(GoogleConsentEvent(intent.extras))
            }
            901 -> {
                intent.putExtra("requestGoogleConsent", 901)
                presenter.dispatch(GoogleConsentUpdateEvent(intent.extras))
            }
            902 -> {
                val state = intent.getIntExtra("extra_pause_alert_state", 0)
                presenter.dispatch(PauseAlertStateEvent(state))
            }
            // Codes 1000 and 1001 go straight to the handler together with their request code.
            1000, 1001 -> resultHandler.handleResult(requestCode, intent)
            1002 -> {
                presenter.dispatch(IntentResultEvent(intent))
            }
            1003 -> {
                // Requires the presenter's view to be a DetailFragment. When the check_permission
                // flag is set, the intent reaches IntentConsumer mode 6 only if the fragment's
                // info is in mode 8 and component 11 is found.
                if (intent.getBooleanExtra("check_permission", false)) {
                    presenter.view?.let { view ->
                        val eventViewInfo = (view as DetailFragment).infoHolder.value as EventViewInfo?
                        if (eventViewInfo != null && eventViewInfo.mode == 8) {
                            eventViewInfo.components?.findComponent(11)?.ifPresent(IntentConsumer(intent, 6))
                        }
                    }
                } else {
                    // Without the flag, the first tab of the fragment's tab layout is selected.
                    // Each step is skipped if the tabs or the tab are missing.
                    presenter.view?.let { view ->
                        val fragment = view as DetailFragment
                        Log.e("DetailFragment", "Go to event tab from reminder tab")
                        fragment.tabs?.tabLayout?.getTabAt(0)?.select()
                    }
                }
            }
            1004 -> {
                presenter.dispatch(IntentUpdateEvent(intent))
            }
        }
    }

    /**
     * onDestroy removes the stored entry using the same hashCode key. The insets are then passed
     * to the view's own handling, and its result is returned.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        // Keep the latest insets for this activity instance
        SupportUtils.getInsetsEntry(hashCode()).insets = insets
        return view.onApplyWindowInsets(insets)
    }

    /**
     * Display settings are reapplied, and the dialog host is refreshed so that open dialogs follow
     * the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        SystemUtils.applyDisplaySettings(this)
        dialogController?.let { it.host.refresh() }
    }

    /**
     * The order matters here: super.onCreate runs inside createWithLaunchLog, and setTheme must
     * come before setContentView so that the layout inflates with the chosen theme.
     */
    public override fun onCreate(bundle: Bundle?) {
        createWithLaunchLog(bundle)
        PreferenceHelper.log("DetailActivity", "onCreate")
        SystemUtils.applyDisplaySettings(this)

        // Listed theme packages keep the default detail theme; any other active theme package gets the open theme
        val theme = if (!MotionUtils.ignoresOpenTheme(this)) {
            val currentThemeAsset = Settings.System.getString(contentResolver, "current_sec_active_themepackage")
            if (!TextUtils.isEmpty(currentThemeAsset)) {
                val openedThemes = arrayOf("cn.com.sec.Paperfun.common", "Samsung.Empathy", "com.samsung.colorful_indie", "com.samsung.tungsten_gold", "com.samsung.www.Indie", "com.samsung.www.GoldPlatinum")
                if (openedThemes.contains(currentThemeAsset)) R.style.Theme_SEP10_ActionBar_Detail_Main else R.style.Theme_SEP10_ActionBar_Detail_Main_OpenTheme
            } else {
                R.style.Theme_SEP10_ActionBar_Detail_Main
            }
        } else {
            R.style.Theme_SEP10_ActionBar_Detail_Main
        }
        setTheme(theme)
        setContentView(R.layout.activity_detail)

        // LaunchInfo receives a copy of the launch intent, together with the saved bundle, and
        // parses it at once.
        val newIntent = intent
        val info: LaunchInfo
        if (newIntent != null) {
            info = LaunchInfo(this, Intent(newIntent), bundle)
            info.parse()
            // When the extra is present, the sync account is stored in the static
            // StringUtils.syncAccount, even if its value is null.
            if (newIntent.hasExtra("_sync_account")) {
                val syncAccount = newIntent.getStringExtra("_sync_account")
                StringUtils.syncAccount = syncAccount
                if (!TextUtils.isEmpty(syncAccount)) taskId
                newIntent.getIntExtra("single_version", 1)
            }
            callingPackage = newIntent.getStringExtra("calling_package") ?: ""

            val extras = newIntent.extras
            if (extras != null) {
                // For tasks, the account and sync checks run together and are combined with AND,
                // and any exception counts as false. join waits on the calling thread. A missing
                // account calls finish(), but onCreate continues the setup afterwards.
                if (info.isTask()) {
                    val appContext = applicationContext
                    SystemUtils.checkTaskAccount(appContext)
                        .thenCombineAsync(SystemUtils.checkTaskSync(appContext), BiFunction { m: Boolean, n: Boolean -> m && n })
                        .exceptionally { _ -> false }
                        .join().let { hasTaskAccount ->
                            if (!hasTaskAccount) {
                                PreferenceHelper.log("DetailActivity", "Doesn't have task account")
                                finish()
                            }
                        }
                    itemType = 2
                } else {
                    // extra_is_event defaults to true, so an item counts as an event (1) unless
                    // the flag says otherwise.
                    itemType = if (extras.getBoolean("extra_is_event", true)) 1 else 2
                }

                // For the dual-DAR launch, this cancels the notification with that tag and id 1.
                // Where device-protected storage exists, it clears the shadow notification data
                // there, then dismisses the alert; the alert id is -1 when the extra is absent.
                if (extras.getBoolean("extra_is_for_dual_dar")) {
                    PreferenceHelper.log("DetailActivity", "EXTRA_IS_FOR_DUAL_DAR = true")
                    (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel("2147483646", 1)
                    if (DeviceCapability.supportsDeviceProtectedStorage()) {
                        SupportUtils.putString(createDeviceProtectedStorageContext(), "key_shadow_event_notification_data", "")
                    }
                    val alertId = extras.getLong("extra_alert_id", -1L)
                    AlertHandler.dismissAlert(info.eventId, alertId, this, false)
                }
                // The heads-up for this event is cancelled only when the event id is known (not
                // -1) and the heads-up service is running.
                if (info.eventId != -1L && CustomHeadUpService.isRunning()) {
                    NotificationHelper.cancelHeadsUp(this, info.eventId)
                }
            }
        } else {
            info = LaunchInfo(this, Intent(intent), bundle)
            info.parse()
        }
        launchInfo = info

        actionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<View>(R.id.main_frame)?.let { FocusUtils.adjust(it, 0, 0) }

        // launchInfo was assigned just above from a non-null value, so the wiring below runs on
        // every create that reaches this point.
        val currentInfo = launchInfo
        if (currentInfo != null) {
            // useTaskRepository picks the task repository; otherwise the event repository is used.
            // Both are built on the application context.
            val repository = if (currentInfo.useTaskRepository) {
                RepositoryProvider.getTaskRepository(applicationContext)
            } else {
                RepositoryProvider.getEventRepository(applicationContext)
            }
            val dataLoader = DataLoader(applicationContext)
            val isExternal = currentInfo.isExternal

            detailRouter = DetailRouter(this)
            val beginTime = currentInfo.beginTime
            val endTime = currentInfo.endTime
            val presenter = DetailPresenter()
            presenter.repository = repository
            presenter.dataLoader = dataLoader
            presenter.screenHelper = PresenterFactory.createScreenHelper(this)
            // Both times must be Number instances, or the casts throw.
            val beginTimeMs = (beginTime as Number).toLong()
            val endTimeMs = (endTime as Number).toLong()
            val modelInfo = launchInfo
            // The event model gets the all-day flag (false without info), plus the label,
            // sub-label and extras, which fall back to empty strings and an empty bundle.
            presenter.eventModel = PresenterFactory.createEventModel(
                this,
                beginTimeMs,
                endTimeMs,
                modelInfo != null && modelInfo.isAllDay,
                modelInfo?.label ?: "",
                modelInfo?.subLabel ?: "",
                modelInfo?.extras ?: Bundle()
            )
            presenter.resourceLoader = ResourceLoaderFactory.create(this, false)
            presenter.binding = CarActivityBinding(fragmentManager, CalendarType.DETAIL)
            presenter.imageCache = ImageCache(applicationContext)
            presenter.mediaLoader = MediaLoader(applicationContext)
            // The secondary loader gets its own DisposableSet and the application context.
            // onDestroy releases it along with the presenter.
            val secondaryLoader = DataLoader()
            secondaryLoader.disposables = DisposableSet()
            secondaryLoader.context = applicationContext
            presenter.secondaryLoader = secondaryLoader
            // Every slot uses the same callback class, bound to this activity, with a different
            // integer. The 25 slots use 0 through 24, each exactly once.
            presenter.actionCallbacks = DetailActionCallbacks().apply {
                onShare = DetailActionCallback(this@DetailActivity, 0)
                onCopy = DetailActionCallback(this@DetailActivity, 11)
                onInvite = DetailActionCallback(this@DetailActivity, 17)
                onMap = DetailActionCallback(this@DetailActivity, 18)
                onEmail = DetailActionCallback(this@DetailActivity, 19)
                onCall = DetailActionCallback(this@DetailActivity, 20)
                onMove = DetailActionCallback(this@DetailActivity, 21)
                onEdit = DetailActionCallback(this@DetailActivity, 22)
                onDelete = DetailActionCallback(this@DetailActivity, 23)
                onAttach = DetailActionCallback(this@DetailActivity, 24)
                onSticker = DetailActionCallback(this@DetailActivity, 1)
                onReminder = DetailActionCallback(this@DetailActivity, 2)
                onMessage = DetailActionCallback(this@DetailActivity, 3)
                onRepeat = DetailActionCallback(this@DetailActivity, 4)
                onTimezone = DetailActionCallback(this@DetailActivity, 5)
                onColor = DetailActionCallback(this@DetailActivity, 6)
                onNote = DetailActionCallback(this@DetailActivity, 7)
                onLocation = DetailActionCallback(this@DetailActivity, 8)
                onConference = DetailActionCallback(this@DetailActivity, 9)
                onAccount = DetailActionCallback(this@DetailActivity, 10)
                onPrint = DetailActionCallback(this@DetailActivity, 12)
                onTranslate = DetailActionCallback(this@DetailActivity, 13)
                onUndo = DetailActionCallback(this@DetailActivity, 14)
                onClose = DetailActionCallback(this@DetailActivity, 15)
                onFavorite = DetailActionCallback(this@DetailActivity, 16)
            }
            val modelDataInfo = launchInfo
            val hasModelData = modelDataInfo?.intent?.getBundleExtra("key_model_data") != null
            presenter.isExternal = isExternal
            presenter.hasModelData = hasModelData
            presenter.temporaryMode = false
            val notificationInfo = launchInfo
            presenter.fromNotification = notificationInfo?.fromNotification ?: false
            // True when the boolean extra is set, or when intent_extra_data_key names that same
            // extra. False when there is no launch info.
            presenter.needLaunchCalendarApp = if (notificationInfo != null) {
                val infoIntent = notificationInfo.intent
                val dataKeyMatches =
                    infoIntent.getStringExtra("intent_extra_data_key") == "extra_need_to_launch_calendar_app"
                infoIntent.getBooleanExtra("extra_need_to_launch_calendar_app", false) || dataKeyMatches
            } else {
                false
            }
            presenter.fontSizeListener = FontSizeSeekListener(27, false).apply {
                callback = FontSizeCallback(this@DetailActivity, 12)
            }
            presenter.listenerHolder = ListenerHolder().apply { callback = ActivityCallback(this@DetailActivity, 15) }
            val instanceInfo = launchInfo
            val hasInstance = instanceInfo?.hasInstance ?: false
            val instanceId = instanceInfo?.instanceId ?: -1L
            val searchInfo = launchInfo
            val fromSearch = searchInfo?.fromSearch ?: false
            presenter.hasInstance = hasInstance
            presenter.instanceId = instanceId
            presenter.fromSearch = fromSearch
            // Editable defaults to true. It is applied only if an event model was created.
            val editable = searchInfo?.editable ?: true
            presenter.eventModel?.let { it.editable = editable }

            detailPresenter = presenter
            // The presenter is published first. The result handler and the three
            // PresenterCallbacks (modes 1, 2 and 3) then link it back to this activity.
            activityResultHandler = AnimationUpdateListener(presenter, 15)
            presenter.viewCallback = PresenterCallback(this, 1)

            // The dialog controller gets its own event repository and loader built on the activity
            // context, not the application context used for the presenter's loaders.
            val popupFactory = PopupFactory(this)
            val dialogRepository = RepositoryProvider.getEventRepository(this)
            val dialogLoader = DataLoader(this)
            val dialogHost = DialogHost()
            dialogHost.activity = this
            val controller = DialogController()
            controller.factory = popupFactory
            controller.repository = dialogRepository
            controller.loader = dialogLoader
            controller.host = dialogHost
            dialogController = controller
            controller.callback = DialogCallback()
            presenter.dialogCallback = PresenterCallback(this, 2)

            val builtContentController = ControllerBuilder.createContentController(this)
            val activityHelper = ActivityHelper(this)
            // The state controller receives its content controller and helper before start(). Its
            // callback to the presenter is attached after start().
            val state = StateController(2)
            state.contentController = builtContentController
            state.activityHelper = activityHelper
            state.start()
            stateController = state
            state.callback = ControllerCallback(presenter, 0)
            presenter.stateCallback = PresenterCallback(this, 3)

            val attachHandler = AttachHandler(this)
            // The content controller links a second controller built from this activity, and holds
            // the attach handler. Its callback forwards to the presenter in mode 1.
            val linkedController = ContentController(this as Any, 10)
            val content = ContentController(16, false)
            content.attachHandler = attachHandler
            content.linkedController = linkedController
            contentController = content
            content.callback = ControllerCallback(presenter, 1)
        }

        // The helper's saved state is restored from the incoming bundle (null on first launch)
        // before the init-stage callbacks are set and calendar permission is requested. The
        // granted and denied actions here use mode 0.
        permissionHelper.restoreState(bundle)
        val stage = PermissionStage.DETAIL_CALENDAR_INIT
        permissionHelper.setCallbacks(
            stage,
            PermissionGrantedAction(this, 0),
            PermissionDeniedAction(this, 0)
        )
        permissionHelper.request(
            stage,
            PermissionLists.CALENDAR,
            DefaultPermissionListener(),
            null,
            null
        )
        // Registration lets the @Subscribe methods below receive bus events. onDestroy unregisters
        // it.
        EventBusHelper.register(this)
        // The Optional is never empty at the start. If either mapping returns null it becomes
        // empty, and BoundsConsumer mode 0 is skipped.
        Optional.ofNullable(this)
            .map(ActivityFunction(13))
            .map(ActivityFunction(12))
            .ifPresent(BoundsConsumer(this, 0))

        setFinishOnTouchOutside(true)
        val sharedPref = getSharedPreferences("closed_preferences", Context.MODE_PRIVATE)
        // The popover flag is written only while the key is absent and the shorter real screen
        // side exceeds 600 dp. For example, 1600x2560 px at density 2.0 gives 800 dp and sets it;
        // 1440x3088 at 3.5 gives about 411 and writes nothing, so the check repeats on the next
        // create.
        if (!sharedPref.contains("preference_detail_is_popover")) {
            val windowManager = application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            val size = Point()
            val dpi = DisplayMetrics()
            @Suppress("DEPRECATION")
            display.getRealSize(size)
            @Suppress("DEPRECATION")
            display.getRealMetrics(dpi)
            // Shorter screen side in dp
            val dpWidth = kotlin.math.min(size.x.toDouble(), size.y.toDouble()).toInt() / dpi.density
            if (dpWidth.toInt() > 600) {
                PreferenceHelper.putBoolean(this, "preference_detail_is_popover", true)
            }
        }

        try {
            // Registers for the five calendar broadcast actions listed. A failure is only logged,
            // and the activity keeps starting.
            baseContext.registerReceiver(
                updateReceiver,
                IntentFilter().apply {
                    addAction("com.samsung.android.calendar.ACTION_UPDATE_CONFERENCE_SYNC_STATE")
                    addAction("com.samsung.android.calendar.DB_CHANGED")
                    addAction("com.samsung.android.calendar.EDIT_EVENT_FROM_BIXBY")
                    addAction("com.samsung.android.calendar.DELETE_EVENT_FROM_BIXBY")
                    addAction("com.samsung.android.calendar.ACTION_UPDATE_APP_CONTEXT")
                },
                2
            )
        } catch (e: Exception) {
            PreferenceHelper.log("DetailActivity", "Exception on register intent filter ${e.message}")
        }
        // The replace-intent receiver is registered again only if onSaveInstanceState recorded it
        // as registered before recreation.
        if (bundle != null && bundle.getBoolean("extra_replace_intent_receiver_registered")) {
            ReplaceIntentReceiverRegistry.register(baseContext)
        }
        onBackPressedDispatcher.addCallback(BackPressCallback(this, 1))
    }

    /**
     * Tears down what onCreate built: the receiver, the color picker singleton, the presenter's
     * resources, the controllers, the result handler, bus registration and the insets entry.
     * super.onDestroy runs last.
     */
    public override fun onDestroy() {
        PreferenceHelper.log("DetailActivity", "onDestroy")
        DeviceUtils.setDestroyed(true)
        try {
            baseContext.unregisterReceiver(updateReceiver)
        } catch (e: Exception) {
            PreferenceHelper.log("DetailActivity", "Exception on unregister receiver : ${e.message}")
        }
        // The shared color picker drops its subscriptions and listener, then the singleton itself
        // is cleared so that no view outlives this activity through it.
        ColorPickerPopup.instance?.let { singletonPopupView ->
            singletonPopupView.subscriptions.clear()
            if (singletonPopupView.listener != null) {
                singletonPopupView.listener = null
            }
            ColorPickerPopup.instance = null
            Logger.log("ColorPickerPopupView", "Color picker view remove instance")
        }
        // Clears the presenter's subscriptions, cancels its loaders and releases its models.
        // Nulling actionCallbacks drops the callbacks that hold this activity.
        detailPresenter?.let { presenter ->
            presenter.disposables.clear()
            presenter.repository?.cancel()
            presenter.dataLoader?.cancel()
            presenter.imageCache?.let { it.items.clear() }
            presenter.mediaLoader?.let { (it.disposables as DisposableSet).dispose() }
            presenter.eventModel?.release()
            presenter.resourceLoader?.release()
            presenter.screenHelper?.release()
            presenter.secondaryLoader?.release()
            presenter.actionCallbacks = null
        }
        // The dialog and state controllers are released after the presenter. activityResultHandler
        // is then nulled, so late results other than code 500 are ignored.
        dialogController?.release()
        stateController?.release()
        activityResultHandler = null
        ActivityHolder.current = null
        EventBusHelper.unregister(this)
        SupportUtils.removeInsetsEntry(hashCode())
        ReplaceIntentReceiverRegistry.unregister(baseContext)
        TextKeyListener.getInstance().release()
        activityDisposables.dispose()
        super.onDestroy()
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
    }

    /**
     * Home reloads the current item by itemId: through the repository when itemKind is 1,
     * otherwise through the data loader. It then returns true, even when the presenter or the
     * source is missing. Other items go to super.
     */
    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            val presenter = detailPresenter
            if (presenter != null) {
                val presenterDisposables = presenter.disposables
                if (presenter.itemKind == 1) {
                    val repository = presenter.repository
                    if (repository != null) {
                        val itemTask = repository.loadItem(presenter.itemId)
                        // The observer is added to the presenter's disposables, so clearing them
                        // in onDestroy stops a load that is still running.
                        val observer = ConsumerObserver(PresenterConsumer(presenter, 10), ErrorHandler(3))
                        itemTask.subscribe(observer)
                        presenterDisposables.add(observer)
                    }
                } else {
                    val loader = presenter.dataLoader
                    if (loader != null) {
                        val itemTask = loader.loadItem(presenter.itemId)
                        val observer = ConsumerObserver(PresenterConsumer(presenter, 16), ActivityFunction(23))
                        itemTask.subscribe(observer)
                        presenterDisposables.add(observer)
                    }
                }
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    public override fun onPause() {
        super.onPause()
        PreferenceHelper.log("DetailActivity", "onPause")
    }

    public override fun onPostResume() {
        super.onPostResume()
        PreferenceHelper.log("DetailActivity", "onPostResume")
    }

    public override fun onResume() {
        super.onResume()
        PreferenceHelper.log("DetailActivity", "onResume")
        // Calendar permission is checked again on every resume, at the resume stage, with the
        // mode-1 granted and denied actions.
        permissionHelper.check(
            PermissionStage.DETAIL_CALENDAR_RESUME,
            PermissionLists.CALENDAR,
            PermissionGrantedAction(this, 1),
            PermissionDeniedAction(this, 1)
        )
        PreferenceHelper.log("DetailActivity", "onResume - End")
    }

    /**
     * Start data is built only when the presenter has a view, and not when a temporary-mode popup
     * is showing.
     */
    public override fun onSaveInstanceState(bundle: Bundle) {
        var startData: Bundle? = null
        val presenter = detailPresenter
        if (presenter != null) {
            var detailView = presenter.view
            if (detailView != null) {
                // The presenter's view must be a DetailFragment, or these casts throw.
                if (presenter.temporaryMode && (detailView as DetailFragment).isPopup) {
                    detailView = null
                }
                if (detailView != null) {
                    val eventModel = presenter.eventModel
                    if (eventModel != null) {
                        val beginTime = eventModel.beginTime
                        val endTime = eventModel.endTime
                        val fragment = detailView as DetailFragment
                        val eventViewInfo = fragment.infoHolder.value as EventViewInfo?
                        if (eventViewInfo != null) {
                            val infoBundle = eventViewInfo.bundle
                            if (infoBundle != null) {
                                infoBundle.putAll(fragment.buildState())
                                infoBundle.putLong("beginTime", beginTime)
                                infoBundle.putLong("endTime", endTime)
                                val uri = fragment.uri
                                if (uri != null) {
                                    infoBundle.putString("uri", uri)
                                }
                                startData = infoBundle
                            }
                        }
                        if (startData == null) {
                            startData = fragment.buildState()
                        }
                    } else {
                        startData = (detailView as DetailFragment).buildState()
                    }
                }
            }
        }
        val currentIntent = intent
        val data = startData
        // Non-empty start data that lacks key_detail_mode, or has it false, rewrites the activity
        // intent's action to EDIT. Empty or null data leaves the action as it is.
        if (data != null && !data.isEmpty && currentIntent != null && !data.getBoolean("key_detail_mode", false)) {
            currentIntent.action = "android.intent.action.EDIT"
        }
        bundle.putBundle("bundle_key_start_data", data)
        // Saves the replace-receiver flag and the permission helper state next to the start data.
        // onCreate reads them back.
        bundle.putBoolean("extra_replace_intent_receiver_registered", ReplaceIntentReceiverRegistry.registered.get())
        permissionHelper.saveState(bundle)
        super.onSaveInstanceState(bundle)
    }

    /**
     * Only ACTION_UP events are checked. An empty touchBounds first runs the single-map bounds
     * chain with BoundsConsumer mode 1.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val rect = touchBounds
            if (rect.isEmpty) {
                Optional.ofNullable(this)
                    .map(ActivityFunction(13))
                    .ifPresent(BoundsConsumer(this, 1))
            }
            // An empty rect contains no point, so if the bounds are still empty, every tap counts
            // as outside. An outside tap closes the presenter and consumes the event while the
            // handler exists.
            if (!rect.contains(event.x.toInt(), event.y.toInt())) {
                return activityResultHandler?.let { (it.target as DetailPresenter).close(); true } ?: super.onTouchEvent(event)
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Bus-delivered results are replayed through onActivityResult with -1, which is RESULT_OK, so
     * only a null data intent is dropped there. Results are ignored once the activity is finishing
     * or destroyed; otherwise the presenter is notified afterwards.
     */
    @Subscribe
    fun processDeliveredActivityResult(event: DeliveredActivityResultEvent) {
        if (!isFinishing && !isDestroyed) {
            onActivityResult(event.requestCode, -1, event.data)
            detailPresenter?.onResultDelivered()
        }
    }

    @Subscribe
    fun requestToFinish(event: FinishRequestEvent) {
    }

}
