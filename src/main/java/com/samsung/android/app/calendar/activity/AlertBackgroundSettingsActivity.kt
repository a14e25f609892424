/*
 * Hosts the alert background settings screen: onCreate picks a folded-cover or normal layout,
 * links the toolbar, app bar and floating toolbar and bottom layouts to one NestedScrollView, then
 * adds a new AlertBGSettingsFragment with a preview date set to today at 14:00. The scroll view's
 * fading edges and padding and the floating toolbar margin are applied in onCreate and again on
 * each configuration change. A picked image comes back through onActivityResult and goes to that
 * same fragment. onCreate must therefore assign alertBgFragment before any result arrives.
 */
package com.samsung.android.app.calendar.activity

import alertsettings.AlertBGSettingsFragment
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppBarListener
import androidx.appcompat.widget.Toolbar
import com.samsung.android.sesl.widget.NestedScrollView
import androidx.fragment.app.FragmentFactory
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout
import com.samsung.android.calendar.R
import com.samsung.android.sdk.pen.setting.handwriting.BackClickHandler
import com.samsung.android.view.SemWindowManager
import zi.DeviceUtils as DeviceUtilsZi
import dateformat.DateFormatUtils
import uv.DeviceModel
import device.DeviceUtils
import devicetype.DeviceTypeUtils
import time.ZonedTime
import timezone.TimeZoneUtils
import util.StringUtils
import qs.MotionUtils
import windowutil.WindowUtils

class AlertBackgroundSettingsActivity : AppCompatActivity() {

    /**
     * Looked up again on each updateNestedScrollView call. It is null when the layout has no view
     * with that id, so every use goes through a safe call.
     */
    var nestedScrollView: NestedScrollView? = null
    var appBar: AppBarLayout? = null
    var floatingToolbarLayout: FloatingToolbarLayout? = null
    var floatingBottomLayout: FloatingBottomLayout? = null
    /**
     * Serves as the tag when the settings fragment is added, and as the key for finding a restored
     * copy to remove.
     */
    val tag = "AlertBackgroundSettingsActivity"
    val fragmentFactory = FragmentFactory()
    lateinit var alertBgFragment: AlertBGSettingsFragment

    companion object {
        const val defaultValue = 0
    }

    /**
     * The side padding is applied to both the left and right edges, with zero at the top and
     * bottom. Missing dimension resources give a fading edge size of 0.
     */
    fun updateNestedScrollView() {
        val leftMargin = DeviceUtils.getSidePadding(this)
        nestedScrollView = findViewById(R.id.nested_scroll_view)
        nestedScrollView?.seslSetFadingEdgeEnabled(
            true,
            resources?.getDimension(R.dimen.recycler_view_top_fading_edge_size)?.toInt() ?: 0,
            resources?.getDimension(R.dimen.recycler_view_bottom_fading_edge_with_bottom_view_size)?.toInt() ?: 0
        )
        nestedScrollView?.let { scrollView ->
            findViewById<FloatingToolbarLayout>(R.id.sesl_floating_toolbar_layout).setNestedScrollView(scrollView)
        }
        nestedScrollView?.setPadding(leftMargin, 0, leftMargin, 0)
    }

