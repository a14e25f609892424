/*
 * Runs a location picker that shows either a map page or a list page in one frame, with the shared
 * picker state held in a LocationViewModel. onCreate builds the view binding by hand and fills the
 * view model with providers, a search-history repository, an initial location taken from intent
 * coordinates and a chosen map type, but only when the model lacks them. It then restores or
 * creates both fragments, picks the first page, and hooks up observers, a timer, the event bus, a
 * back callback and window insets. Page switches set viewModel.fragmentType and then replace the
 * frame through showFragment; menu, back and configuration handling later read that value or
 * listFragment.isPageShown(). Saving packs the location, transition and radius into a bundle and
 * hands it to the map controller or to saveListener, converting the radius the same way
 * onSaveInstanceState does.
 */
package com.samsung.android.app.calendar.commonlocationpicker.location

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowInsets

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer

import jw.AnalyticsLogger
import analytics.AppTrace

import apioptions.ApiOptions
import apioptions.ApiSettings

import bindingsupport.ChildViews

import bus.EventBusHelper

import calendartype.CalendarType

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout
import com.samsung.android.app.calendar.commonlocationpicker.ActivityMapTypeListener
import com.samsung.android.app.calendar.commonlocationpicker.FloatingLayoutUpdater
import com.samsung.android.app.calendar.commonlocationpicker.LocationMapFragment
import com.samsung.android.app.calendar.commonlocationpicker.LocationPickerCallback
import com.samsung.android.app.calendar.commonlocationpicker.LocationPickerFragment
import com.samsung.android.app.calendar.commonlocationpicker.LocationPickerPage
import com.samsung.android.app.calendar.commonlocationpicker.LocationViewModel
import com.samsung.android.app.calendar.commonlocationpicker.MapType
import com.samsung.android.app.calendar.locationpicker.data.source.LocationPickerDataBase
import com.samsung.android.app.calendar.commonlocationpicker.location.widget.PickerSearchView
import com.samsung.android.calendar.R

import databinding.LocationBinding

import deviceutil.DeviceUtils
import deviceutil.FeatureConfig
import deviceutil.MapAvailability

import display.ScreenInfo

import io.reactivex.rxjava3.disposables.CompositeDisposable

import events.DataRepository
import org.greenrobot.eventbus.Subscribe

import feature.ActivityUtils

import functions.DefaultCallbacks
import functions.EmptyActions

import geo.GeoPoint

import insets.InsetsListener

import layoututil.LayoutUtils

import lazyinit.ActivityValueProvider

import lazysupport.WeatherPackages

import locationclient.LocationClient

import locationdata.LocationData

import locationscreen.ActivityCallbackHandler
import locationscreen.ActivityObserverCallback
import locationscreen.FragmentReadyAction
import locationscreen.LocationListFragment
import locationscreen.MenuItemStyler

import mapping.ActivityFunction as ActivityMapper

import modelsupport.ModelFactory
import modelsupport.SearchViewBinding

import observers.CallbackObserver

import pickerevents.FinishRequestEvent
import pickerevents.SearchQueryEvent

import reactive.DelayedSource

import scheduling.SchedulerProvider

import search.SearchAddressAction

import com.android.calendar.common.utils.ToastUtils

import java.lang.ref.WeakReference
import java.util.Optional
import java.util.stream.IntStream

/**
 * Apart from insetsListener, every lateinit field here is assigned in onCreate, so any member that
 * touches them must not run before onCreate.
 */
class LocationActivity : AppCompatActivity(), LocationPickerCallback {
    /**
     * Assigned only when android.R.id.content is found; it then serves as both the apply-insets
     * listener and the insets animation callback of that view.
     */
    lateinit var insetsListener: InsetsListener

    /**
     * Handed to InsetsListener in onCreate. Activity results go to a separate
     * ActivityCallbackHandler instance created when the launcher is registered.
     */
    private val backListener = ActivityCallbackHandler(this)

    /**
     * -1 means no orientation has been recorded yet. onConfigurationChanged only treats a rotation
     * as real when the previous value is not -1.
     */
    var lastOrientation = -1

