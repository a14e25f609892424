/*
 * Runs the time zone picker screen. onCreate reads the "IsFromDetail", "event_start_millis" and
 * "PresetTimezone" extras and builds a TimeZoneRepository plus a ValueHolder around the
 * FragmentManager, nesting both in another ValueHolder stored in a ControllerHolder. It then
 * starts a TimeZoneAction whose result goes to TimeZoneCallback and commits a TimeZoneFragment.
 * Later handlers reach the fragment and the repository through that same chain: onKeyUp and
 * onNewIntent forward focus and search queries, and onDestroy cancels and clears the repository
 * before dropping the chain. When "IsFromDetail" is true, the layout updates in onCreate, onResume
 * and onConfigurationChanged are skipped.
 */
package com.samsung.android.app.calendar.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentManager
import appevents.RequestFinishEvent
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.samsung.android.calendar.R
import common.AnalyticsLogger
import common.AppTrace
import controller.ControllerHolder
import core.ActivityPermissionCallback
import core.GrantedCallback
import device.DeviceUtils
import bus.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import holders.ValueHolder
import java.util.Arrays
import locale.LocaleContextUtils
import motion.MotionUtils
import permission.PermissionRequestBuilder
import permissionlists.PermissionLists
import reactive.ObservableCreator
import textutils.StringUtils
import timezone.TimeZoneRepository
import timezonecontract.TimeZoneCallback
import timezonecontract.TimeZoneView
import timezonepicker.TimeZoneAction
import timezonepicker.TimeZoneFragment

class TimeZoneActivity : AppCompatActivity(), View.OnApplyWindowInsetsListener {
    /**
     * Holds the chain built in onCreate; it is set to null at the end of onDestroy, after which
     * the key and intent handlers do nothing.
     */
    var controller: ControllerHolder? = null
    /**
     * Set from the "IsFromDetail" extra; when it is true, every DeviceUtils layout call in this
     * class is skipped.
     */
    var isFromDetail: Boolean = false
    /**
     * Start time from the "event_start_millis" extra, -1 when the extra is absent, passed on to
     * the TimeZoneRepository.
     */
    var eventStartMillis: Long = 0

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Calls the superclass onCreate and logs the screen; onCreate calls this first, so the
     * superclass setup comes before setContentView.
     */
    fun onCreateBase(bundle: Bundle?) {
        super.onCreate(bundle)
        AnalyticsLogger.logScreen("066")
    }

    public override fun attachBaseContext(context: Context) {
        // Either keeps the incoming context and follows the system night mode, or wraps it in a
        // context for the locale from LocaleContextUtils and applies that night mode; the early
        // return makes sure super.attachBaseContext runs only once.
        if (MotionUtils.shouldUseSystemConfiguration(context)) {
            super.attachBaseContext(context)
            // While the system configuration is in use the theme follows the system.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            return
        }
        val createConfigurationContext: Context? = LocaleContextUtils.wrap(
            context,
            LocaleContextUtils.getLocale(context)
        )
        super.attachBaseContext(createConfigurationContext)
        AppCompatDelegate.setDefaultNightMode(LocaleContextUtils.getNightMode(context))
    }

