/*
 * Hosts a location picker that shows either a map screen or a search screen in one frame, with
 * both driven by a single LocationController. onCreate wires the toolbar, the bottom navigation
 * and the controller with its three providers. It then seeds the controller with a starting
 * location from the intent or saved state, and only after that chooses which fragment to show. The
 * fragments call back through the LocationListener methods to toggle the done item, retry a
 * search, return to the map or hide a bar. Each screen switch replaces the frame content and also
 * tells the controller which view is now active.
 */
package com.samsung.android.app.calendar.locationpicker.location;

import async.tasks.BackgroundTask;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.samsung.android.app.calendar.locationpicker.R;
import com.samsung.android.app.calendar.locationpicker.util.LocationLogger;
import com.samsung.android.app.calendar.locationpicker.util.LocationUtils;
import com.samsung.android.app.calendar.locationpicker.util.NetworkUtils;
import com.samsung.android.app.calendar.locationpicker.location.model.LocationData;
import com.samsung.android.app.calendar.locationpicker.location.provider.LocationProviders;
import com.samsung.android.app.calendar.locationpicker.location.provider.LocationSource;
import com.samsung.android.app.calendar.locationpicker.location.provider.LocationStore;
import com.samsung.android.app.calendar.locationpicker.location.provider.PoiProvider;
import com.samsung.android.app.calendar.locationpicker.location.geo.GeoPoint;
import com.samsung.android.libcalendar.platform.util.Toaster;
import com.samsung.android.libcalendar.platform.util.ThemeHelper;
import com.samsung.android.libcalendar.platform.util.ToastHelper;
import com.samsung.android.libcalendar.platform.text.StringUtils;

import java.util.concurrent.TimeUnit;

