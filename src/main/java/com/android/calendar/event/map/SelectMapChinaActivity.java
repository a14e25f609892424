/*
 * Lets the user pick a place for a calendar event on a Chinese map service and returns it through
 * the activity result. Three inputs feed the same reverse-geocode step: a device location fix, a
 * long press on the map, or coordinates handed in at launch. The flags isLocating, isGettingCity,
 * isLongPress and isLaunched record which input is pending, and RegeocodeListener reads them to
 * decide what to do with the result. A typed query first resolves the current city from a location
 * fix, then runs a paged POI search whose results fill a list under the map. Done takes a map
 * screenshot and returns the camera target, the query text and the saved image.
 */
package com.android.calendar.event.map;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.a.PoiOverlay;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.android.calendar.AppConfig;
import com.android.calendar.Feature;
import qs.Logger;
import com.android.calendar.base.platform.wrapper.os.sysprop.SystemPropertyUtils;
import com.android.calendar.base.util.DisplayUtils;
import com.android.calendar.base.util.InputMethodUtils;
import com.android.calendar.base.util.StringUtils;
import com.android.calendar.base.util.ViewUtils;
import com.android.calendar.base.util.WindowUtils;
import com.android.calendar.common.helper.WeakHandler;
import com.android.calendar.common.utils.ScreenUtils;
import com.android.calendar.common.utils.ToastUtils;
import com.android.calendar.event.EventUtils;
import com.samsung.android.calendar.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SelectMapChinaActivity extends BaseMapActivity implements View.OnKeyListener,
        AMap.OnMapLongClickListener {
    /**
     * Views, search objects and the flags below are shared by the activity and its inner listener
     * classes, which run their callbacks back into this state.
     */
    private ListView searchListView;
    private LinearLayout previousPageView;
    private LinearLayout nextPageView;
    private PoiSearch.Query poiQuery;
    AMap aMap = null;
    private LinearLayout listFooter;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private GeocodeSearch geocoder;
    private RegeocodeListener geocodeListener = new RegeocodeListener();
    private LocationListener locationListener = new LocationListener();
    private PoiSearch poiSearch;
    private PoiSearchListener poiSearchListener = new PoiSearchListener();
    private PoiAdapter poiAdapter;
    private PoiInfo poiInfo;
    MapCaptureListener mapCaptureListener = new MapCaptureListener();
    private Location currentLocation = null;
    /**
     * Each flag is set before an asynchronous request and cleared by the callback that handles its
     * result; the location listener ignores any fix unless isLocating or isGettingCity is set.
     */
    private boolean isLocating = false;
    private boolean isGettingCity = false;
    private boolean isPoiPending = false;
    private boolean isLongPress = false;
    private LatLng selectedLatLng;
    /**
     * Set only when the activity starts with a query and usable coordinates; the first
     * reverse-geocode result then restores the query text and drops an unzoomed marker, and clears
     * this flag.
     */
    private boolean isLaunched = false;
    /**
     * Chooses the zoom level used by initMapView and addMarker: 14 when true, 7 otherwise.
     */
    private boolean isInChinaArea = true;
    private String currentCity = "";
    private String searchKey = "";
    private int totalPoiCount = 0;
    /**
     * Static, so every instance of the activity shares one list; PoiAdapter holds this same list,
     * so clearing or adding here is what the list view shows after a notify.
     */
    static final ArrayList<PoiItem> poiResults = new ArrayList<>();
    /**
     * Zero-based page of the current POI search; searchPois resets it and changePage moves it.
     */
    public int currentPage = 0;
    /**
     * Handler messages move work from the location and geocode callbacks onto the main thread; see
     * MainHandler for the three message codes.
     */
    private Handler handler = new MainHandler(this);
    private MapView mapView = null;
    private LinearLayout mapSearchLayout = null;
    private final AdapterView.OnItemClickListener itemClickListener = this::onSearchItemClick;
    private View.OnClickListener actionListener = this::onActionClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       // Decided before the map view is set up, because initMapView picks its initial zoom from
       // it.
       this.isInChinaArea = checkInChinaArea();
       Logger.d("SelectMapChinaActivity", "onCreate mIsInChinaArea : " + this.isInChinaArea);
       this.poiInfo = new PoiInfo();

       setContentView(R.layout.select_map_china_activity);
       this.initMapView(savedInstanceState);
       this.initViews();

       // Location requests start this early, but fixes are dropped by the listener until
       // getCurrentLocation or getCurrentCity sets one of its flags.
       this.requestLatestLocation();
       // Reused holder that the location listener overwrites with each accepted fix; message 1
       // reads it.
       this.currentLocation = new Location("TempLocation");
       this.geocoder = new GeocodeSearch(this);
       this.geocoder.a(this.geocodeListener);

       if(this.queryText == null) {
          this.queryText = "";
       }
       // With no query the activity starts by locating the device; with a query it either looks up
       // the city to search in or reverse-geocodes the launch coordinates.
       if (this.queryText.isEmpty()) {
          this.getCurrentLocation();
       } else {
          // Map type 1 with both coordinates exactly 0.0 is treated as having no coordinates, so
          // the query is searched within the current city instead.
          if (this.mapType == 1 && this.latitude == 0.0D && this.longitude == 0.0D) {
             this.getCurrentCity();
          } else {
             this.isLaunched = true;
             // Message 3 reverse-geocodes the launch latitude and longitude 500 ms later;
             // isLaunched makes the result restore the query and place the marker.
             this.handler.sendEmptyMessageDelayed(3, 500L);
          }
       }
    }

    /**
     * Finishes the activity when the layout has no map view; if getMap throws, aMap stays null and
     * every map step elsewhere is skipped through its null checks.
     */
    private void initMapView(Bundle savedInstanceState) {
       this.mapView = (MapView)this.findViewById(R.id.mapview_select);
       if (this.mapView == null) {
          this.finish();
       } else {
          this.mapView.setLongClickable(true);
          this.mapView.a(savedInstanceState);
          try {
             this.aMap = this.mapView.getMap();
          } catch (NullPointerException e) {
             Logger.e("SelectMapChinaActivity", "mMapView.getMap, " + e);
          }

          AMap.OnMarkerClickListener markerClickListener = this::onMarkerClick;
          if (this.aMap != null) {
             // Registers this activity as a listener on the map.
             this.aMap.a(this);
             this.aMap.a(markerClickListener);
             this.aMap.a(CameraUpdateFactory.a(this.isInChinaArea ? 14.0F : 7.0F));
          }

       }
    }

    /**
     * Toasts the marker's text from e, or from f when e is empty; addMarker stores the address in
     * both. Returning true marks the click as handled.
     */
    private boolean onMarkerClick(Marker marker) {
       if (marker != null) {
          String text = marker.e();
          if (text.isEmpty()) {
             text = marker.f();
          }
          if (!text.isEmpty()) {
             ToastUtils.show(this, text);
          }
       }
       return true;
    }

    private void initViews() {
       // Focus is requested after a 100 ms delay and the soft keyboard is hidden, so the field
       // gets focus without the keyboard opening at launch.
       this.searchView.postDelayed(this::focusSearchView, 100L);
       this.searchView.setOnQueryTextListener(this.createQueryTextListener());

       if (null != this.queryText) {
          // A query ending in "My_Location" is not copied into the search box.
          if (!this.queryText.endsWith("My_Location")) {
             this.searchView.setQuery(this.queryText, false);
          }
       }

       ImageButton button = (ImageButton)this.findViewById(R.id.current_location);
       button.setOnLongClickListener(this::onCurrentLocationLongClick);
       ViewUtils.setOnClick(button, this::startLocating);
       this.mapSearchLayout = (LinearLayout)this.findViewById(R.id.map_search);
       this.searchListView = (ListView)this.findViewById(R.id.search_list);
       this.listFooter = (LinearLayout)View.inflate(this, R.layout.select_map_search_list_footer, null);
       // The footer holds the previous and next page controls; PoiSearchListener removes it when a
       // search fits on one page and adds it back when needed.
       this.searchListView.addFooterView(this.listFooter);
       this.previousPageView = (LinearLayout)this.findViewById(R.id.previous_page_view);
       this.nextPageView = (LinearLayout)this.findViewById(R.id.next_page_view);
       ((ImageView)this.findViewById(R.id.previous_direction_image)).getDrawable().setAutoMirrored(true);
       ((ImageView)this.findViewById(R.id.next_direction_image)).getDrawable().setAutoMirrored(true);
       ViewUtils.setOnClick(this.previousPageView, view -> this.changePage(-1));
       this.previousPageView.setOnKeyListener(this);
       ViewUtils.setOnClick(this.nextPageView, view -> this.changePage(1));
       this.nextPageView.setOnKeyListener(this);
       this.searchListView.setOnItemClickListener(this.itemClickListener);
       // The adapter gets the static poiResults list itself, not a copy of it.
       this.poiAdapter = new PoiAdapter(this, poiResults, R.layout.select_map_search_list_item);
       this.searchListView.setAdapter(this.poiAdapter);
       this.searchListView.setOnKeyListener(this);
    }

    private void focusSearchView() {
       this.searchView.requestFocus();
       InputMethodUtils.hideSoftInput(this, this.searchView);
    }

    private boolean onCurrentLocationLongClick(View view) {
       ToastUtils.showDescription(this, view);
       return true;
    }

    private SearchView.OnQueryTextListener createQueryTextListener() {
       return new SearchView.OnQueryTextListener() {
          @Override
          public boolean onQueryTextSubmit(String s) {
             // Submitting a query first resolves the current city; the search itself starts from
             // message 2 once the city is known. Returning false lets the search view keep its
             // default submit handling.
             SelectMapChinaActivity.this.getCurrentCity();
             return false;
          }

          @Override
          public boolean onQueryTextChange(String s) {
             return false;
          }
       };
    }

    /**
     * When both GPS and network providers are off, handleLocationDisabled is called and no fix is
     * requested. Either way the search box is emptied and loses focus.
     */
    private void startLocating(View view) {
       LocationManager lm = (LocationManager)this.getSystemService("location");
       boolean gpsLocationEnabled = lm.isProviderEnabled("gps");
       boolean networkLocationEnabled = lm.isProviderEnabled("network");
       if (!gpsLocationEnabled && !networkLocationEnabled) {
          this.handleLocationDisabled();
       } else {
          this.getCurrentLocation();
       }

       this.searchView.setQuery("", false);
       this.searchView.clearFocus();
       InputMethodUtils.hideSoftInput(this, this.searchView);
    }

    /**
     * Called with -1 for the previous page and 1 for the next. The next page is refused with error
     * 13 when currentPage already equals totalPoiCount.
     */
    private void changePage(int page) {
       if (page == -1) {
          --this.currentPage;
       } else {
          if (this.currentPage == this.totalPoiCount) {
             EventUtils.showError(this, 13);
             return;
          }

          ++this.currentPage;
       }

       // isPoiPending tells PoiSearchListener this search is a page turn, so an empty page shows
       // error 13 and keeps the current list instead of reporting no result.
       this.isPoiPending = true;
       // Reuses the query and search objects built by searchPois, so a page turn needs an earlier
       // searchPois call.
       this.poiQuery.a(this.currentPage);
       this.poiSearch.a();
       this.searchListView.requestFocus();
       this.searchListView.setSelection(0);
    }

    /**
     * Clicks at positions outside poiResults, such as the footer row, are ignored.
     */
    private void onSearchItemClick(AdapterView<?> parent, View view, int position, long id) {
       if (position < 0 || position >= poiResults.size()) {
          return;
       }
       PoiItem item = poiResults.get(position);
       StringBuilder builder = new StringBuilder(1000);
       // Builds "[b] c", adding " / a" when a is not empty; these are the fields the adapter shows
       // in the name, address and phone views.
       builder.append('[').append(item.b()).append("] ").append(item.c());
       if (!StringUtils.isEmpty((CharSequence) item.a())) {
          builder.append(" / ").append(item.a());
       }
       this.setSearchQuery(builder.toString());
       // The marker keeps the camera's current zoom, because zoom is passed as false.
       this.addMarker(new LatLng(item.d().b(), item.d().a()), item.c(), false);
    }

    /**
     * Creates the client and option once and reuses them on later calls. The network provider is
     * tried first in Hight_Accuracy mode; Device_Sensors mode is used only when network is off or
     * its setup throws.
     */
    private void requestLatestLocation() {
       Logger.d("SelectMapChinaActivity", "requestLatestLocation");
       LocationManager lm = (LocationManager)this.getSystemService("location");
       boolean networkLocationEnabled = lm.isProviderEnabled("network");
       boolean gpsLocationEnabled = lm.isProviderEnabled("gps");
       if (this.locationClient == null) {
          this.locationClient = new AMapLocationClient(this.getApplicationContext());
       }

       if (this.locationOption == null) {
          this.locationOption = new AMapLocationClientOption();
       }

       if (this.locationClient != null && this.locationOption != null) {
          if (networkLocationEnabled) {
             try {
                Logger.d("SelectMapChinaActivity", "networkLocationEnabled");
                this.locationOption.a(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                this.locationOption.a(5000L);
                this.locationClient.a(this.locationOption);
                this.locationClient.a(this.locationListener);
                this.locationClient.a();
             } catch (SecurityException | IllegalArgumentException e) {
                Logger.e("SelectMapChinaActivity", "requestLocationData, " + e);
                // Clearing the flag here lets the GPS branch below run as a fallback after a
                // failed network setup.
                networkLocationEnabled = false;
             }
          }

          // Fall back to device sensors when network location is unavailable
          if (!networkLocationEnabled && gpsLocationEnabled) {
             try {
                Logger.d("SelectMapChinaActivity", "gpsLocationEnabled");
                this.locationOption.a(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
                this.locationOption.a(5000L);
                this.locationClient.a(this.locationOption);
                this.locationClient.a(this.locationListener);
                this.locationClient.a();
             } catch (SecurityException | IllegalArgumentException e) {
                Logger.e("SelectMapChinaActivity", "requestLocationData, " + e);
             }
          }

       }
    }

    /**
     * Hides the result list and gives the map the full height before asking for a fix; isLocating
     * makes the next reverse-geocode result set the query text and zoom onto the spot.
     */
    private void getCurrentLocation() {
       Logger.d("SelectMapChinaActivity", "getCurrentLocation");
       this.searchListView.setVisibility(View.GONE);
       FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)this.mapView.getLayoutParams();
       params.height = FrameLayout.LayoutParams.MATCH_PARENT;
       this.mapView.setLayoutParams(params);
       this.isLocating = true;
       this.requestLatestLocation();
    }

    /**
     * Null or empty text starts no search. Each call builds a new query and search object and
     * starts on page 0.
     */
    private void searchPois(String text) {
       if (text != null && !text.isEmpty()) {
          if (this.poiInfo == null) {
             Logger.d("SelectMapChinaActivity", "mPoiInfo init error");
             return;
          }

          Logger.d("SelectMapChinaActivity", "getSearchList add " + text);
          // The keyword actually searched is whatever poiInfo returns after adding the text, not
          // the text itself.
          this.poiInfo.addKeyword(text);
          this.searchKey = this.poiInfo.getKeyword();
          Logger.d("SelectMapChinaActivity", "mSearchKey = " + this.searchKey + " mCurrentCity = " + this.currentCity);
          // With no city resolved, the search falls back to a fixed city name so the query always
          // has a city.
          if (this.currentCity == null || this.currentCity.isEmpty()) {
             this.currentCity = "北京";
          }

          this.currentPage = 0;
          // A fresh search is not a page turn, so an empty first page reports no result through
          // showNoResult.
          this.isPoiPending = false;
          this.poiQuery = new PoiSearch.Query(this.searchKey, "", this.currentCity);
          // 20 is the page size that PoiSearchListener compares against: fewer than 20 rows on
          // page 0 means no further pages.
          this.poiQuery.b(20);
          this.poiQuery.a(this.currentPage);
          this.poiSearch = new PoiSearch(this, this.poiQuery);
          this.poiSearch.a(this.poiSearchListener);
          this.poiSearch.a();
       }
    }

    /**
     * isGettingCity makes the next location fix and its reverse geocode store currentCity and then
     * send message 2, which runs searchPois on the current query.
     */
    private void getCurrentCity() {
       Logger.d("SelectMapChinaActivity", "getCurrentCity");
       this.isGettingCity = true;
       if (this.aMap != null) {
          this.aMap.b();
       }
       this.requestLatestLocation();
       InputMethodUtils.hideSoftInput(this, this.searchView);
    }

    @Override
    protected void onPause() {
       if (this.locationClient != null) {
          this.locationClient.b();
       }

       this.mapView.b();
       super.onPause();
    }

    @Override
    protected void onResume() {
       super.onResume();
       // Rechecked on each resume so later zoom choices follow the current SIM and network state.
       this.isInChinaArea = this.checkInChinaArea();
       Logger.d("SelectMapChinaActivity", "onResume mIsInChinaArea : " + this.isInChinaArea);
       this.mapView.a();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
       super.onConfigurationChanged(newConfig);
       // After a rotation or other configuration change the list and map heights are recalculated
       // for the new screen size, but only while results are showing.
       if (!poiResults.isEmpty() && this.searchListView.getVisibility() == View.VISIBLE) {
          this.setMapViewHeight(poiResults.size());
       }

    }

    /**
     * Splits the screen below the search bar between the result list and the map. For example,
     * with 1 dp = 3 px and groupHeight = 2000 px, the cap is (2000 - 3) / 2 = 998 px; 3 rows give
     * 150 * 3 + 3 * 2 = 456 px and the map gets 2000 - 456 - 3 = 1541 px, while 7 rows would be
     * 1068 px and are cut to 998. When nSize is 0 the list height stays 0.
     */
    private void setMapViewHeight(int nSize) {
       Logger.d("SelectMapChinaActivity", "setMapViewHeight nSize = " + nSize);
       int searchListHeight = 0;
       Rect rectangle = new Rect();
       WindowUtils.getWindowOptional(this).map(Window::getDecorView).ifPresent(view -> view.getWindowVisibleDisplayFrame(rectangle));
       // Display height minus the status bar and the search bar; the search bar counts as 0 when
       // its layout is missing.
       int groupHeight = ScreenUtils.getDisplaySize(this).y - DisplayUtils.getStatusBarHeight((Context) this) - (this.mapSearchLayout != null ? this.mapSearchLayout.getHeight() : 0);
       int dividerHeight = dpToPx(this, 1);

       int defaultSearchListHeight = groupHeight - dividerHeight;
       defaultSearchListHeight /= 2;

       // The list grows with its rows but takes at most half of the available height
       for (int i = 1; i <= nSize; ++i) {
          // Each row is 50 dp, plus a 1 dp divider between rows.
          searchListHeight = dpToPx(this, 50) * i + dividerHeight * (i - 1);
          if (searchListHeight > defaultSearchListHeight) {
             searchListHeight = defaultSearchListHeight;
             break;
          }
       }

       LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, searchListHeight);
       this.searchListView.setLayoutParams(param);
       // The map takes whatever height the list and one divider leave.
       FrameLayout.LayoutParams mapparam = new FrameLayout.LayoutParams(-1, groupHeight - searchListHeight - dividerHeight);
       this.mapView.setLayoutParams(mapparam);
       Logger.d("SelectMapChinaActivity", "setMapViewHeight mSearchListView = " + this.searchListView.getHeight());
       Logger.d("SelectMapChinaActivity", "setMapViewHeight mMapView = " + this.mapView.getHeight());
       Logger.d("SelectMapChinaActivity", "setMapViewHeight groupHeight = " + groupHeight);
    }

    final String getCurrentCityName() {
       return this.currentCity;
    }

    /**
     * Builds the activity result: the camera target as latitude and longitude, the search box text
     * as location, and the saved screenshot. When aMap is null the coordinates are left out and
     * bitmap is null.
     */
    private void onMapCaptured(Bitmap bitmap) {
       this.queryText = this.searchView.getQuery().toString();
       Intent intent = new Intent();
       if (this.aMap != null) {
          CameraPosition cameraPosition = this.aMap.a();
          // Coordinates are added only when the camera position and its target exist.
          if (cameraPosition != null && cameraPosition.a != null) {
             intent.putExtra("latitude", this.convertCoordinate(cameraPosition.a.a));
             intent.putExtra("longitude", this.convertCoordinate(cameraPosition.a.b));
          }
       }

       intent.putExtra("location", this.queryText);
       String uri = this.saveBitmap(bitmap);
       this.attachResultImage(uri, intent);
       this.setResult(RESULT_OK, intent);
       this.finish();
    }

    /**
     * Releases the location client, map view and poiInfo. The shared static result list is also
     * cleared so no later instance starts with old rows.
     */
    @Override
    protected void onDestroy() {
       if (this.locationClient != null) {
          this.locationClient.b();
          this.locationClient.c();
          this.locationClient = null;
       }

       if (this.locationOption != null) {
          this.locationOption = null;
       }

       if (this.mapView != null) {
          this.mapView.c();
       }

       if (this.poiInfo != null) {
          this.poiInfo.release();
          this.poiInfo = null;
       }

       poiResults.clear();
       super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
       this.mapView.b(outState);
       super.onSaveInstanceState(outState);
    }

    /**
     * Overrides the map's long-click callback: it shrinks the list away, stores the pressed point
     * in selectedLatLng and reverse-geocodes it within 200 with the "autonavi" type. isLongPress
     * makes the result set the query text and add a marker without changing the zoom.
     */
    @Override
    public void a(LatLng point) {
       this.searchListView.setVisibility(View.GONE);
       FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)this.mapView.getLayoutParams();
       params.height = FrameLayout.LayoutParams.MATCH_PARENT;
       this.mapView.setLayoutParams(params);
       this.isLongPress = true;
       RegeocodeQuery latLonType = new RegeocodeQuery(new LatLonPoint(point.a, point.b), 200.0F, "autonavi");
       this.selectedLatLng = point;
       this.geocoder.a(latLonType);
    }

    /**
     * Moves the camera to the point and adds a marker carrying the address. The zoom keeps the
     * camera's current level, or 14 when there is no camera position; zoom set to true forces 14
     * in the China area and 7 elsewhere. Nothing happens when aMap is null.
     */
    final void addMarker(LatLng point, String address, boolean zoom) {
       if (this.aMap != null) {
          CameraPosition cameraPosition = this.aMap.a();
          float zoomLevel = cameraPosition != null ? cameraPosition.b : 14.0F;
          if (zoom) {
             zoomLevel = this.isInChinaArea ? 14.0F : 7.0F;
          }

          Logger.d("SelectMapChinaActivity", "addMarker " + zoomLevel);
          this.aMap.a(CameraUpdateFactory.a(point, zoomLevel));
          this.aMap.b();
          // The marker icon is the location drawable, tinted and drawn into an ARGB_8888 bitmap of
          // its own size; when the drawable can't be loaded, the camera still moves but no marker
          // is added.
          Drawable drawable = ContextCompat.getDrawable(this, R.drawable.splanner_search_ic_location);
          if (drawable != null) {
             drawable.setTint(ContextCompat.getColor(this, R.color.edit_event_selectmap_marker_icon_color));
             Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
             Canvas canvas = new Canvas(bitmap);
             drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
             drawable.draw(canvas);
             this.aMap.a((new MarkerOptions()).a(point)
             .a(0.5F, 0.5F)
             .a(address).b(address)
             .a(BitmapDescriptorFactory.a(bitmap)));
          }
       }
    }

    /**
     * Shows the no-result message, with the searched keyword appended in brackets when there is
     * one.
     */
    private void showNoResult() {
       StringBuilder nullmsg = new StringBuilder();
       nullmsg.append(this.getString(R.string.map_no_result));
       if (this.searchKey != null && !this.searchKey.isEmpty()) {
          nullmsg.append('[').append(this.searchKey).append(']');
       }

       ToastUtils.show(this, nullmsg.toString());
    }

    private static int dpToPx(Context context, int dp) {
       return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)dp, context.getResources().getDisplayMetrics());
    }

    private void setSearchQuery(String query) {
       if (query != null && !query.isEmpty()) {
          this.searchView.setQuery(query, false);
       }

    }

    @Override
    protected View.OnClickListener getActionListener() {
       return this.actionListener;
    }

    /**
     * Both actions hide the keyboard first. Cancel finishes with no result set.
     */
    private void onActionClick(View view) {
       InputMethodUtils.hideSoftInput(this, this.searchView);
       switch (view.getId()) {
          case R.id.action_cancel:
             this.finish();
             break;
          case R.id.action_done:
             // An empty search box is filled with the current city name, so the returned location
             // text is not empty whenever a city is known.
             if (this.searchView.getQuery().toString().isEmpty()) {
                this.searchView.setQuery(this.getCurrentCityName(), false);
             }
             // The result is delivered once the map screenshot is ready; without a map, at once
             // and without a picture
             if (this.aMap != null) {
                this.aMap.a(this.mapCaptureListener);
             } else {
                this.onMapCaptured(null);
             }
             break;
          default:
             break;
       }
    }

    /**
     * Adapter over the shared poiResults list; each row shows a PoiItem's b, a and c in the name,
     * phone and address views. Rows are reused through the ViewHolder kept in the view's tag.
     */
    private static class PoiAdapter extends BaseAdapter {
       private Context context;
       private ArrayList<PoiItem> items;
       private int layoutRes;
       private LayoutInflater inflater;

       public PoiAdapter(Context context, ArrayList<PoiItem> items, int layoutRes) {
          this.context = context;
          this.items = items;
          this.layoutRes = layoutRes;
       }

       @Override
       public int getCount() {
          return this.items.size();
       }

       @Override
       public Object getItem(int i) {
          return this.items.get(i);
       }

       @Override
       public long getItemId(int id) {
          return (long)id;
       }

       @Override
       public View getView(int position, View convertView, ViewGroup parent) {

          SelectMapChinaActivity.PoiAdapter.ViewHolder mViewHolder;
          if (convertView == null) {
             mViewHolder = new SelectMapChinaActivity.PoiAdapter.ViewHolder();
             // The inflater is fetched again for each new row, from the context given at
             // construction.
             this.inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
             convertView = this.inflater.inflate(this.layoutRes, parent, false);
             mViewHolder.nameView = (TextView)convertView.findViewById(R.id.name);
             mViewHolder.phoneView = (TextView)convertView.findViewById(R.id.phone);
             mViewHolder.addressView = (TextView)convertView.findViewById(R.id.address);
             convertView.setTag(mViewHolder);
          } else {
             mViewHolder = (SelectMapChinaActivity.PoiAdapter.ViewHolder)convertView.getTag();
          }

          mViewHolder.nameView.setText(((PoiItem)this.items.get(position)).b());
          mViewHolder.phoneView.setText(((PoiItem)this.items.get(position)).a());
          mViewHolder.addressView.setText(((PoiItem)this.items.get(position)).c());

          return convertView;
       }

       public static final class ViewHolder {
          public TextView nameView;
          public TextView phoneView;
          public TextView addressView;

          public ViewHolder() {
          }
       }
    }

    /**
     * Holds the activity through WeakHandler's reference, so a message that arrives after the
     * activity is gone is logged and dropped.
     */
    private static class MainHandler extends WeakHandler<SelectMapChinaActivity> {
       public MainHandler(SelectMapChinaActivity outerClass) {
          super(outerClass);
       }

       @Override
       public void handleMessage(Message msg) {
          Logger.d("SelectMapChinaActivity", "msg: " + msg.what);
          SelectMapChinaActivity SelectMapChinaActivity = (SelectMapChinaActivity)this.outerRef.get();
          if (SelectMapChinaActivity == null) {
             Logger.i("SelectMapChinaActivity", "mOuterRef.get() is null");
          } else {
             RegeocodeQuery latLonType;
             switch (msg.what) {
                // 1: a location fix arrived, 2: the city is known, 3: initial coordinates to resolve
                case 1:
                   // Uses the last accepted fix in currentLocation and sets selectedLatLng to it,
                   // so the geocode result and any marker refer to the same point.
                   latLonType = new RegeocodeQuery(new LatLonPoint(SelectMapChinaActivity.currentLocation.getLatitude(), SelectMapChinaActivity.currentLocation.getLongitude()), 200.0F, "autonavi");
                   SelectMapChinaActivity.selectedLatLng = new LatLng(SelectMapChinaActivity.currentLocation.getLatitude(), SelectMapChinaActivity.currentLocation.getLongitude());
                   SelectMapChinaActivity.geocoder.a(latLonType);
                   break;
                case 2:
                   // Runs the POI search with whatever is in the search box once the city is
                   // known.
                   SelectMapChinaActivity.searchPois(SelectMapChinaActivity.searchView.getQuery().toString());
                   break;
                case 3:
                   latLonType = new RegeocodeQuery(new LatLonPoint(SelectMapChinaActivity.latitude, SelectMapChinaActivity.longitude), 200.0F, "autonavi");
                   SelectMapChinaActivity.selectedLatLng = new LatLng(SelectMapChinaActivity.latitude, SelectMapChinaActivity.longitude);
                   SelectMapChinaActivity.geocoder.a(latLonType);
                   break;
                default:
             }
          }

       }
    }

    /**
     * Receives POI search results for both new searches and page turns and updates the list, the
     * paging footer, the map height and the map overlay.
     */
    private class PoiSearchListener implements PoiSearch.OnPoiSearchListener {
       private PoiSearchListener() {
       }

       @Override
       public void a(PoiResult result, int rCode) {
          Logger.d("SelectMapChinaActivity", "onPoiSearched_ErrorCode:" + rCode);
          // Results are used when the code is 1000 and the list is non-null and either non-empty
          // or a page turn; every other case, such as an empty first page or a failed request,
          // shows the no-result message.
          if (rCode == 1000 && result != null && result.b() != null && (!result.b().isEmpty() || SelectMapChinaActivity.this.isPoiPending)) {
             // A page turn that comes back empty shows error 13 and leaves the previous page's
             // rows in place.
             if (result.b().isEmpty() && SelectMapChinaActivity.this.isPoiPending) {
                EventUtils.showError(SelectMapChinaActivity.this, 13);
             } else {
                SelectMapChinaActivity.this.isPoiPending = false;
                SelectMapChinaActivity.poiResults.clear();
                // totalPoiCount is the value changePage compares currentPage against before moving
                // forward.
                SelectMapChinaActivity.this.totalPoiCount = result.a();
                int nSize = result.b().size();

                for (int i = 0; i < nSize; ++i) {
                   SelectMapChinaActivity.poiResults.add(result.b().get(i));
                   SelectMapChinaActivity.this.poiAdapter.notifyDataSetInvalidated();
                }

                if (nSize > 0) {
                   SelectMapChinaActivity.this.searchListView.setVisibility(View.VISIBLE);
                   // The footer may have been removed by an earlier one-page search, so it is
                   // added back before the paging rules below.
                   if (SelectMapChinaActivity.this.searchListView.getFooterViewsCount() == 0) {
                      SelectMapChinaActivity.this.searchListView.addFooterView(SelectMapChinaActivity.this.listFooter);
                   }

                   SelectMapChinaActivity.this.previousPageView.setVisibility(View.VISIBLE);
                   // Page 0 with fewer than 20 rows has no other page, so the footer goes away.
                   // Page 0 with a full page hides only the previous control; on later pages both
                   // controls show.
                   if (SelectMapChinaActivity.this.currentPage == 0 && nSize < 20) {
                      if (SelectMapChinaActivity.this.searchListView.getFooterViewsCount() > 0) {
                         SelectMapChinaActivity.this.searchListView.removeFooterView(SelectMapChinaActivity.this.listFooter);
                      }
                   } else if (SelectMapChinaActivity.this.currentPage == 0) {
                      SelectMapChinaActivity.this.previousPageView.setVisibility(View.INVISIBLE);
                   }

                   SelectMapChinaActivity.this.setMapViewHeight(nSize);
                }

                // With more than one result, all results are shown as a POI overlay on the map; a
                // single result adds no overlay.
                if (nSize > 1 && SelectMapChinaActivity.this.aMap != null) {
                   PoiOverlay overlay = new PoiOverlay(SelectMapChinaActivity.this.aMap, SelectMapChinaActivity.poiResults);
                   overlay.b();
                   overlay.a();
                   overlay.c();
                }
             }
          } else {
             SelectMapChinaActivity.this.showNoResult();
          }

       }

       @Override
       public void a(PoiItem item, int rCode) {
       }
    }

    /**
     * Handles every reverse-geocode result. Which of the pending flags is set decides whether the
     * result sets the city, sets the query and marker, or both.
     */
    private class RegeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {
       private RegeocodeListener() {
       }

       @Override
       public void a(RegeocodeResult result, int rCode) {
          Logger.d("SelectMapChinaActivity", "onRegeocodeSearched:" + rCode);
          if (rCode == 1000 && result != null) {
             if (SelectMapChinaActivity.this.isGettingCity) {
                SelectMapChinaActivity.this.isGettingCity = false;
                // The city comes from c, or from b when c is empty; storing it before sending
                // message 2 makes searchPois use the new city.
                String tempCityName = result.a().c();
                if (TextUtils.isEmpty(tempCityName)) {
                   tempCityName = result.a().b();
                }

                if (!tempCityName.equals(SelectMapChinaActivity.this.currentCity)) {
                   SelectMapChinaActivity.this.currentCity = tempCityName;
                }

                SelectMapChinaActivity.this.handler.sendEmptyMessage(2);
             }

             // With neither a location request nor a long press pending, the result is used only
             // for the launch coordinates, once.
             if (!SelectMapChinaActivity.this.isLocating && !SelectMapChinaActivity.this.isLongPress) {
                if (SelectMapChinaActivity.this.isLaunched) {
                   Logger.d("SelectMapChinaActivity", "myMKSearchListener onGetAddrResult - isLaunched");
                   SelectMapChinaActivity.this.isLaunched = false;
                   SelectMapChinaActivity.this.setSearchQuery(SelectMapChinaActivity.this.queryText);
                   SelectMapChinaActivity.this.addMarker(SelectMapChinaActivity.this.selectedLatLng, result.a().a(), false);
                }
             } else {
                Logger.d("SelectMapChinaActivity", "myMKSearchListener onGetAddrResult - isLocation || isLongPress");
                // Only a location fix zooms in; a long press keeps the current zoom. Both flags
                // are cleared so a later result is not handled twice.
                boolean zoomTo = SelectMapChinaActivity.this.isLocating;
                SelectMapChinaActivity.this.isLocating = false;
                SelectMapChinaActivity.this.isLongPress = false;
                String address = result.a().a();
                // When the map service gives no address, the platform Geocoder is asked for the
                // first address line of the same point; on IOException the address stays empty.
                if (TextUtils.isEmpty(address)) {
                   try {
                      Geocoder geoCoder = new Geocoder(SelectMapChinaActivity.this);
                      List<Address> addressList = geoCoder.getFromLocation(SelectMapChinaActivity.this.selectedLatLng.a, SelectMapChinaActivity.this.selectedLatLng.b, 1);
                      if (addressList != null && !addressList.isEmpty()) {
                         address = addressList.get(0).getAddressLine(0);
                      }
                   } catch (IOException e) {
                      Logger.e("SelectMapChinaActivity", "getFromLocation, " + e);
                   }
                }

                // An empty or null address leaves the search box unchanged, but the marker is
                // still placed.
                SelectMapChinaActivity.this.setSearchQuery(address);
                SelectMapChinaActivity.this.addMarker(SelectMapChinaActivity.this.selectedLatLng, address, zoomTo);
             }
          } else {
             SelectMapChinaActivity.this.showNoResult();
          }

       }

       @Override
       public void a(GeocodeResult result, int rCode) {
       }
    }

    /**
     * Receives location fixes; a fix is used only while a location or city lookup is pending, so
     * updates between requests are ignored.
     */
    private class LocationListener implements AMapLocationListener {
       private LocationListener() {
       }

       @Override
       public void a(AMapLocation location) {
          Logger.d("SelectMapChinaActivity", "onLocationChanged location: " + location);
          if (location != null && (SelectMapChinaActivity.this.isLocating || SelectMapChinaActivity.this.isGettingCity)) {
             Logger.d("SelectMapChinaActivity", "onLocationChanged_Provider:" + location.getProvider() + "/Latitude:" + location.getLatitude() + "/Longitude:" + location.getLongitude() + "/Accuracy:" + location.getAccuracy());
             // c of 0 marks a usable fix; any other value is logged together with d as the error
             // information.
             if (location.c() == 0) {
                SelectMapChinaActivity.this.currentLocation.setLatitude(location.getLatitude());
                SelectMapChinaActivity.this.currentLocation.setLongitude(location.getLongitude());
                SelectMapChinaActivity.this.currentLocation.setAccuracy(location.getAccuracy());
                SelectMapChinaActivity.this.currentLocation.setBearing(location.getBearing());
                // Message 1 reverse-geocodes the copied fix on the main thread; b is called on the
                // client after the first accepted fix.
                SelectMapChinaActivity.this.handler.sendEmptyMessage(1);
                if (SelectMapChinaActivity.this.locationClient != null) {
                   SelectMapChinaActivity.this.locationClient.b();
                }
             } else {
                Logger.e("SelectMapChinaActivity", "location Error, ErrCode: " + location.c() + ", errInfo: " + location.d());
             }
          }

       }
    }

    /**
     * Receives the map screenshot requested by the done action and hands it to onMapCaptured,
     * which returns the result and finishes.
     */
    private class MapCaptureListener implements AMap.OnMapScreenShotListener {
       private MapCaptureListener() {
       }

       @Override
       public void a(Bitmap bitmap) {
          SelectMapChinaActivity.this.onMapCaptured(bitmap);
       }
    }

    /**
     * Returns true when mobile data is unsupported or when SIM checks are supported. Otherwise it
     * returns true if either SIM's operator code starts with a China-area country code, and else
     * true only for the ISO country "cn".
     */
    private boolean checkInChinaArea() {
       int opNumSIM1Code = 0;
       int opNumSIM2Code = 0;
       boolean isInChina = true;

       if (AppConfig.isMobileDataUnsupported(this.getApplicationContext())) {
          isInChina = true;
          Logger.d("SelectMapChinaActivity", "checkInChinaArea isNotSupportedMobileConnection " + isInChina);
       } else if (!Feature.isSimCheckSupported) {
          String countryCodeIso = SystemPropertyUtils.get("gsm.operator.iso-country", "");
          Logger.d("SelectMapChinaActivity", "isoCountryCode : " + countryCodeIso);
          boolean isoCheckResult = "cn".equalsIgnoreCase(countryCodeIso);

          String opNumSIM1 = SystemPropertyUtils.get("gsm.operator.numeric", "");
          String opNumSIM2 = SystemPropertyUtils.get("gsm.operator.numeric2", "");
          // The country code is the first three digits of an operator value of at least five
          // characters; "46000" gives 460. A shorter value leaves the code at 0, which never
          // matches.
          if (opNumSIM1.length() >= 5) {
             // The first SIM's value may start with a comma, which is skipped: ",46001" gives 460.
             if (opNumSIM1.startsWith(",")) {
                opNumSIM1Code = Integer.parseInt(opNumSIM1.substring(1, 4));
             } else {
                opNumSIM1Code = Integer.parseInt(opNumSIM1.substring(0, 3));
             }
          }

          if (opNumSIM2.length() >= 5) {
             opNumSIM2Code = Integer.parseInt(opNumSIM2.substring(0, 3));
          }
          Logger.d("SelectMapChinaActivity", "opNumSIM1Code : " + opNumSIM1Code + " opNumSIM2Code : " + opNumSIM2Code);

          // A matching operator code on either SIM wins over the ISO country check.
          if(isChinaOperatorCode(opNumSIM1Code) || isChinaOperatorCode(opNumSIM2Code)) {
             isInChina = true;
          } else {
             isInChina = isoCheckResult;
          }
       }

       return isInChina;
    }

    // Mobile country codes: 460 mainland China, 455 Macau, 454 Hong Kong
    private boolean isChinaOperatorCode(int opNumSIMCode) {
       if (opNumSIMCode == 460 || opNumSIMCode == 455 || opNumSIMCode == 454) {
          return true;
       } else {
          return false;
       }
    }

    /**
     * Handles D-pad moves between the result list and the paging controls in the footer. Any key
     * that is not handled here returns false so normal handling goes on.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
       if (v.equals(this.searchListView)) {
          if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
             int selectedItemPosition = this.searchListView.getSelectedItemPosition();
             int searchListCount = this.poiAdapter.getCount();
             int footerCount = this.searchListView.getFooterViewsCount();
             // On the second-to-last row the selection moves to the last row by hand, since the
             // footer row follows it.
             if (selectedItemPosition == searchListCount - 2 && footerCount > 0) {
                this.searchListView.setSelection(searchListCount - 1);
                return true;
             }

             // On the last row, down moves focus to the previous page control, or to the next one
             // when previous is hidden.
             if (selectedItemPosition == searchListCount - 1 && footerCount > 0) {
                if (this.previousPageView.getVisibility() == View.VISIBLE) {
                   this.previousPageView.requestFocus();
                } else if (this.nextPageView.getVisibility() == View.VISIBLE) {
                   this.nextPageView.requestFocus();
                }

                return true;
             }
          }
       } else if (v.equals(this.previousPageView) || v.equals(this.nextPageView)) {
          // Up from either paging control returns focus to the list and selects its last row.
          if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
             this.searchListView.requestFocus();
             this.searchListView.setSelection(this.poiAdapter.getCount() - 1);
             return true;
          }
       }

       return false;
    }
}