    /**
     * Holds the observer of the startup timer, so onDestroy can cancel the timer if it has not
     * fired yet.
     */
    private val disposables = CompositeDisposable()

     /**
      * Built in onCreate from the inflated views; its view fields are cast to their concrete types
      * at each use.
      */
     lateinit  var mainBinding: LocationBinding

    // fragmentType: 1 shows the map, 2 shows the list
     lateinit  var viewModel: LocationViewModel

     /**
      * Either the instance the fragment manager restored into main_frame or a new one. mapFragment
      * and listFragment take turns in the same frame through showFragment.
      */
     lateinit  var mapFragment: LocationMapFragment

     lateinit  var listFragment: LocationListFragment
    private val windowInsetsHolder = WeatherPackages.createLazy(ActivityValueProvider(this, 12))

    /**
     * Read from key_calendar_type, with 9 as the fallback value. DAY and DAY_AND_DETAIL make a
     * rotation finish the activity. The value is written back in onSaveInstanceState.
     */
    private var startViewType = CalendarType.DETAIL
    /**
     * Stays null until initBase runs. dispatchKeyEvent and the save handler unwrap it with !!, so
     * they throw if reached before onCreate.
     */
    var isNewUi: Boolean? = null

     /**
      * Registered in onCreate, before the activity starts, as the Activity Result API requires.
      */
     lateinit  var activityLauncher: ActivityResultLauncher<Intent>

    /**
     * Checks the map fragment first, so the map wins if both report isAdded. Returns null before
     * either page has been committed.
     */
    private fun getCurrentFragment(): LocationPickerPage? {
        return if (this.mapFragment.isAdded) {
            this.mapFragment
        } else if (this.listFragment.isAdded) {
            this.listFragment
        } else {
            null
        }
    }

    /**
     * Called for the home (up) item. On the list page, state 4 drops back to state 2 and reruns
     * the search with the view model's saved text without leaving the list. Any other state
     * switches to the map page.
     */
    fun handleBack() {
        // When listFragment.isPageShown() is false, back closes the picker.
        if (!listFragment.isPageShown()) {
            finish()
            return
        }

        if (listFragment.state == 4) {
            listFragment.setState(2)
            listFragment.search(listFragment.viewModel.searchText, false)
        } else {
            showMapFragment()
        }
    }


    /**
     * Only the runtime type of the argument matters: a list fragment puts this.listFragment in the
     * frame, and anything else puts this.mapFragment there. It does not change fragmentType;
     * callers set it. The commit is scheduled, not run immediately.
     */
    fun showFragment(fragment: LocationPickerFragment) {
        val fm = supportFragmentManager
        val fragmentTransaction = fm.beginTransaction()
        if (fragment is LocationListFragment) {
            fragmentTransaction.replace(R.id.main_frame, listFragment, null)
            updateFloatingLayout(false)
        } else {
            fragmentTransaction.replace(R.id.main_frame, mapFragment, null)
            updateFloatingLayout(true)
        }
        fragmentTransaction.commit()
    }

    /**
     * Without a network it shows a toast and returns, leaving the current page and fragmentType
     * unchanged. Otherwise it gives the list a pendingAction carrying locationChanged and then
     * switches.
     */
    fun showListFragment(locationChanged: Boolean) {
        if (!DeviceUtils.isNetworkAvailable(this)) {
            ToastUtils.show(this, R.string.string_no_network_connection)
            return
        }

        this.listFragment.pendingAction = androidx.core.widget.ListPageReadyAction(this, locationChanged, 6)
        this.viewModel.fragmentType = 2
        showFragment(this.listFragment)
    }

    /**
     * Optional.ofNullable(this) is never empty. If ActivityMapper(13) returns null, map yields an
     * empty Optional and FloatingLayoutUpdater is skipped.
     */
    fun updateFloatingLayout(isMap: Boolean) {
        Optional.ofNullable(this).map(ActivityMapper(13)).ifPresent(FloatingLayoutUpdater(this, isMap, 4))
    }

