/*
 * Shows a quick-add event screen. onCreate builds a QuickAddCoverView on the container view and a
 * QuickAddModel whose selected day comes from the intent or today. It joins them through a
 * QuickAddPresenter, then asks the model to load for CalendarType.COVER. quickAddPresenter holds
 * the view and coverController the presenter. onResume resumes the view and rereads the
 * time-removal setting. The fold state listener is registered only between onStart and onStop.
 */
package com.samsung.android.app.calendar.widget

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import calendartype.CalendarType
import com.samsung.android.calendar.R
import com.samsung.android.view.SemWindowManager
import java.util.Optional
import presenter.QuickAddPresenter
import quickadd.QuickAddModel
import quickaddcontract.QuickAddView
import quickaddlistener.QuickAddListener
import quickaddview.QuickAddCoverView
import time.ZonedTime
import timezone.TimeZoneUtils
import util.CommonUtils as PreferenceUtils
import utils.WindowUtils
import widgetui.CoverFoldStateListener
import widgetui.QuickAddCallback

class QuickAddEventCoverActivity : AppCompatActivity() {
    var quickAddPresenter: QuickAddCoverView? = null
    var eventPreferences: QuickAddModel? = null
    var coverController: QuickAddPresenter? = null
    var containerView: View? = null
    val foldStateListener = CoverFoldStateListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quick_add_event_cover)
        val intent = intent
        val view = findViewById<View>(R.id.quick_add_container)
        containerView = view
        // Without the container nothing is built, coverController stays null and onResume does
        // nothing beyond super.
        if (view != null) {
            val quickAddView = QuickAddCoverView(this, view)
            quickAddPresenter = quickAddView
            val model = QuickAddModel(this)
            eventPreferences = model
            // Today as a day number in the time zone TimeZoneUtils returns; used when the intent
            // or its selectedTime extra is missing.
            val defaultDay = ZonedTime.from(TimeZoneUtils.getTimeZone(this, false)).toDayNumber()
            val dayFromIntent = Optional.ofNullable<Intent>(intent)
                .map { x -> x.getIntExtra("selectedTime", defaultDay) }
                .orElse(defaultDay)
            model.selectedDay = dayFromIntent
            val controller = QuickAddPresenter()
            coverController = controller
            // The view is attached first because the intent is passed through controller.view
            // below.
            QuickAddPresenter.attachView(controller, quickAddView)
            controller.model = eventPreferences
            controller.listener = QuickAddListener(this, 1)
            (controller.view as QuickAddView?)?.setIntent(intent)
            // Loading starts only after the model has its selected day and the presenter is wired.
            eventPreferences?.load(this, CalendarType.COVER, QuickAddCallback(this, 0))
        }
        findViewById<ImageView>(R.id.back_button).setOnClickListener { finish() }
        WindowUtils.configureWindow(this, true, true)
    }

    override fun onResume() {
        super.onResume()
        val controller = coverController
        if (controller != null) {
            (controller.view as QuickAddView?)?.resume()
            val model = controller.model as QuickAddModel?
            if (model != null) {
                // Reread on every resume so a change made while paused takes effect; when the key
                // is absent it is false.
                model.removeTimesFromTitles = PreferenceUtils.getSharedPreferences(model.context)
                    .getBoolean("preferences_remove_times_from_event_titles", false)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        SemWindowManager.getInstance().registerFoldStateListener(foldStateListener, null)
    }

    override fun onStop() {
        super.onStop()
        SemWindowManager.getInstance().unregisterFoldStateListener(foldStateListener)
    }
}
