/*
 * Shows the weather settings screen on the extended toolbar layout. onCreate puts a PairHolder
 * with the FragmentManager into a WeatherSettingsCoordinator stored in a ControllerHolder, and
 * commits a WeatherSettingsFragment into the toolbar content frame. It then sets up the toolbar,
 * the collapsing title, the app bar and the floating toolbar and bottom layouts around one shared
 * NestedScrollView. onResume finishes the activity when FeatureAvailability reports it unavailable
 * and otherwise requests the whole PermissionLists.PERMISSIONS list. onDestroy detaches the insets
 * listener and clears the holder chain, dropping the coordinator's references to the
 * FragmentManager and the fragment.
 */
package com.samsung.android.app.calendar.activity

import android.os.Bundle
import android.util.Log
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import availability.FeatureAvailability
import callbacks.ActivityGrantedCallback
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout
import com.samsung.android.app.calendar.commonlocationpicker.PairHolder
import com.samsung.android.calendar.R
import com.samsung.android.sesl.widget.NestedScrollView
import com.samsung.android.sdk.pen.setting.handwriting.NavigationCallback
import common.AppTrace
import controller.ControllerHolder
import core.ActivityPermissionCallback
import core.BaseSettingsActivity
import events.FontSizeSeekListener
import permission.PermissionRequestBuilder
import permissionlists.PermissionLists
import ui.ToolbarUtils
import weather.WeatherSettingsCoordinator
import weathersettings.WeatherSettingsFragment

open class WeatherSettingsActivity : BaseSettingsActivity(0) {

    var appBarLayout: AppBarLayout? = null
    var controller: ControllerHolder? = null
    var floatingBottomLayout: FloatingBottomLayout? = null
    var floatingToolbarLayout: FloatingToolbarLayout? = null
    /**
     * Looked up in onCreate and given to both floating layouts; the later calls in onCreate use
     * !!, so the layout must contain nested_scroll_view.
     */
    var nestedScrollView: NestedScrollView? = null

    final override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_base_extended_toolbar)
        this.nestedScrollView = findViewById(R.id.nested_scroll_view)
        toolbarMode = 7
        this.controller = ControllerHolder()

        val coordinator = WeatherSettingsCoordinator()
        val z = supportFragmentManager
        val controller5 = PairHolder()
        controller5.first = z
        coordinator.presenter = controller5
        this.controller!!.controller = coordinator

        if (z == null) {
            throw IllegalStateException("mFragmentManager must not null")
        }
        // A new fragment is created whenever the holder has none; replace with a null tag swaps
        // out whatever fragment is in the frame, so the fragment cannot later be found by tag.
        if (controller5.second as WeatherSettingsFragment? == null) {
            controller5.second = WeatherSettingsFragment()
        }
        val a02 = (controller5.first as FragmentManager).beginTransaction()
        a02.replace(
            R.id.fragment_extended_toolbar_content,
            controller5.second as WeatherSettingsFragment,
            null
        )
        // commit() only schedules the transaction, so the fragment is attached after the toolbar
        // setup below has run.
        a02.commit()

        ToolbarUtils.setupToolbar(
            this,
            findViewById<Toolbar>(R.id.toolbar),
            NavigationCallback(this, 27)
        )
        ToolbarUtils.setCollapsingTitle(
            findViewById<CollapsingToolbarLayout>(R.id.collapsing_app_bar),
            title
        )
        ToolbarUtils.setupAppBar(findViewById<AppBarLayout>(R.id.app_bar))
        // The same theme text color is used for the expanded and collapsed titles, and the title
        // is set only when the collapsing_toolbar view exists.
        val color =
            getColor(R.color.theme_text_color)
        val collapsingToolbarLayout: CollapsingToolbarLayout? =
            findViewById(R.id.collapsing_toolbar)
        if (collapsingToolbarLayout != null) {
            collapsingToolbarLayout.setExpandedTitleColor(color)
            collapsingToolbarLayout.setCollapsedTitleTextColor(color)
            collapsingToolbarLayout.title = title
        }
        this.appBarLayout = findViewById(R.id.app_bar)
        val viewById: FloatingToolbarLayout? =
            findViewById(R.id.sesl_floating_toolbar_layout)
        this.floatingToolbarLayout = viewById
        if (viewById != null) {
            viewById.setNestedScrollView(this.nestedScrollView)
        }
        val viewById2: FloatingBottomLayout? =
            findViewById(R.id.sesl_floating_bottom_layout)
        this.floatingBottomLayout = viewById2
        if (viewById2 != null) {
            viewById2.setNestedScrollView(this.nestedScrollView)
        }
        // Turns on the fading edge of the scroll view and colors it with the theme color.
        this.nestedScrollView!!.seslSetFadingEdgeEnabled(true)
        this.nestedScrollView!!.seslSetFadingEdgeColor(resources.getColor(R.color.theme_color, null))
        // Connects the app bar and the floating toolbar to this activity with a
        // FontSizeSeekListener.
        AppTrace.setupFloatingLayouts(
            this,
            this.appBarLayout,
            this.floatingToolbarLayout,
            FontSizeSeekListener(this, 15)
        )
        setFinishOnTouchOutside(true)
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Any exception from reaching the window or decor view is only logged, so the holder
        // cleanup below still runs.
        try {
            val window = getWindow()
            if (window != null) {
                window.decorView.setOnApplyWindowInsetsListener(null)
            }
        } catch (e: Exception) {
            Log.e(
                "WeatherSettingsActivity",
                "onDestroy | Exception : " + e.message
            )
        }
        // Nulls both holder slots, the coordinator's presenter, the coordinator reference and
        // finally the controller, so this activity no longer reaches the FragmentManager or the
        // fragment.
        this.controller?.let { impl ->
            (impl.controller as WeatherSettingsCoordinator?)?.let { impl2 ->
                (impl2.presenter as PairHolder?)?.let { aVar ->
                    aVar.first = null
                    aVar.second = null
                }
                impl2.presenter = null
                impl.controller = null
            }
            this.controller = null
        }
    }

    final override fun onResume() {
        super.onResume()
        if (!FeatureAvailability.isAvailable(this)) {
            // finish() does not return early, so return here to skip the permission request below
            // on this resume.
            finish()
            return
        }
        val builder = PermissionRequestBuilder(this)
        // Unlike TimeZoneActivity, this requests the full permission list on each resume, with
        // activity-bound callbacks for both outcomes.
        builder.setPermissions(*PermissionLists.PERMISSIONS)
        builder.setCallbacks(
            ActivityGrantedCallback(this, 7),
            ActivityPermissionCallback(this, 7)
        )
        builder.build().request()
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
