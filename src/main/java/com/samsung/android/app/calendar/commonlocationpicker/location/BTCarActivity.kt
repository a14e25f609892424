/*
 * Shows a screen for one Bluetooth car device, whose name comes from the "bluetooth_name" intent
 * extra, with arrive and depart radio buttons and a bottom menu. onCreate first runs the base
 * setup. It then inflates the layout, checks each required child view and builds a
 * CarActivityBinding from the views it keeps. Only after that does it set the content view,
 * toolbar, listeners and back callback. The home button leaves through cancelAndFinish, which
 * reports a canceled result, and configuration changes repeat the i.updateLayout call made during
 * creation.
 */
package com.samsung.android.app.calendar.commonlocationpicker.location

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppBarListener
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout

import bindings.CarActivityBinding

import carcondition.CarConditionCheckedListener

import com.google.android.gms.internal.auth.i
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout
import com.samsung.android.app.calendar.commonlocationpicker.IdResources
import com.samsung.android.app.calendar.commonlocationpicker.LayoutResources
import com.samsung.android.app.calendar.commonlocationpicker.MenuResources
import com.samsung.android.app.calendar.commonlocationpicker.PickerBackPressedCallback
import com.samsung.android.app.calendar.commonlocationpicker.StringResources
import com.samsung.android.libcalendar.common.sesl.view.CalendarNestedScrollView
import com.samsung.android.libcalendar.common.sesl.view.roundedcorner.RoundedCornerLinearLayout

import viewutil.ActiveCpResolver

import util.AppTrace
import util.WindowUtils

class BTCarActivity : AppCompatActivity() {
    var mode = 1

    lateinit var mainBinding: CarActivityBinding

    /**
     * Null until setupBase runs at the start of onCreate. The tablet check is made once at
     * creation and is not refreshed on configuration change.
     */
    var isTablet: Boolean? = null

    companion object {
        /**
         * A caller receives this canceled result whenever the screen closes through
         * cancelAndFinish.
         */
        const val DEFAULT_RESULT = Activity.RESULT_CANCELED
    }

    /**
     * Reports DEFAULT_RESULT with an empty Intent, so the caller gets no extras. It then passes 0
     * for both the enter and exit animations of the close transition before finishing.
     * onOptionsItemSelected uses it for the home (up) item.
     */
    fun cancelAndFinish() {
        setResult(DEFAULT_RESULT, Intent())
        overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, 0, 0)
        finish()
    }

    /**
     * Runs AppCompatActivity.onCreate, which has to happen before any view or action bar work in
     * onCreate, and then caches the tablet check.
     */
    fun setupBase(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isTablet = AppTrace.isTablet(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-runs the same call made after setContentView in onCreate, so it is applied again for
        // the new configuration.
        i.updateLayout(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setupBase(savedInstanceState)

        // Inflated with no parent, so nothing is attached until setContentView below. The root has
        // to be a CoordinatorLayout, or the cast further down throws ClassCastException.
        val root = layoutInflater.inflate(LayoutResources.car_act, null, false)

        // Each required child is looked up in turn; the last id tried names the missing view.
        var id = IdResources.car_app_bar_layout
        // The app bar layout, nested scroll view, condition header and floating bottom layout are
        // only checked for presence. They are not kept in the binding.
        if (ActiveCpResolver.findChildView(id, root) as AppBarLayout? != null) {
            id = IdResources.car_arrive
            val arriveButton = ActiveCpResolver.findChildView(id, root) as RadioButton?
            if (arriveButton != null) {
                id = IdResources.car_bottom_button_layout
                val bottomButtonLayout = ActiveCpResolver.findChildView(id, root) as DividerButtonLayout?
                if (bottomButtonLayout != null) {
                    id = IdResources.car_bt_container
                    val btContainer = ActiveCpResolver.findChildView(id, root) as RoundedCornerLinearLayout?
                    if (btContainer != null) {
                        id = IdResources.car_bt_nested_scroll_view
                        if (ActiveCpResolver.findChildView(id, root) as CalendarNestedScrollView? != null) {
                            id = IdResources.car_bt_toolbar
                            val toolbar = ActiveCpResolver.findChildView(id, root) as Toolbar?
                            if (toolbar != null) {
                                id = IdResources.car_condition_header
                                if (ActiveCpResolver.findChildView(id, root) as TextView? != null) {
                                    id = IdResources.car_depart
                                    val departButton = ActiveCpResolver.findChildView(id, root) as RadioButton?
                                    if (departButton != null) {
                                        id = IdResources.car_floating_bottom_layout
                                        if (ActiveCpResolver.findChildView(id, root) as FloatingBottomLayout? != null) {
                                            id = IdResources.collapsing_app_bar
                                            val collapsingAppBar =
                                                ActiveCpResolver.findChildView(id, root) as CollapsingToolbarLayout?
                                            if (collapsingAppBar != null) {
                                                // Reached only when all ten lookups succeed. The
                                                // binding keeps the root plus the six views passed
                                                // below.
                                                val coordinator = root as CoordinatorLayout
                                                mainBinding = CarActivityBinding(
                                                    coordinator,
                                                    arriveButton,
                                                    bottomButtonLayout,
                                                    btContainer,
                                                    toolbar,
                                                    departButton,
                                                    collapsingAppBar
                                                )
                                                // The content view is set only after every lookup
                                                // has passed, so a missing view aborts creation
                                                // before anything is shown.
                                                setContentView(coordinator)

                                                i.updateLayout(this)
                                                WindowUtils.register(this, 6)
                                                // Has to come before the supportActionBar calls
                                                // below, so that they configure this toolbar.
                                                setSupportActionBar(mainBinding.toolbar as Toolbar)

                                                supportActionBar?.apply {
                                                    setDisplayShowTitleEnabled(true)
                                                    // Shows the up arrow, whose android.R.id.home click
                                                    // onOptionsItemSelected turns into cancelAndFinish.
                                                    setDisplayHomeAsUpEnabled(true)
                                                }

                                                (mainBinding.bottomButtonLayout as DividerButtonLayout)
                                                    .c(MenuResources.location_app_bar_menu)
                                                (mainBinding.bottomButtonLayout as DividerButtonLayout)
                                                    .setOnMenuItemClickListener(AppBarListener(this, 7))
                                                (mainBinding.btContainer as RoundedCornerLinearLayout)
                                                    .setRoundedCorners(15)
                                                (mainBinding.arriveButton as RadioButton)
                                                    .setOnCheckedChangeListener(CarConditionCheckedListener(this, 0))
                                                (mainBinding.departButton as RadioButton)
                                                    .setOnCheckedChangeListener(CarConditionCheckedListener(this, 1))
                                                // Formats the device name from the extra into the
                                                // title string. When the extra is absent,
                                                // getStringExtra returns null and null is passed as
                                                // the format argument.
                                                val title = getString(
                                                    StringResources.location_car_bt_name,
                                                    intent.getStringExtra("bluetooth_name")
                                                )
                                                supportActionBar?.setTitle(title)
                                                (mainBinding.collapsingAppBar as CollapsingToolbarLayout).title = title

                                                // Back presses are routed through this callback from
                                                // here on.
                                                onBackPressedDispatcher.addCallback(PickerBackPressedCallback(this, 0))

                                                // Returning here skips the throw below, which is
                                                // reached only when some lookup above yielded null.
                                                return
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last lookup tried, which is the one that failed. For example, a
        // missing car_depart puts its resource name in the message.
        throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(id))
    }

    /**
     * Only the home item is handled here. Any other id goes to the base class, and its result is
     * returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                cancelAndFinish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
