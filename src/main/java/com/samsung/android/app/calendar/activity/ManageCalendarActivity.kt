/*
 * Runs the calendar management screen in a settings layout. onCreate wires a
 * ManageCalendarPresenter to account loaders, bridges, observers and four ActivityCallback
 * variants. It then subscribes the presenter to three observables from ManageCalendarBridge, while
 * the bridge either adopts an existing tagged fragment or commits a new one. The PresenterHolder
 * controller is the shared state: onActivityResult routes results to it or to its presenter, and
 * onDestroy uses it to release the presenter's resources and the fragment's cache entry. Whether
 * home-as-up shows is recomputed from the pop-over state on every configuration change.
 */
package com.samsung.android.app.calendar.activity

import am.PresenterHolder
import android.app.ComponentCaller
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentManager
import a10.LogHelper
import ag.CalendarGroupsCallable
import com.samsung.android.calendar.R
import com.samsung.android.sdk.pen.setting.handwriting.NavigationClickHandler
import de.ActivityCallback
import de.ActivityHelper
import dv.ObservableCreator
import ek.BridgeCallable
import ek.ContextCache
import ek.FragmentCallback
import ek.ManageCalendarBridge
import ek.ManageCalendarFragment
import fz.AccountListener
import hg.GoogleAccountBridge
import h60.CropResult
import ib.ObserverFactory
import ih.GroupNotificationHelper
import mh.BaseActivity
import ng.AccountLoader
import pz.StringUtils
import qs.MotionUtils
import rp.ManageCalendarPresenter
import rp.PresenterConsumer
import tq.ManageCalendarCallbacks
import zi.ContextUtils
import zj.AnalyticsBridge

class ManageCalendarActivity : BaseActivity(1), ManageCalendarCallbacks {
    /**
     * Refreshed in onCreate and onConfigurationChanged; together with isHomeAsUpEnabled it decides
     * whether home-as-up is shown.
     */
    @JvmField
    var isPopOver: Boolean = false
    @JvmField
    var isHomeAsUpEnabled: Boolean = false
    /**
     * Set from the from_tips extra in onCreate.
     */
    @JvmField
    var fromTips: Boolean = false
    /**
     * Holds the presenter once onCreate assigns it; onActivityResult and onDestroy reach the
     * presenter only through this holder.
     */
    @JvmField
    val controller: PresenterHolder = PresenterHolder(5, false)
    @JvmField
    var helper: ActivityHelper = ActivityHelper(this)

    /**
     * Passes a crop result to the fragment in the content container if it implements
     * ManageCalendarCallbacks; otherwise the result is dropped.
     */
    override fun onResult(result: CropResult) {
        val manageCalendarCallbacks: ManageCalendarCallbacks? =
            supportFragmentManager.findFragmentById(R.id.fragment_extended_toolbar_content) as? ManageCalendarCallbacks
        manageCalendarCallbacks?.onResult(result)
    }

    /**
     * For a simple layout the base context is used unchanged and night mode gets a fixed value.
     * Otherwise the context is wrapped with ContextUtils' configuration and night mode follows
     * ContextUtils.getNightMode.
     */
    override fun attachBaseContext(newBase: Context) {
        val useDefaults = MotionUtils.isSimpleLayout(newBase)
        if (useDefaults) {
            super.attachBaseContext(newBase)
            AppCompatDelegate.setDefaultNightMode(-1)
        } else {
            super.attachBaseContext(ContextUtils.wrap(newBase, ContextUtils.getConfig(newBase)))
            AppCompatDelegate.setDefaultNightMode(ContextUtils.getNightMode(newBase))
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_settings)
        uv.DeviceUtils.updateWindow(this)
        helper = ActivityHelper(this)
        // The presenter starts with an empty group list. Its four ActivityCallback fields differ
        // only in the index passed with this activity, 0 through 3.
        val presenter = ManageCalendarPresenter().apply {
            calendarGroups = arrayListOf()
            accountLoader = AccountLoader(this@ManageCalendarActivity.applicationContext, true).apply {
                listener = AccountListener(this@ManageCalendarActivity.applicationContext, 1)
            }
            bridge = ManageCalendarBridge(supportFragmentManager)
            googleAccountBridge = GoogleAccountBridge(this@ManageCalendarActivity)
            accountObserver = ObserverFactory.create(this@ManageCalendarActivity)
            analyticsBridge = AnalyticsBridge(this@ManageCalendarActivity)
            navigateCallback = ActivityCallback(this@ManageCalendarActivity, 0)
            refreshCallback = ActivityCallback(this@ManageCalendarActivity, 1)
            closeCallback = ActivityCallback(this@ManageCalendarActivity, 2)
            permissionCallback = ActivityCallback(this@ManageCalendarActivity, 3)
        }
        // Stored before any observable is subscribed, so later lifecycle methods can reach the
        // presenter through controller.
        controller.presenter = presenter
        // Three observables are made from the bridge with indices 0, 1 and 2. The first is
        // consumed with subscribe and the other two with observe, each by a PresenterConsumer with
        // its own index (0, 10, 12).
        presenter.bridge?.let { manageCalendarBridge ->
            ObservableCreator.create(
                BridgeCallable(manageCalendarBridge, 0)
            ).subscribe(PresenterConsumer(presenter, 0))
            ObservableCreator.create(
                BridgeCallable(manageCalendarBridge, 1)
            ).observe(PresenterConsumer(presenter, 10))
            ObservableCreator.create(
                BridgeCallable(manageCalendarBridge, 2)
            ).observe(PresenterConsumer(presenter, 12))
            val supportFragmentManager: FragmentManager = manageCalendarBridge.fragmentManager
            var manageCalendarFragment =
                supportFragmentManager.findFragmentByTag("ManageCalendarFragment") as ManageCalendarFragment?
            if (manageCalendarFragment != null) {
                manageCalendarBridge.fragment = manageCalendarFragment
                manageCalendarBridge.fragmentEmitter?.emit(manageCalendarFragment)
                manageCalendarBridge.readyEmitter?.complete()
            } else {
                // On a fresh start a fragment is created only if the bridge has none. It gets a
                // FragmentCallback bound to the bridge and is committed under the tag the lookup
                // above uses.
                if (manageCalendarBridge.fragment == null) {
                    manageCalendarBridge.fragment = ManageCalendarFragment()
                }
                manageCalendarFragment = manageCalendarBridge.fragment
                if (manageCalendarFragment != null) {
                    manageCalendarFragment.callback = FragmentCallback(manageCalendarBridge)
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.replace(
                        R.id.fragment_extended_toolbar_content,
                        manageCalendarFragment,
                        "ManageCalendarFragment"
                    )
                    // commitAllowingStateLoss lets the commit go ahead even after state has been
                    // saved; the transaction may then be lost if the activity is restored.
                    transaction.commitAllowingStateLoss()
                }
            }
        }
        setFinishOnTouchOutside(true)
        this.getIntent()?.let { intent ->
            if (intent.getBooleanExtra("key_dismiss_group_notification", false)) {
                val stringExtra = intent.getStringExtra("group_id")
                GroupNotificationHelper.instance.init(this)
                GroupNotificationHelper.dismiss(this, stringExtra)
            }
            this.fromTips = intent.getBooleanExtra("from_tips", false)
        }
        // Home-as-up shows when the caller asked for it or the window is not a pop-over;
        // onConfigurationChanged applies the same rule again.
        this.isPopOver = resources.configuration.semIsPopOver()
        this.isHomeAsUpEnabled = this.getIntent()?.getBooleanExtra("key_enable_home_as_up", false) ?: false
        StringUtils.setupToolbar(this, findViewById(R.id.toolbar), NavigationClickHandler(this, 16),
            isHomeAsUpEnabled || !isPopOver)
        StringUtils.setupCollapsingTitle(findViewById(R.id.collapsing_toolbar_layout), this.title)
    }