    /**
     * Unlike showListFragment, this does not check for a network before switching.
     */
    fun showMapFragment() {
        mapFragment.pendingAction = FragmentReadyAction(this, 1)
        viewModel.fragmentType = 1
        showFragment(mapFragment)
    }

    /**
     * Calls super.onCreate, so onCreate must call this first, and only once. It records isNewUi
     * and logs the screen through the logger that matches the UI mode.
     */
    fun initBase(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.isNewUi = AppTrace.isNewUiMode(this)
        if (this.isNewUi == true) {
            AnalyticsLogger.logScreen("062")
        } else {
            AppTrace.logScreen("131")
        }
    }

    /**
     * The !! throws NullPointerException when a key event arrives before initBase; otherwise the
     * event passes through unchanged.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        isNewUi!!
        return super.dispatchKeyEvent(event)
    }

    /**
     * lastOrientation is updated before the check, so the second getOrientation call equals the
     * new value. Example: recorded portrait, rotated to landscape, start type DAY → previous != -1
     * and differs → finishAfterTransition. System UI and the floating layout are still updated
     * after finish is requested.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val previous = this.lastOrientation
        this.lastOrientation = ScreenInfo.getOrientation(this)
        val type = startViewType
        if ((CalendarType.DAY_AND_DETAIL == type || CalendarType.DAY == type) && previous != -1 && previous != ScreenInfo.getOrientation(this) ||
            (!AppTrace.isNewUiMode(applicationContext) && ActivityUtils.isFeatureEnabled() && LayoutUtils.shouldFinishOnChange(applicationContext))
        ) {
            finishAfterTransition()
        }
        DeviceUtils.updateSystemUi(this)
        updateFloatingLayout(viewModel.fragmentType == 1)
    }

    /**
     * The order matters: initBase (super.onCreate), content view, view model, extras, toolbar,
     * result launcher, fragments, observers, then listeners. Later steps read fields set by
     * earlier ones.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        initBase(savedInstanceState)
        val localView = layoutInflater.inflate(R.layout.location_act, null, false)

        // Each required view is looked up, and a missing one throws NullPointerException naming
        // the resource. Some views are only checked for presence and are not passed to the
        // binding.
        ChildViews.find(R.id.collapsing_app_bar, localView) ?: throw NullPointerException(
            ("Missing required view with ID: ".plus(localView.getResources().getResourceName(R.id.collapsing_app_bar)))
        )
        val bottomLayout =
            ChildViews.find(R.id.floating_bottom_layout, localView) ?: throw NullPointerException(
                ("Missing required view with ID: ".plus(localView.getResources().getResourceName(R.id.floating_bottom_layout)))
            )
        val appBar = ChildViews.find(R.id.location_app_bar_layout, localView) ?: throw NullPointerException(
            ("Missing required view with ID: ".plus(localView.getResources().getResourceName(R.id.location_app_bar_layout)))
        )
        val appToolbar = ChildViews.find(R.id.location_app_tool_bar, localView) ?: throw NullPointerException(
            ("Missing required view with ID: ".plus(localView.getResources().getResourceName(R.id.location_app_tool_bar)))
        )
        ChildViews.find(R.id.main_frame, localView) ?: throw NullPointerException(
            ("Missing required view with ID: ".plus(localView.getResources().getResourceName(R.id.main_frame)))
        )
        val searchView = ChildViews.find(R.id.picker_search_view, localView) ?: throw NullPointerException(
            ("Missing required view with ID: ".plus(localView.getResources().getResourceName(R.id.picker_search_view)))
        )
        val floatingToolbar = ChildViews.find(R.id.sesl_floating_toolbar_layout, localView) ?: throw NullPointerException(
            ("Missing required view with ID: ".plus(localView.getResources().getResourceName(R.id.sesl_floating_toolbar_layout)))
        )
        ChildViews.find(R.id.toolbar, localView) ?: throw NullPointerException(
            ("Missing required view with ID: ".plus(localView.getResources().getResourceName(R.id.toolbar)))
        )

        // Throws ClassCastException if the layout root is not a CoordinatorLayout.
        val rootLayout = localView as CoordinatorLayout
        this.mainBinding = LocationBinding(rootLayout, bottomLayout as FloatingBottomLayout, appBar as AppBarLayout, appToolbar as Toolbar, searchView as PickerSearchView, floatingToolbar as FloatingToolbarLayout, 2)

        setContentView(rootLayout)
        (mainBinding.appBarLayout as AppBarLayout).c0 = false
        (mainBinding.appBarLayout as AppBarLayout).setExpanded(false)
        (mainBinding.appBarLayout as AppBarLayout).m(true)

        DeviceUtils.updateSystemUi(this)

        // If getIntent returns null, an empty Intent is used, so every extra read below falls back
        // to its default.
        val intent = getIntent() ?: Intent() // Initialize intent

        val appContext = getApplicationContext()
        // The model comes from viewModelStore, so it survives configuration changes. That is why
        // the setup branch below can be skipped on recreation.
        val modelFactory = ModelFactory(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)

        val model = ModelFactory.obtain(modelFactory, LocationViewModel::class) as LocationViewModel

        // Refreshed on every creation with the application context through a weak reference, so
        // the model keeps no strong reference to this activity.
        model.contextRef = WeakReference(appContext.getApplicationContext())
        val searchHelper = model.searchHelper
        // If all four parts exist, the helper is just rerun. If any one is missing, the whole set
        // is rebuilt, replacing the parts that did exist.
        if (model.locationProvider != null && searchHelper != null && model.repository != null && model.mapModel != null) {
            searchHelper.run()
        } else {
            Log.i("[LocationPicker] " + "ModelFactory", "provide map model for global")
            val provider = ModelFactory(appContext, 9)
            model.locationProvider = provider
            val providerContext = provider.context as Context
            provider.client = LocationClient(providerContext, null, LocationClient.API, ApiOptions.NO_OPTIONS, ApiSettings.DEFAULT)
            val newSearchHelper = SearchViewBinding(appContext, 16)
            model.searchHelper = newSearchHelper
            newSearchHelper.run()
            // The database is created at most once per process. getInstance checks and assigns it
            // under its lock so two callers cannot both build it.
            val database = LocationPickerDataBase.getInstance(appContext.getApplicationContext())
            val dao = database!!.getSearchHistoryDao()
            model.repository = DataRepository(dao, 10)
            var locationData = model.locationData
            // Runs only when the model has no location. The int extras are divided by 1E06, so
            // 37500000 becomes 37.5. Missing extras default to 0, and a point at exactly 0,0 is
            // also treated as no location.
            if (locationData == null) {
                val latitude = intent.getIntExtra("bundle_key_latitude", 0) / 1E06
                val longitude = intent.getIntExtra("bundle_key_longitude", 0) / 1E06
                val optional: Optional<LocationData>
                if (latitude == 0.0 && longitude == 0.0) {
                    Log.i("[LocationPicker] " + "LocationActivity", "Location Data is empty on Create Activity")
                    optional = Optional.empty()
                } else {
                    val address = intent.getStringExtra("bundle_key_address")
                    optional = Optional.of(LocationData(GeoPoint(latitude, longitude), address, null))
                }
                locationData = optional.orElse(null)
                if (locationData != null) {
                    model.updateLocation(locationData)
                }
            }
            // A type is chosen only when the model holds NONE. With a location and KAKAO
            // available, the result depends on the area check, which receives a clone of the
            // position. With no location, KAKAO_MAP is used whenever it is available; otherwise
            // GOOGLE_MAP.
            var mapType = model.mapType
            if (mapType == MapType.NONE) {
                mapType = if (locationData != null && MapAvailability.isKakaoAvailable(appContext)) {
                    if (MapAvailability.isInKakaoArea(locationData.position.clone())) {
                        MapType.KAKAO_MAP
                    } else {
                        MapType.GOOGLE_MAP
                    }
                } else if (MapAvailability.isKakaoAvailable(appContext)) {
                    MapType.KAKAO_MAP
                } else {
                    MapType.GOOGLE_MAP
                }
            }
            // The chosen type is saved under location_map_type, and a new map model is created and
            // initialized every time this branch runs.
            model.mapType = mapType
            model.settings.save(mapType.name, "location_map_type")
            val mapModel = com.google.android.gms.internal.auth.MapModels.create(appContext, mapType)
            model.mapModel = mapModel
            mapModel.initialize()
        }

        this.viewModel = model

        (mainBinding.searchView as PickerSearchView).setListener(ActivityMapTypeListener(this))

        // A first launch reads the start type from the intent. A recreation reads it, the last map
        // position, the radius and the transition from saved state, then copies radius and
        // transition into the intent so the reads below treat both cases alike.
        if (savedInstanceState == null) {
            this.startViewType = CalendarType.fromValue(intent.getIntExtra("key_calendar_type", 9))
        } else {
            this.startViewType = CalendarType.fromValue(savedInstanceState.getInt("key_calendar_type", 9))
            savedInstanceState.getSerializable("bundle_key_latest_map_position", GeoPoint::class.java)?.let {
                this.viewModel.latestMapPosition = it
            }
            intent.putExtra("bundle_key_radius", savedInstanceState.getDouble("bundle_key_radius"))
            intent.putExtra("bundle_key_transition", savedInstanceState.getInt("bundle_key_transition"))
        }

        this.viewModel.radiusControl = intent.getBooleanExtra("bundle_radius_control", false)
        // The extra is a double, default 1.0, truncated by toInt and reduced by 1 when
        // radiusIndexed: 3.0 gives 2 with radiusIndexed and 3 without. Save and
        // onSaveInstanceState add the 1 back.
        val radiusExtra = intent.getDoubleExtra("bundle_key_radius", 1.0)
        this.viewModel.radius = radiusExtra.toInt() + (if (FeatureConfig.radiusIndexed) -1 else 0)
        this.viewModel.transition = intent.getIntExtra("bundle_key_transition", 0)
        this.viewModel.carType = intent.getBooleanExtra("bundle_car_type", false)

        setSupportActionBar(mainBinding.toolbar as Toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        this.activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityCallbackHandler(this))
        // After recreation the fragment manager has restored whichever page was in main_frame.
        // That instance is kept and fragmentType follows it, while the other page gets a fresh
        // instance.
        val existingFragment = supportFragmentManager.findFragmentById(R.id.main_frame)
        if (existingFragment is LocationMapFragment) {
            this.mapFragment = existingFragment
            viewModel.fragmentType = 1
        } else {
            this.mapFragment = LocationMapFragment()
        }

        if (existingFragment is LocationListFragment) {
            this.listFragment = existingFragment
            viewModel.fragmentType = 2
        } else {
            this.listFragment = LocationListFragment()
        }

        // Only on a fresh start. An address extra with no model location and a working network
        // opens the list with a SearchAddressAction; anything else commits the map page directly,
        // without a pendingAction.
        if (existingFragment == null) {
            val locationByExtra = getIntent().getStringExtra("bundle_key_address")
            if (viewModel.locationData == null && !TextUtils.isEmpty(locationByExtra) && DeviceUtils.isNetworkAvailable(this)) {
                listFragment.pendingAction = SearchAddressAction(5, this, locationByExtra)
                showFragment(listFragment)
                viewModel.fragmentType = 2
            } else {
                val fragmentManager = supportFragmentManager
                val transaction = fragmentManager.beginTransaction()
                transaction.replace(R.id.main_frame, mapFragment, null)
                updateFloatingLayout(true)
                transaction.commit()
                viewModel.fragmentType = 1
            }
        }

        (mainBinding.searchView as PickerSearchView).applyPickerMode(viewModel.fragmentType, viewModel.mapType)

        // Both observers are bound to this activity as lifecycle owner and dispatch into
        // ActivityObserverCallback, with selectors 0 and 1.
        viewModel.currentLocation.observe(this, Observer(ActivityObserverCallback(this, 0)))

        viewModel.likelyPlaces.observe(this, Observer(ActivityObserverCallback(this, 1)))

        // Sets the baseline for the first onConfigurationChanged, so an initial configuration
        // change is compared against the real starting orientation.
        this.lastOrientation = ScreenInfo.getOrientation(this)

        // A 2000 ms timer on the default scheduler calls ActivityObserverCallback with selector 2.
        // Its observer goes into disposables so destruction cancels it.
        val timer = DelayedSource.timer(2000L, SchedulerProvider.defaultScheduler)
        val timerObserver = CallbackObserver(ActivityObserverCallback(this, 2), DefaultCallbacks.onErrorMissing, EmptyActions.EMPTY)
        timer.subscribe(timerObserver)
        disposables.add(timerObserver)

        // For a floating window, a touch outside it finishes the activity.
        setFinishOnTouchOutside(true)

        // Registration lets requestToFinish receive FinishRequestEvent. onDestroy unregisters
        // before anything else.
        EventBusHelper.register(this)

        // Bound to this lifecycle, so the dispatcher drops the callback when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, androidx.appcompat.app.PickerBackCallback(this, 1))

        // The listener reacts to system bars, display cutout and IME insets on the bottom layout,
        // and also receives insets animation updates.
        val contentView = this.findViewById<View>(android.R.id.content)
        if (contentView != null) {
            this.insetsListener = InsetsListener(
                this.mainBinding.bottomLayout as FloatingBottomLayout,
                WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout(),
                WindowInsets.Type.ime(),
                this.backListener,
                0
            )
            contentView.setOnApplyWindowInsetsListener(this.insetsListener)
            contentView.setWindowInsetsAnimationCallback(this.insetsListener)
        }
    }

    /**
     * Each item is styled by index through MenuItemStyler. The floating toolbar is enabled only
     * when fragmentType is 1 (the map page).
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menuInflater.inflate(R.menu.location_app_bar_menu, menu)
        IntStream.range(0, menu.size()).forEach(MenuItemStyler(menu))
        val isMap = this.viewModel.fragmentType == 1
        (this.mainBinding.appBarLayout as AppBarLayout).setUseFloatingToolbar(isMap)
        (this.mainBinding.floatingToolbar as FloatingToolbarLayout).p(isMap, false)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Unregisters first so no bus event reaches a dying activity. The timer is disposed after
     * super.onDestroy.
     */
    override fun onDestroy() {
        EventBusHelper.unregister(this)
        super.onDestroy()
        disposables.dispose()
    }