    override fun attachBaseContext(newBase: Context) {
        // A simple layout attaches the base context unchanged and uses night mode -1,
        // AppCompatDelegate's follow-system value. Otherwise the context is wrapped with the
        // locale from DeviceUtilsZi, which also supplies the night mode.
        if (MotionUtils.isSimpleLayout(newBase)) {
            super.attachBaseContext(newBase)
            AppCompatDelegate.setDefaultNightMode(-1)
        } else {
            super.attachBaseContext(DeviceUtilsZi.wrapContext(newBase, DeviceUtilsZi.getLocale(newBase)))
            AppCompatDelegate.setDefaultNightMode(DeviceUtilsZi.getNightMode(newBase))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only a successful result for request code 1011 that carries an Intent is handled. The
        // returned data URI, as a string, becomes the fragment's background image.
        if (resultCode == RESULT_OK && intent != null && requestCode == 1011) {
            alertBgFragment.setBackgroundImage(intent.data.toString())
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The side padding and toolbar margin come from the current configuration, so they are
        // recomputed here.
        updateNestedScrollView()
        DeviceUtils.setFloatingToolbarMargin(
            this,
            findViewById(R.id.sesl_floating_toolbar_layout),
            DeviceUtils.getFloatingToolbarMargin(this)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtils.applyWindowFlags(this, 6)
        // This is false on a first launch and true after recreation, because onSaveInstanceState
        // always stores true. Copying it into the activity's intent lets anything reading
        // getIntent see it.
        val isRecreate = savedInstanceState?.getBoolean("isRecreate") ?: false
        intent.putExtra("isRecreate", isRecreate)

        // The subscreen layout is used only when the device has a cover display and is currently
        // folded.
        val layoutId = if (DeviceModel.hasCoverDisplay() && SemWindowManager.getInstance().isFolded) {
            R.layout.activity_alert_background_settings_subscreen
        } else {
            R.layout.activity_alert_background_settings
        }
        setContentView(layoutId)
        // This must follow setContentView, because it looks up views in the inflated layout.
        updateNestedScrollView()

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        StringUtils.setupToolbar(this, toolbar, BackClickHandler(this, 9), true)

        val collapsingAppBar = findViewById<CollapsingToolbarLayout>(R.id.collapsing_app_bar)
        StringUtils.setCollapsingTitle(collapsingAppBar, title)

        StringUtils.setupAppBar(findViewById<AppBarLayout>(R.id.app_bar))

        val expandedContentTextColor = getColor(R.color.theme_text_color)
        findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)?.let { appBarLayout ->
            with(appBarLayout) {
                setExpandedTitleColor(expandedContentTextColor)
                setCollapsedTitleTextColor(expandedContentTextColor)
                title = this@AlertBackgroundSettingsActivity.title
            }
        }

        appBar = findViewById(R.id.app_bar)
        findViewById<FloatingToolbarLayout>(R.id.sesl_floating_toolbar_layout)?.let {
            floatingToolbarLayout = it
            nestedScrollView?.let { scrollView ->
                it.setNestedScrollView(scrollView)
            }
        }
        findViewById<FloatingBottomLayout>(R.id.sesl_floating_bottom_layout)?.let {
            floatingBottomLayout = it
            nestedScrollView?.let { scrollView ->
                it.setNestedScrollView(scrollView)
            }
        }
        // This sets the same fading edges as updateNestedScrollView, using the bottom size for a
        // layout with a bottom view.
        nestedScrollView?.seslSetFadingEdgeEnabled(
            true,
            resources.getDimension(R.dimen.recycler_view_top_fading_edge_size).toInt(),
            resources.getDimension(R.dimen.recycler_view_bottom_fading_edge_with_bottom_view_size).toInt()
        )
        nestedScrollView?.seslSetFadingEdgeColor(resources.getColor(R.color.theme_color, null))
        // This relies on appBar and floatingToolbarLayout having been assigned just above.
        WindowUtils.applyInsets(this, appBar, floatingToolbarLayout, AppBarListener(this, 10), 32)
        DeviceUtils.setFloatingToolbarMargin(
            this,
            findViewById(R.id.sesl_floating_toolbar_layout),
            DeviceUtils.getFloatingToolbarMargin(this)
        )
        // DeX, tablets and pop-over windows rotate freely, and everything else stays in portrait.
        requestedOrientation = if (DeviceTypeUtils.isDexMode() ||
            DeviceTypeUtils.isTablet(baseContext) ||
            resources.configuration.semIsPopOver()
        ) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        supportFragmentManager.fragmentFactory = fragmentFactory
        alertBgFragment =
            supportFragmentManager.fragmentFactory.instantiate(
                classLoader,
                AlertBGSettingsFragment::class.java.name
            ) as AlertBGSettingsFragment
        // After recreation, a fragment restored under the same tag is removed with commitNow. The
        // removal is synchronous, so the add below leaves exactly one fragment with that tag.
        supportFragmentManager.findFragmentByTag(tag)?.let {
            supportFragmentManager.beginTransaction().apply {
                remove(it)
                commitNow()
            }
        }
        // The date stays today's in the calendar time zone, but the clock moves to 14:00:00. For
        // example, 09:37 becomes 14:00 on the same day, and that time is formatted as the preview
        // date.
        val time = ZonedTime.create().also {
            it.setTimeZone(TimeZoneUtils.getTimeZone(this, false))
            it.setMillis(System.currentTimeMillis())
            it.set(it.getYear(), it.getMonth(), it.getMonthDay(), 14, 0, 0)
        }
        alertBgFragment.previewDate = DateFormatUtils.getDateForEventAlert(this, time.calendar.timeInMillis, false)
        alertBgFragment.hostActivity = this
        supportFragmentManager.beginTransaction().apply {
            add(R.id.fragment_extended_toolbar_content, alertBgFragment, tag)
            commitAllowingStateLoss()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isRecreate", true)
    }
}
