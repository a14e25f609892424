/*
 * Runs the quick-add entry screen. It works out whether it was launched as a popup, builds an
 * ImeController over the root container, and creates a QuickAddPresenter whose model is a
 * QuickAddRepository seeded with a start day and a calendar type taken from the intent. The
 * lifecycle methods share the presenter, controller and repository. Back and Ctrl+S go through the
 * presenter's view to save or submit and then close. onResume saves the draft and finishes when
 * ContextUtils.canShowQuickAdd refuses, onDestroy disposes the repository's subscription and
 * clears its callbacks, and on foldables window layout updates are received between onStart and
 * onStop.
 */
package com.samsung.android.app.calendar.activity

import functions.ValueSupplier
import functions.FunctionAdapter

import suppliers.EmptySupplier

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.text.method.TextKeyListener
import android.view.KeyEvent
import android.view.View
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.window.java.layout.WindowInfoTrackerCallbackAdapter
import androidx.window.layout.WindowInfoTracker

import com.samsung.android.app.calendar.commonlocationpicker.IntParamFunction
import com.samsung.android.calendar.R

import callbacks.QuickAddResultCallback

import calendarui.QuickAddFinishAction
import calendarui.SoftInputAnimationCallback
import calendarui.LayoutInfoExecutor
import calendarui.WindowLayoutConsumer
import calendarui.SessionHelper
import calendarui.LaunchRunnable
import calendarui.ContentInsetsListener
import calendarui.LogEvent

import consumers.PaneConsumer

import quickadd.QuickAddPresenter

import mappers.WindowMapper

import java.util.Optional

import windowstate.AppTrace

import adapters.ConsumerAdapter

import themes.ThemeUtils
import themes.MotionUtils

import inputs.ImeController

import quickaddcontract.QuickAddModel
import quickaddcontract.QuickAddView

import quickaddmodel.QuickAddRepository

import org.greenrobot.eventbus.EventBus

import time.ZonedTime

import timezone.TimeZoneUtils

import contexts.ContextUtils

import lambdas.ActivityAction

import layouts.RootLayoutListener

import calendartype.CalendarType

import observable.ObservableCreator

import devicetype.DeviceTypeUtils

/**
 * Registers itself as the OnBackInvokedCallback in onCreate and unregisters in onDestroy, so
 * onBackInvoked handles system back for the activity's lifetime.
 */
