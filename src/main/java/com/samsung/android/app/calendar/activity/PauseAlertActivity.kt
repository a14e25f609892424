/*
 * Builds a settings-style screen with a toolbar, a collapsing title, a switch inside a clickable
 * container and a vertical list, then connects it to a view model. onCreate looks up each view by
 * id and configures only the ones it finds, so a layout without one of them still opens. The list
 * gets its layout manager and adapter, and itemList is assigned, before the view model's
 * pauseAlertState is observed with this activity as lifecycle owner. The back-press callback is
 * added to the dispatcher last.
 */
package com.samsung.android.app.calendar.activity

import android.os.Bundle
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.AppClickListener
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import listitems.PauseAlertItemHandler

import listadapters.PauseAlertAdapter

import com.google.android.material.appbar.CollapsingToolbarLayout
import com.samsung.android.app.calendar.commonlocationpicker.BackPressedCallback
import com.samsung.android.calendar.R
import com.samsung.android.libcalendar.common.sesl.view.CalendarNestedScrollView
import com.samsung.android.libcalendar.common.sesl.view.roundedcorner.RoundedCornerLinearLayout

import calendarui.PauseAlertClickListener
import calendarui.PauseAlertObserver
import calendarui.ViewModelFactoryProducer

import viewstyle.CornerUtils

import jw.WindowUtils

import pausealert.PauseAlertViewModel

import uiutils.ViewBinder
import pz.StringUtils

import deviceutils.DeviceUtils

class PauseAlertActivity : AppCompatActivity() {
    var itemList: RecyclerView? = null
    var pauseSwitch: SwitchCompat? = null
    var switchContainer: LinearLayout? = null
    /**
     * Created lazily from this activity's viewModelStore, using a factory from
     * ViewModelFactoryProducer and the default creation extras; the first read happens in
     * onCreate, when pauseAlertState is observed.
     */
    val viewModel: PauseAlertViewModel by ViewModelLazy(
        PauseAlertViewModel::class,
        { viewModelStore },
        ViewModelFactoryProducer(0)
    ) { defaultViewModelCreationExtras }
    /**
     * Built when the activity is constructed, but it only receives back presses after onCreate
     * adds it to onBackPressedDispatcher.
     */
    val onBackPressedCallback =
        BackPressedCallback(
            this,
            3
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pause_alert)
        val toolbar: Toolbar? = findViewById(R.id.toolbar)
        if (toolbar != null) {
            // The title's end margin uses the common horizontal spacing dimension.
            toolbar.titleMarginEnd = toolbar.resources.getDimensionPixelSize(R.dimen.common_horizontal_space)
            StringUtils.setupToolbar(this, toolbar, PauseAlertClickListener(this, 1), true)
        }

        val collapsingToolbar = findViewById<CollapsingToolbarLayout>(R.id.collapsing_app_bar)
        StringUtils.setCollapsingTitle(collapsingToolbar, title)

        pauseSwitch = findViewById(R.id.pause_alert_switch)
        switchContainer = findViewById(R.id.pause_alert_switch_container)

        val pauseSwitch = this.pauseSwitch
        if (pauseSwitch != null) {
            pauseSwitch.setOnClickListener(AppClickListener(5, this, pauseSwitch))

            // If either ViewBinder check reports the context as blocked or restricted, the switch
            // stops taking clicks and focus, while its click listener stays attached.
            if (ViewBinder.isClickBlocked(pauseSwitch.context) || ViewBinder.isClickRestricted(pauseSwitch.context)) {
                pauseSwitch.isClickable = false
                pauseSwitch.isFocusable = false
            }
        }

        val switchContainer = this.switchContainer
        if (switchContainer != null) {
            DeviceUtils.adjustForScreen(this, switchContainer)
            CornerUtils.applyRoundedCorners(switchContainer, 15, false)
            switchContainer.setOnClickListener(PauseAlertClickListener(this, 0))
        }

        val roundedContentLayout = findViewById<RoundedCornerLinearLayout>(R.id.pause_alert_content_layout)
        roundedContentLayout?.setRoundedCorners(15)

        val list = findViewById<RecyclerView>(R.id.pause_alert_item_list)
        list?.let {
            // Orientation 1 is vertical, and the list is not reversed.
            val layoutManager = LinearLayoutManager(this, 1, false)
            it.layoutManager = layoutManager

            val adapter = PauseAlertAdapter(
                PauseAlertItemHandler(this, 3)
            )
            it.adapter = adapter
        }

        // Assigned even when the lookup returned null, so itemList reflects whether the layout
        // contains the list.
        itemList = list

        viewModel.pauseAlertState.observe(this, PauseAlertObserver(this))

        WindowUtils.setWindowMode(this, 6)

        val nestedScrollView = findViewById<CalendarNestedScrollView>(R.id.pause_alert_scroll_view)
        if (nestedScrollView != null) {
            DeviceUtils.adjustForScreen(this, nestedScrollView)
            CornerUtils.applyRoundedCorners(nestedScrollView, 15, false)
        }

        onBackPressedDispatcher.addCallback(onBackPressedCallback)
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