    /**
     * The Search key or Ctrl+F moves focus to the inner search field and consumes the key-up. Any
     * other key goes to the default handling.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_SEARCH || (event.isCtrlPressed && keyCode == KeyEvent.KEYCODE_F)) {
            (mainBinding.searchView as PickerSearchView).getInnerSearchView().requestFocus()
            return true // Consume the event immediately
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Only SEARCH intents are handled. A missing query is sent as an empty string in the
     * SearchQueryEvent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        if ("android.intent.action.SEARCH" == intent.action) {
            val query = intent.getStringExtra("query") ?: ""

            viewModel.searchQuery.post(
                SearchQueryEvent(
                    if (!TextUtils.isEmpty(query)) {
                        query
                    } else {
                        ""
                    },
                ),
            )
        }
    }

    /**
     * Save needs location data with a non-empty address; otherwise it toasts and disables the
     * item. Analytics run before the map controller is checked, so they are logged even when the
     * map is null or released. Save and home fall through to super; cancel returns true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.app_bar_menu_save) {
            val eventModel = viewModel.locationData
            val address = if (eventModel != null) eventModel.address else null
            if (eventModel != null && !TextUtils.isEmpty(address)) {
                if (isNewUi!!) {
                    AnalyticsLogger.logEvent("062", "1622", "Keyword")
                } else {
                    AppTrace.logEvent("131", "1312")
                }
                if (MapAvailability.isKakaoAvailable(this)) {
                    val mapType = viewModel.mapType
                    if (isNewUi!!) {
                        val detail = if (mapType == MapType.KAKAO_MAP) "1" else if (mapType == MapType.GOOGLE_MAP) "2" else ""
                        if (!TextUtils.isEmpty(detail)) {
                            AnalyticsLogger.logEvent("062", "1660", detail)
                        }
                    }
                }
                val mapFragment = this.mapFragment
                val mapController = mapFragment.mapController
                if (mapController != null && !mapController.isReleased()) {
                    if (TextUtils.isEmpty(address)) {
                        Log.e("[LocationPicker] " + "LocationMapFragment", "Search Text is Empty on Saving")
                        ToastUtils.show(mapFragment.requireContext(), R.string.location_picker_address_empty)
                    } else {
                        val transition = mapFragment.viewModel.transition
                        if (!mapFragment.isNewUi) {
                            AppTrace.logEventWithDetail("2301", "When I leave/arrive save", if (transition == 1) "Arrive" else "Leave")
                            AppTrace.logEventWithDetail("2302", "Search by save", "Keyword")
                        }
                        val result = eventModel.toBundle()
                        result.putInt("bundle_key_transition", transition)
                        // Converts back to the extra form: with radiusIndexed, radiusValue 2 is
                        // stored as 3.0.
                        val radiusMeters = if (FeatureConfig.radiusIndexed) mapFragment.viewModel.radiusValue() + 1 else mapFragment.viewModel.radiusValue()
                        result.putDouble("bundle_key_radius", radiusMeters.toDouble())
                        // In the new UI the controller saves only when mapFragment.isPageShown() is true.
                        // The old UI hands the bundle to saveListener instead.
                        if (AppTrace.isNewUiMode(mapFragment.requireContext())) {
                            if (mapFragment.isPageShown()) {
                                mapController.save(result)
                            } else {
                                Log.w("[LocationPicker] " + "LocationMapFragment", "MapFragment is not Visible")
                            }
                        } else {
                            mapFragment.saveListener.onSave(result)
                        }
                    }
                } else {
                    Log.e("[LocationPicker] " + "LocationMapFragment", "Map is Null")
                }
            } else {
                Log.e("[LocationPicker] " + "LocationActivity", "Location Data is null on Saving")
                ToastUtils.show(this, R.string.location_picker_address_empty)
                item.isEnabled = false
            }
        } else if (id == R.id.app_bar_menu_cancel) {
            finish()
            return true
        } else if (id == android.R.id.home) {
            handleBack()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Stops the view model's work while paused. onResume only logs and does not restart it here.
     */
    override fun onPause() {
        viewModel.stop()
        super.onPause()
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Save is shown only when listFragment.isPageShown() is false. Cancel is always hidden here.
        val isMap = !listFragment.isPageShown()
        menu?.findItem(R.id.app_bar_menu_save)?.setVisible(isMap)
        menu?.findItem(R.id.app_bar_menu_cancel)?.setVisible(false)
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * The hex identity hash shows in logs whether a recreated activity got the same view model
     * instance.
     */
    override fun onResume() {
        super.onResume()
        val message = "ViewModel[" + Integer.toHexString(System.identityHashCode(viewModel)) + "] starts"
        Log.i("[LocationPicker] " + "LocationViewModel", message)
    }

    /**
     * Writes the keys that the recreation branch of onCreate reads back, with the radius converted
     * the same way as on save.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putDouble("bundle_key_radius", (if (FeatureConfig.radiusIndexed) viewModel.radiusValue() + 1 else viewModel.radiusValue()).toDouble())
        outState.putInt("bundle_key_transition", viewModel.transition)
        outState.putSerializable("bundle_key_latest_map_position", viewModel.latestMapPosition)
        outState.putInt("key_calendar_type", startViewType.value)
    }

    /**
     * Skips finish when the activity is already finishing or destroyed, so repeated events do
     * nothing.
     */
    @Subscribe
    fun requestToFinish(event: FinishRequestEvent) {
        if (!this.isFinishing && !this.isDestroyed) {
            finish()
        }
    }

    companion object {
        @JvmField
        val VALUE = 0

        /**
         * Lets callers outside the class reach the private getCurrentFragment of a given activity.
         */
        @JvmStatic
        fun getCurrentFragment(activity: LocationActivity): LocationPickerPage? {
            return activity.getCurrentFragment()
        }
    }
}