    override fun dispatchKeyEvent(keyEvent: KeyEvent): Boolean {
        return super.dispatchKeyEvent(keyEvent)
    }

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsets): WindowInsets {
        // Stores the latest insets in the AppTrace entry keyed by this activity's hashCode;
        // onDestroy removes the entry with the same key.
        AppTrace.getInsetsEntry(this.hashCode()).insets =
            windowInsets
        return view.onApplyWindowInsets(windowInsets)
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        if (!this.isFromDetail) {
            DeviceUtils.updateLayout(this)
            DeviceUtils.updateContentLayout(
                this,
                findViewById<FrameLayout>(R.id.fragment_extended_toolbar_content)
            )
        }
    }

    public override fun onCreate(bundle: Bundle?) {
        onCreateBase(bundle)
        setContentView(R.layout.activity_timezone)
        val intent = getIntent()
        // Without an intent, onCreate stops after setContentView, so no controller, fragment or
        // event bus registration is made.
        if (intent == null) {
            return
        }
        this.isFromDetail =
            intent.getBooleanExtra("IsFromDetail", false)
        this.eventStartMillis = intent.getLongExtra("event_start_millis", -1)
        if (!this.isFromDetail) {
            DeviceUtils.updateLayout(this)
        }
        this.controller = ControllerHolder()
        val intExtra = getIntent().getIntExtra("PresetTimezone", 147)

        val controller2 = ValueHolder(19)
        val repository = TimeZoneRepository(applicationContext, intExtra, this.eventStartMillis)
        val fragmentHolder = ValueHolder(supportFragmentManager, 14)
        controller2.first = repository
        controller2.second = fragmentHolder

        // A local copy of the property lets the null checks below smart-cast.
        val controller = this.controller
        if (controller != null) {
            controller.controller = controller2
        }
        if (controller != null) {
            val root = controller.controller as ValueHolder?
            if (root != null) {
                val loader = root.second as ValueHolder?
                if (loader != null) {
                    // The action gets the fragment holder, and its result is delivered to a
                    // TimeZoneCallback together with the root holder.
                    ObservableCreator.from(TimeZoneAction(loader))
                        .thenAccept(TimeZoneCallback(root, 0))
                }

                val controller3 = root.second as ValueHolder?
                if (controller3 != null) {
                    val fragmentManager = controller3.first as FragmentManager
                    // Reuse the fragment restored by the FragmentManager, otherwise create one.
                    controller3.second = fragmentManager.findFragmentByTag("TimeZoneFragment") as TimeZoneFragment?
                    if (controller3.second == null) {
                        controller3.second = TimeZoneFragment()
                    }

                    val fragment = controller3.second as TimeZoneFragment?
                    if (fragment != null) {
                        // The listener is a new TimeZoneAction over the fragment holder, and it is
                        // set on a restored fragment as well.
                        fragment.listener = TimeZoneAction(controller3)
                    }
                    if (fragment != null) {
                        val transaction = fragmentManager.beginTransaction()
                        transaction.replace(
                            R.id.fragment_extended_toolbar_content,
                            fragment,
                            "TimeZoneFragment"
                        )
                        // commitNow attaches the fragment synchronously, before the title and
                        // event bus setup that follow.
                        transaction.commitNow()
                    }
                }
            }
        }

        StringUtils.setTitle(
            findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar_layout),
            getTitle()
        )
        setFinishOnTouchOutside(true)
        EventBusHelper.register(this)
    }

    override fun onDestroy() {
        // Removes the insets entry stored by onApplyWindowInsets and leaves the event bus before
        // the repository is torn down.
        AppTrace.removeInsetsEntry(this.hashCode())
        EventBusHelper.unregister(this)
        super.onDestroy()
        val controller = this.controller
        if (controller != null) {
            val root = controller.controller as ValueHolder?
            if (root != null) {
                val viewPagerAdapter =
                    root.first as TimeZoneRepository?
                if (viewPagerAdapter != null) {
                    // Cancels the repository, empties its two caches and disposes its disposable,
                    // in that order.
                    viewPagerAdapter.cancel()
                    viewPagerAdapter.cache.clear()
                    viewPagerAdapter.searchCache.clear()
                    viewPagerAdapter.disposable.dispose()
                }
            }
        }
        this.controller = null
    }

    override fun onKeyUp(i: Int, keyEvent: KeyEvent): Boolean {
        // The search key or Ctrl+F moves the focus to the search field.
        if (i == 84 || (keyEvent.isCtrlPressed && i == 34)) {
            // Returns true whenever the key matches, even if the chain or the search view is
            // missing and nothing receives focus.
            controller?.let { impl ->
                (impl.controller as ValueHolder?)?.let { impl2 ->
                    (impl2.third as TimeZoneView?)?.let { aVar ->
                        (aVar as TimeZoneFragment).searchView?.let { imageButton ->
                            imageButton.requestFocus()
                        }
                    }
                }
            }
            return true
        }
        return super.onKeyUp(i, keyEvent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only search intents are handled; a missing "query" extra is passed as an empty string,
        // so the non-null assertion in the call below holds.
        if ("android.intent.action.SEARCH" == intent.action) {
            val stringExtra = intent.getStringExtra("query")
            controller?.let { impl ->
                var str = stringExtra
                if (stringExtra == null) {
                    str = ""
                }
                (impl.controller as ValueHolder?)?.let { impl2 ->
                    (impl2.third as TimeZoneView?)?.let { aVar ->
                        (aVar as TimeZoneFragment).setQuery(str!!)
                    }
                }
            }
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == 16908332) {
            finish()
            // finish() does not return early, so the analytics event is still logged after it.
            AnalyticsLogger.logEvent(
                "066",
                "1111"
            )
            return true
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onResume() {
        super.onResume()
        if (!this.isFromDetail) {
            DeviceUtils.updateContentLayout(
                this,
                findViewById<FrameLayout>(R.id.fragment_extended_toolbar_content)
            )
        }
        val builder = PermissionRequestBuilder(this)
        // Requests only the first two entries of PermissionLists.PERMISSIONS, and does so on every
        // resume.
        builder.setPermissions(*Arrays.copyOf(PermissionLists.PERMISSIONS, 2))
        builder.setCallbacks(
            GrantedCallback(),
            ActivityPermissionCallback(this, 6)
        )
        builder.build().request()
    }

    @Subscribe
    fun requestToFinish(event: RequestFinishEvent) {
        // Skips finish() when the activity is already finishing or destroyed, so a repeated event
        // has no effect.
        if (!isFinishing && !isDestroyed) {
            finish()
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