class QuickAddActivity :
    Activity(),
    OnBackInvokedCallback {
    var quickAddPresenter: QuickAddPresenter? = null
    var imeController: ImeController? = null
    var sessionHelper: SessionHelper? = null
    var monthPickerHeight = 0
    var innerLayoutBottom = 0
    var softInputListenerView: View? = null
    /**
     * True when onCreate received a saved-state bundle; it decides whether isPopup is read from
     * that bundle or from the intent.
     */
    var restoredFromState = false
    /**
     * Written to the bundle in onSaveInstanceState under quick_add_is_popup, so a recreated
     * instance can read it back.
     */
    var isPopup = false
    var windowInfoAdapter: WindowInfoTrackerCallbackAdapter? = null
    var windowLayoutListener: WindowLayoutConsumer? = null
    val tag = "QuickAddActivity"
    /**
     * Main-looper handler for the delayed launch runnable; onDestroy removes any pending post.
     */
    private val launchHandler = Handler(Looper.getMainLooper())
    val prepareLaunchRunnable =
        LaunchRunnable(
            2
        )

    override fun attachBaseContext(newBase: Context) {
        // Every resource lookup in this activity goes through a context wrapped with the
        // configuration that ContextUtils resolves for the base context.
        super.attachBaseContext(ContextUtils.wrapContext(newBase, ContextUtils.resolveConfig(newBase)))
    }

    override fun onAttachedToWindow() {
        // Stores the decor view's current root insets in an AppTrace store keyed by this
        // activity's hash code; onDestroy releases the store under the same key.
        AppTrace
            .obtainInsetsStore(this.hashCode())
            .insets = this.window.decorView.rootWindowInsets
        super.onAttachedToWindow()
    }

    /**
     * Saves the current draft first (null when the presenter has no view), then closes the view,
     * then posts a log event; the save and close steps are skipped when there is no presenter, but
     * the event is always posted.
     */
    override fun onBackInvoked() {
        val presenter = this.quickAddPresenter
        if (presenter != null) {
            val view = presenter.view as QuickAddView?
            presenter.saveDraft(view?.getDraft(), false)
        }
        val presenter2 = this.quickAddPresenter
        if (presenter2 != null) {
            (presenter2.view as QuickAddView?)?.close(false)
        }
        EventBus.getDefault().post(LogEvent("3003"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A popup recreated from saved state finishes at once without building its views. A fresh
        // launch reads the flag from the intent extra, which defaults to false.
        this.restoredFromState = savedInstanceState != null
        this.isPopup = if (this.restoredFromState) {
            savedInstanceState?.getBoolean("quick_add_is_popup", false) ?: false
        } else {
            intent.getBooleanExtra("quick_add_is_popup", false)
        }
        if (this.restoredFromState && this.isPopup) {
            finish()
            return
        }
        // Only when the theme is not applied yet is the target found by MotionUtils, if present,
        // passed to an action built on this activity.
        if (!ThemeUtils.isThemeApplied(this)) {
            MotionUtils
                .findTarget(this)
                .ifPresent(
                    ConsumerAdapter(
                        ActivityAction(
                            this,
                            13
                        ),
                        11
                    )
                )
        }
        setContentView(R.layout.activity_quick_add)
        val findViewById: ConstraintLayout? = this.findViewById(R.id.quick_add_root_container)
        if (findViewById != null) {
            val controller =
                ImeController(
                    this,
                    findViewById,
                    this.restoredFromState
                )
            // The observable is built from the controller's inputSource when that is non-null, or
            // from an empty supplier otherwise; QuickAddResultCallback subscribes in both cases.
            this.imeController = controller
            (
                controller.inputSource?.let {
                    ObservableCreator.create(ValueSupplier(it, 7))
                } ?: ObservableCreator.create(EmptySupplier(1))
            ).subscribe(QuickAddResultCallback(this, 12))
            findViewById.setOnClickListener(
                com.samsung.android.sdk.pen.setting.handwriting.BackClickHandler(
                    this,
                    20
                )
            )
        }
        this.sessionHelper = SessionHelper(this)
        val repository = QuickAddRepository(
            this
        )
        // Today's Julian day in the time zone from TimeZoneUtils. It is the fallback when the
        // intent is null and is also passed into the mapping function.
        val defaultDay = ZonedTime.of(TimeZoneUtils.getTimeZone(this, false)).toJulianDay()
        val startDay = Optional.ofNullable(this.intent)
            .map(FunctionAdapter(IntParamFunction(defaultDay, 3), 14))
            .orElse(defaultDay)
        // The value from orElse is typed loosely, so it goes through Number to become the Int
        // start day.
        repository.startDay = (startDay as Number).toInt()
        val presenter = QuickAddPresenter()
        this.quickAddPresenter = presenter
        // The presenter is attached to the controller before its model, finish action and intent
        // are set; the controller is still null if the root container was not found.
        QuickAddPresenter.attach(presenter, this.imeController)
        presenter.model = repository
        presenter.finishAction = QuickAddFinishAction(this, 0)
        (presenter.view as QuickAddView?)?.setIntent(this.intent)
        // Requests the calendar for the serializable calendar-type extra, which is null when
        // absent, passing a DelayedTask built on this activity.
        repository.loadCalendar(
            this,
            this.intent.getSerializableExtra(
                "quick_add_calendar_type",
                CalendarType::class.java
            ),
            com.samsung.android.sdk.pen.engine.writingview.DelayedTask(
                this,
                21
            )
        )

        // Launch preparation happens only when ContextUtils.canShowQuickAdd allows it. A recreated
        // activity posts the launch runnable after 100 ms, while a fresh one waits for a global
        // layout pass of the root view through RootLayoutListener.
        val isPopup = this.restoredFromState
        if (ContextUtils.canShowQuickAdd(this)) {
            if (isPopup) {
                launchHandler.postDelayed(prepareLaunchRunnable, 100L)
            } else {
                val decorView = this.window.decorView
                val rootView = decorView.rootView
                rootView.viewTreeObserver.addOnGlobalLayoutListener(RootLayoutListener(2, this, rootView))
            }
        }

        // With decor fitting turned off, the content view's listener receives the raw window
        // insets. If either call throws, the error is logged with the tag and onCreate carries on.
        try {
            this.window.setDecorFitsSystemWindows(false)
            findViewById<View>(android.R.id.content).setOnApplyWindowInsetsListener(ContentInsetsListener(this, 3))
        } catch (e: Exception) {
            com.samsung.android.rubin.sdk.module.fence.a_2.logError(e, "Couldn't apply seamless soft input animation, ", tag)
        }

        // Init soft input listener view
        this.softInputListenerView = findViewById(R.id.soft_input_listener_view)
        // The animation callback is attached only when the view exists; the !! reads the same
        // field that was just checked.
        this.softInputListenerView?.setWindowInsetsAnimationCallback(
            SoftInputAnimationCallback(
                this,
                this.softInputListenerView!!
            )
        )

        // Apply the content area color once the mapped target is available
        val color = getColor(R.color.theme_content_area_color)
        val activityOptional = Optional.ofNullable(this)
        // The activity is mapped through WindowMapper, and the content-area color is applied
        // through PaneConsumer only when the mapping yields a value.
        val mappedOptional = com.samsung.android.rubin.sdk.module.fence.a_2.mapChecked(WindowMapper(13), activityOptional, "map(...)")
        mappedOptional.ifPresent(PaneConsumer(IntParamFunction(color, 4), 24))

        // On API 36 and above in multi-window mode the callback registers at overlay priority,
        // otherwise at default priority; in both cases onBackInvoked receives the back events.
        if (Build.VERSION.SDK_INT >= 36 && this.isInMultiWindowMode) {
            this.onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_OVERLAY,
                this
            )
        } else {
            this.onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                this
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending launch runnable so it cannot run after destruction.
        launchHandler.removeCallbacks(prepareLaunchRunnable)
        AppTrace.releaseInsetsStore(hashCode())
        val presenter = quickAddPresenter
        if (presenter != null) {
            val model = presenter.model as QuickAddModel?
            if (model != null) {
                // The model is cast back to the QuickAddRepository that onCreate assigned; its
                // subscription is disposed and its listener and result callback are cleared.
                val repository = model as QuickAddRepository
                repository.disposable.dispose()
                repository.listener = null
                repository.resultCallback = null
            }
        }
        // Clears the rect and original-bottom extras from the intent.
        intent.removeExtra("quick_add_gradient_background_rect")
        intent.removeExtra("quick_add_edit_view_rect")
        intent.removeExtra("quick_add_fab_rect")
        intent.removeExtra("quick_add_original_bottom")
        intent.removeExtra("quick_add_edit_original_bottom")
        this.onBackInvokedDispatcher.unregisterOnBackInvokedCallback(this)
        TextKeyListener.getInstance().release()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Ctrl+S submits and closes only when there is text and the
        // submit button is enabled. Otherwise the key falls through to super.
        if (keyCode == KeyEvent.KEYCODE_S && event.isCtrlPressed) {
            val controller = this.imeController!!
            if (!TextUtils.isEmpty(controller.text)) {
                val submitButton = this.imeController!!.submitButton
                if (submitButton != null && submitButton.isEnabled) {
                    if (this.quickAddPresenter != null) {
                        this.quickAddPresenter!!.submit()
                    }
                    val presenter = this.quickAddPresenter
                    if (presenter != null) {
                        (presenter.view as QuickAddView?)?.close(false)
                    }
                }
            }
        }
        // super.onKeyUp runs even after a Ctrl+S submit, so the event still reaches default
        // handling.
        return super.onKeyUp(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // When quick add can no longer be shown, the draft is saved and the activity finishes
        // before any refresh happens.
        if (!ContextUtils.canShowQuickAdd(this)) {
            val presenter = this.quickAddPresenter
            if (presenter != null) {
                val view = presenter.view as QuickAddView?
                presenter.saveDraft(view?.getDraft(), false)
            }
            finish()
            return
        }
        val presenter = this.quickAddPresenter
        if (presenter != null) {
            (presenter.view as QuickAddView?)?.refresh()
            val model = presenter.model as QuickAddModel?
            if (model != null) {
                val repository = model as QuickAddRepository
                // The remove-times preference (false when unset) is re-read on every resume, so a
                // change made while the activity was in the background applies on return.
                repository.removeTimesFromTitles = AppTrace.getPreferences(repository.context).getBoolean("preferences_remove_times_from_event_titles", false)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("quick_add_is_popup", this@QuickAddActivity.isPopup)
        super.onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // Foldables only: every start creates a new tracker adapter and WindowLayoutConsumer and
        // registers the consumer with a LayoutInfoExecutor; onStop removes that same consumer.
        if (DeviceTypeUtils.isFoldable()) {
            windowInfoAdapter = WindowInfoTrackerCallbackAdapter(
                WindowInfoTracker.Companion
                    .getOrCreate(this)
            )
            windowLayoutListener = WindowLayoutConsumer(this, 1)
            val executor = LayoutInfoExecutor(1)
            if (windowInfoAdapter != null) {
                windowInfoAdapter!!.addWindowLayoutInfoListener(
                    this,
                    executor,
                    windowLayoutListener!!
                )
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (DeviceTypeUtils.isFoldable()) {
            if (windowLayoutListener != null && windowInfoAdapter != null) {
                windowInfoAdapter!!.removeWindowLayoutInfoListener(windowLayoutListener!!)
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        val controller = this.imeController
        if (controller != null && hasFocus) {
            // On gaining focus, the controller's focusRunnable is posted to the input view after
            // 50 ms; losing focus posts nothing.
            controller.inputView.postDelayed(
                controller.focusRunnable,
                50L
            )
        }
        super.onWindowFocusChanged(hasFocus)
    }

    companion object {
        const val FRM_MONTHPICER = 0
    }
}