    override fun onResume() {
        super.onResume()
        // The container and floating toolbar layout are refreshed on each resume, and again on
        // configuration changes.
        uv.DeviceUtils.updateContainer(this, findViewById(R.id.fragment_extended_toolbar_content))
        uv.DeviceUtils.updateFloatingToolbar(this, findViewById(R.id.sesl_floating_toolbar_layout),
            uv.DeviceUtils.getToolbarInset(this))
    }

    override fun onDestroy() {
        // Cleanup runs before super.onDestroy, and only when a presenter was stored.
        val presenter = controller.presenter as ManageCalendarPresenter?
        if (presenter != null) {
            presenter.view?.let { view ->
                val fragment = view as ManageCalendarFragment
                val cache = ContextCache.cache
                fragment.context?.let { context ->
                    synchronized(cache) {
                        val entry = cache.remove(context) as ContextCache?
                        if (entry != null) {
                            entry.accounts = null
                            entry.calendars = null
                            entry.colors = null
                            entry.icons = null
                            entry.labels = null
                            entry.listener = null
                        }
                    }
                }
            }
            // Each resource is released only if it was set. The account bridge and the analytics
            // session drop their subscriptions before unregistering or disposing.
            presenter.accountLoader?.release()
            presenter.googleAccountBridge?.let { googleAccountBridge ->
                googleAccountBridge.subscriptions.clear()
                googleAccountBridge.receiver.unregister()
            }
            presenter.accountObserver?.unregister()
            presenter.analyticsBridge?.let { analyticsBridge ->
                analyticsBridge.session.subscriptions.clear()
                analyticsBridge.session.disposable.dispose()
            }
        }
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        this.isPopOver = resources.configuration.semIsPopOver()
        uv.DeviceUtils.updateWindow(this)
        uv.DeviceUtils.updateContainer(this, findViewById(R.id.fragment_extended_toolbar_content))
        uv.DeviceUtils.updateFloatingToolbar(this, findViewById(R.id.sesl_floating_toolbar_layout),
            uv.DeviceUtils.getToolbarInset(this))
        // Reapplies the home-as-up rule from onCreate with the freshly read pop-over state.
        supportActionBar?.setDisplayHomeAsUpEnabled(this.isHomeAsUpEnabled || !this.isPopOver)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, caller: ComponentCaller) {
        super.onActivityResult(requestCode, resultCode, data, caller)
        LogHelper.log("onActivityResult - requestCode: ", requestCode, ", resultCode: ", resultCode, "ManageCalendarActivity")
        val current = this.controller.presenter

        // Result code -1 with request 701 reloads calendar groups, and with 704 calls
        // handleResult(data, false); -1 with any other request does nothing. Result code 55 with
        // any request calls handleResult(data, true). Every other result code clears the
        // presenter's pendingRequest.
        when (resultCode) {
            -1 -> when (requestCode) {
                701 -> {
                    val presenter = current as ManageCalendarPresenter?
                    if (presenter != null && presenter.accountLoader != null) {
                        val calendarGroups = presenter.calendarGroups
                        ObservableCreator.create(CalendarGroupsCallable(calendarGroups)).subscribe(
                            PresenterConsumer(presenter, 13)
                        )
                    }
                }
                704 -> {
                    this.controller.handleResult(data, false)
                }
            }
            55 -> {
                this.controller.handleResult(data, true)
            }
            else -> {
                val presenter = current as ManageCalendarPresenter?
                if (presenter != null) {
                    presenter.pendingRequest = null
                }
            }
        }
    }
}