public class LocationActivity extends android.support.v7.app.AppCompatActivity
        implements LocationContract.LocationListener {

    private Toolbar toolbar;
    private BottomNavigationView bottomNavigation;
    private MapFragment mapFragment;
    private SearchFragment searchFragment;
    private LocationController locationController;

    /**
     * Holds the delayed title-announcement subscription so onDestroy can dispose of it if the
     * activity ends before the delay fires.
     */
    private async.tasks.disposable.Disposables disposables = new async.tasks.disposable.Disposables();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_act);

        ThemeHelper.apply(this);

        setupToolbar();
        setupBottomNavigation();
        // The order matters: loadLocationFromIntent writes into the controller created here, and
        // setupFragments reads the controller's location data to choose the first screen.
        setupLocationController();
        loadLocationFromIntent(savedInstanceState);
        setupFragments();

        // Announces the picker title 2000 ms after creation; the subscription is kept in
        // disposables.
        disposables.add(BackgroundTask.delay(2000L, TimeUnit.MILLISECONDS)
                .subscribe(tick -> showTitleToast()));
    }

    private void loadLocationFromIntent(Bundle savedInstanceState) {
        Intent intent = getIntent();

        // On recreation the saved values are copied into the activity's own intent, so the reading
        // code below handles a fresh launch and a restore the same way.
        if (savedInstanceState != null) {
            Bundle locationResult = savedInstanceState.getBundle("location_result");
            if (locationResult != null) {
                intent.putExtra("latitude", locationResult.getDouble("latitude"));
                intent.putExtra("longitude", locationResult.getDouble("longitude"));
                intent.putExtra("address", locationResult.getString("address"));
                intent.putExtra("poi", locationResult.getString("poi"));
            }
        }

        // Coordinates may arrive as int extras converted by LocationUtils.toCoordinate, or as
        // doubles, which is how the restore path above writes them; when the latitude extra is a
        // Double, the double values replace the converted ones.
        double lat = LocationUtils.toCoordinate(intent.getIntExtra("latitude", 0));
        double lon = LocationUtils.toCoordinate(intent.getIntExtra("longitude", 0));
        if (intent.getExtras() != null && intent.getExtras().get("latitude") instanceof Double) {
            lat = intent.getDoubleExtra("latitude", 0);
            lon = intent.getDoubleExtra("longitude", 0);
        }
        String searchText = intent.getStringExtra("address");

        // A point of exactly (0, 0) counts as no location, so nothing is set and setupFragments
        // may fall back to searching the address text.
        if (lat != 0 || lon != 0) {
            LocationData sol = new LocationData(new GeoPoint(lat, lon), searchText, null);
            sol.setPoi(intent.getStringExtra("poi"));
            locationController.setLocationData(sol);
        }
    }

    private void setupLocationController() {
        locationController = new LocationController(this);

        LocationStore<Location> locationProvider = LocationProviders.createLocationStore(this);
        locationController.setLocationStore(locationProvider);

        PoiProvider poiProvider = LocationProviders.createPoiProvider(this);
        locationController.setPoiProvider(poiProvider);

        LocationSource geocodeProvider = LocationProviders.createLocationSource(this);
        locationController.setLocationSource(geocodeProvider);
    }

    private void setupBottomNavigation() {
        bottomNavigation = (BottomNavigationView) findViewById(R.id.location_bottom_navigation);
        // Returns true for every item, so any tapped item shows as selected; items other than
        // cancel and done do nothing.
        bottomNavigation.setOnNavigationItemSelectedListener(item -> {
            int id = item.getItemId();
            if (id == R.id.location_app_bar_menu_cancel) {
                finish();
            } else if (id == R.id.location_app_bar_menu_done) {
                saveLocation(item);
            }
            return true;
        });
    }

    /**
     * Hands the point to the map fragment only when there is a point and a non-empty address;
     * otherwise it logs, shows a toast and disables the tapped item.
     */
    private void saveLocation(MenuItem item) {
        LocationData result = locationController.getLocationData();
        if (result != null && result.getPoint() != null &&
                !StringUtils.isEmpty(result.getAddress())) {
            mapFragment.returnLocation(result.getPoint());
        } else {
            LocationLogger.error("LocationActivity",
                    "Location Data is null on Saving");
            ToastHelper.show(this, R.string.location_picker_address_empty);
            item.setEnabled(false);
        }
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.location_app_tool_bar);

        setSupportActionBar(toolbar);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.c(false);
            actionBar.b(false);
        }
    }

    /**
     * The map screen and the search screen use different status bar colours; the window flag lets
     * the window draw its own status bar background.
     */
    private void updateStatusBarColor(boolean isMapFragment) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(
                isMapFragment ?
                android.support.v4.content.ContextCompat.
                        getColor(this, R.color.location_picker_status_bar_color) :
                android.support.v4.content.ContextCompat.
                        getColor(this, R.color.common_actionbar_status_bar_color));
    }

    /**
     * After recreation the frame already holds one fragment, which is reused and made the active
     * view, while the other is created fresh; both are given the controller and this listener
     * every time.
     */
    private void setupFragments() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_frame);

        if (fragment instanceof MapFragment) {
            mapFragment = (MapFragment) fragment;
            locationController.setActiveView(mapFragment);
        } else {
            mapFragment = new MapFragment();
        }
        if (fragment instanceof SearchFragment) {
            searchFragment = (SearchFragment) fragment;
            locationController.setActiveView(searchFragment);
        } else {
            searchFragment = new SearchFragment();
        }
        mapFragment.setController(locationController);
        mapFragment.setListener(this);
        searchFragment.setController(locationController);
        searchFragment.setListener(this);

        // An initial screen is chosen only when the frame is empty, that is, on first creation.
        if (fragment == null) {
            String text = getIntent().
                    getStringExtra("address");
            LocationData location = locationController.getLocationData();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // With no starting coordinates but some address text, the picker opens search on that
            // text, or shows a toast and falls back to the map when there is no network; in every
            // other case it shows the map directly.
            if (location == null &&
                    !StringUtils.isEmpty(text)) {
                locationController.setState(Integer.valueOf(0));
                locationController.setSearchText(text);
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastHelper.show(this, R.string.string_no_network_connection);
                    switchFragment(mapFragment);
                    locationController.setActiveView(mapFragment);
                } else {
                    // The search is queued through runWhenReady, so it runs once the fragment is
                    // ready rather than immediately.
                    searchFragment.runWhenReady(() -> {
                        searchFragment.prepareSearch();
                        searchFragment.search(text);
                    });
                    switchFragment(searchFragment);
                    locationController.setActiveView(searchFragment);
                }
            } else {
                transaction.a(R.id.main_frame, mapFragment);
                updateStatusBarColor(true);
                transaction.b();
                locationController.setActiveView(mapFragment);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        locationController.resume();
    }

    @Override
    protected void onPause() {
        locationController.pause();
        super.onPause();
    }

    /**
     * The done item exists in both the toolbar menu and the bottom navigation menu, so both are
     * updated; findItem can return null, for example before onCreateOptionsMenu has inflated the
     * toolbar menu.
     */
    @Override
    public void setDoneEnabled(Boolean enabled) {
        MenuItem doneToolbarMenu = toolbar.getMenu()
                .findItem(R.id.location_app_bar_menu_done);

        if (doneToolbarMenu != null) {
            doneToolbarMenu.setEnabled(enabled);
        }

        MenuItem doneBottomNavigationMenu = bottomNavigation.getMenu()
                .findItem(R.id.location_app_bar_menu_done);

        if (doneBottomNavigationMenu != null) {
            doneBottomNavigationMenu.setEnabled(enabled);
        }
    }

    @Override
    public void retrySearch() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastHelper.show(this, R.string.string_no_network_connection);
        } else {
            searchFragment.runWhenReady(() -> searchFragment.prepareSearch());
            switchFragment(searchFragment);
            locationController.setActiveView(searchFragment);
        }
    }

    @Override
    public void onLocationChanged() {
        locationController.refresh();
    }

    @Override
    public void showMapFragment() {
        mapFragment.runWhenReady(() -> mapFragment.updateMarker());
        switchFragment(mapFragment);
        locationController.setActiveView(mapFragment);
    }

    @Override
    public void setBarVisibility(int visibility) {
        boolean isLandscape = getResources().getConfiguration().orientation ==
                android.content.res.Configuration.ORIENTATION_LANDSCAPE;

        if (isLandscape) {
            toolbar.setVisibility(visibility);
        } else {
            bottomNavigation.setVisibility(visibility);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.location_app_bar_menu, menu);
        updateBarVisibility();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ThemeHelper.apply(this);
        updateBarVisibility();
    }

    /**
     * Exactly one of the two bars is visible at a time: the toolbar in landscape and the bottom
     * navigation otherwise.
     */
    private void updateBarVisibility() {
        boolean isLandscape = getResources().getConfiguration().orientation ==
                android.content.res.Configuration.ORIENTATION_LANDSCAPE;

        toolbar.setVisibility(isLandscape ? View.VISIBLE : View.GONE);
        bottomNavigation.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // After saving, done still falls through to the superclass result, while cancel finishes
        // and consumes the event.
        if (id == R.id.location_app_bar_menu_done) {
            saveLocation(item);
        } else if (id == R.id.location_app_bar_menu_cancel) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // While search is active, back in state 6 only moves the search to state 4 and stays on
        // search. Any other state resets search to 0 and returns to the map with its marker
        // restored. Only when the map is showing does the default back handling run.
        if (searchFragment.isActive()) {
            if (searchFragment.getState() == 6) {
                searchFragment.setState(Integer.valueOf(4));
            } else {
                searchFragment.setState(Integer.valueOf(0));
                mapFragment.runWhenReady(() -> mapFragment.restoreMarker());
                switchFragment(mapFragment);
                locationController.setActiveView(mapFragment);
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Used by every screen change; callers set the controller's active view separately afterwards.
     */
    private void switchFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (targetFragment instanceof SearchFragment) {
            transaction.a(R.id.main_frame, searchFragment);
            updateStatusBarColor(false);
        } else {
            transaction.a(R.id.main_frame, mapFragment);
            updateStatusBarColor(true);
        }
        transaction.b();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4 is handled, by refreshing the controller; the result code and data
        // are ignored.
        switch (requestCode) {
            case 4:
                locationController.refresh();
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (locationController != null) {
            LocationData locationData = locationController.getLocationData();
            // Stored only when data exists; loadLocationFromIntent reads it back under the same
            // "location_result" key.
            if (locationData != null) {
                outState.putBundle("location_result", locationData.toBundle());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.dispose();
        }
    }

    private void showTitleToast() {
        String title = getString(R.string.location_picker);
        Toaster.announce(getApplicationContext(), title, 0x00004000);
    }

}
