/*
 * Hosts a search screen in which a SearchView in the action bar passes each typed query to an
 * AgendaFragment that lists the matches. onCreate reads the launch extras (time, day range, modes,
 * Bixby flag), and showAgendaFragment passes them to the fragment as arguments when it builds one.
 * The fragment is shown only after calendar permissions are granted through the request made in
 * onResume. A first denial retries with a dialog, and a second denial finishes the activity. The
 * firstCreate flag decides whether the fragment restored by the fragment manager is reused or a
 * new one is built. Bixby and log registrations are added on resume or grant and removed in
 * onPause.
 */
package com.android.calendar.agenda;

import android.app.ActionBar;
import android.app.SearchManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.calendar.AppConfig;
import com.android.calendar.CalendarUtils;
import com.android.calendar.Feature;
import com.android.calendar.agenda.data.SearchInterimStateListener;
import com.android.calendar.app.utils.ActionBarUtils;
import com.android.calendar.app.utils.KeyboardUtils;
import com.android.calendar.app.utils.ThemeUtils;
import com.android.calendar.app.utils.WindowUtils;
import com.android.calendar.common.bixby.BixbyRequests;
import com.android.calendar.common.bixby.CommonBaseActivity;
import com.android.calendar.common.bixby.LogUtil;
import com.android.calendar.common.permission.PermissionConstants;
import com.android.calendar.common.permission.PermissionRequest;
import com.android.calendar.widget.common.WidgetIntentLauncher;
import com.samsung.android.calendar.R;
import com.samsung.android.sdk.bixby.BixbyApi;

import app.permission2.PermissionHelper;
import y3.AnalyticsLogger;

public class AgendaSearchActivity extends CommonBaseActivity implements SearchView.OnQueryTextListener {
    AgendaFragment agendaFragment;
    private boolean featureEnabled;
    private boolean fromBixby;
    // true when the activity is recreated from a saved state
    boolean firstCreate = false;
    /**
     * endDay and startDay bound a day range; if CalendarUtils rejects the range, searchMode falls
     * back to 1.
     */
    private long endDay;
    SearchView searchView;
    /**
     * Mode 1 gives the search field focus at start-up and keeps the fragment from blocking
     * over-scroll.
     */
    private int searchMode;
    private long startDay;
    private long startTime;
    private int timeMode;

    @Override
    protected void initBixbyStates() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ThemeUtils.isOpenThemeApplied(this)) {
            setTheme(R.style.CalendarTheme_WithActionBar_Search_OpenTheme);
        }
        // Set to the tablet flag, so on tablets onConfigurationChanged does not reapply
        // orientation.
        this.featureEnabled = Feature.isTablet(this);
        WindowUtils.getWindow(this).ifPresent(AgendaSearchActivity::applySearchWindowFlags);
        AppConfig.applyOrientation(this);
        setContentView(R.layout.simple_frame_layout);
        // Without permissions, any fragment restored under the "AgendaFragment" tag is removed, so
        // no list shows until a grant arrives in onResume.
        if (!PermissionHelper.hasPermissions(this, PermissionConstants.Groups.CalendarPermissionGroup.PERMISSIONS)) {
            removeAgendaFragment();
        }
        // Unhandled typing starts a local search.
        setDefaultKeyMode(DEFAULT_KEYS_SEARCH_LOCAL);
        Intent intent = getIntent();
        this.startTime = intent.getLongExtra("key_time", 0);
        this.startDay = intent.getLongExtra("key_start_day", 0);
        this.endDay = intent.getLongExtra("key_end_day", 0);
        this.fromBixby = intent.getBooleanExtra("key_from_bixby", false);
        this.timeMode = intent.getIntExtra("key_time_mode", 0);
        this.searchMode = intent.getIntExtra("key_search_mode", 1);
        // For example, a Bixby launch asking for mode 2 with an invalid range runs in mode 1,
        // which also clears the over-scroll block passed to the fragment.
        if (!CalendarUtils.isValidDayRange(this.startDay, this.endDay)) {
            this.searchMode = 1;
        }
        initSearchView(intent.getStringExtra("query"));
        if (this.searchMode == 1 && this.searchView != null) {
            this.searchView.requestFocus();
        }
        // Set after initSearchView, so the query restored with the views is what
        // showAgendaFragment later applies to the reused fragment.
        this.firstCreate = savedInstanceState != null;
    }

    private static void applySearchWindowFlags(Window window) {
        WindowManager.LayoutParams attributes = window.getAttributes();
        // FLAG_LAYOUT_IN_SCREEN
        attributes.flags |= 0x100;
        WindowUtils.applyLayoutParams(attributes);
        window.setAttributes(attributes);
    }

    @Override
    protected BixbyApi.InterimStateListener createInterimStateListener() {
        return new SearchInterimStateListener(this);
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only SEARCH intents are handled, and they are ignored while no fragment exists or a
        // selection is in progress. An empty query clears the field without filtering, and a
        // non-empty one is applied and shown without being submitted.
        if ("android.intent.action.SEARCH".equals(intent.getAction()) && this.agendaFragment != null && !this.agendaFragment.isSelectionMode()) {
            String query = intent.getStringExtra("query");
            boolean z = TextUtils.isEmpty(query);
            if (z) {
                this.searchView.setQuery("", false);
            } else {
                applyQuery(query);
                this.searchView.setQuery(query, false);
            }
            // The analytics detail records whether the incoming query was empty.
            logEmptyQuery(z);
        }
    }

    protected void onResume() {
        super.onResume();
        requestPermissions();
        // Posted rather than called directly, so the selection-mode check runs after the current
        // resume pass has finished.
        new Handler().post(this::hideKeyboardInSelectionMode);
        invalidateOptionsMenu();
        // Registers the current fragment under its class so Bixby requests reach it; onPause
        // removes it again.
        BixbyRequests i = getBixbyRequests();
        if (i != null) {
            i.register(AgendaFragment.class, this.agendaFragment);
        }
    }

    private void hideKeyboardInSelectionMode() {
        if (this.agendaFragment != null && this.agendaFragment.isSelectionMode()) {
            KeyboardUtils.hideKeyboard(this);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!this.featureEnabled) {
            AppConfig.applyOrientation(this);
        }
        // With an open theme the search view is rebuilt, and its current text is read first so the
        // query survives the rebuild.
        if (ThemeUtils.isOpenThemeApplied(this)) {
            String str;
            if (this.searchView == null) {
                str = "";
            } else {
                str = this.searchView.getQuery().toString();
            }
            initSearchView(str);
        }
        if (Feature.isTablet(this) && this.agendaFragment != null) {
            this.agendaFragment.refreshList();
        }
    }

    private void setupActionBar() {
        ActionBar ab = getActionBar();
        if (ab != null) {
            ab.setCustomView(R.layout.search_bar);
        }
        ActionBarUtils.initActionBar(this);
    }

    protected void onPause() {
        KeyboardUtils.hideKeyboardFrom(this, this.searchView);
        LogUtil.unregister("SearchResult", "Delete");
        BixbyRequests i = getBixbyRequests();
        if (i != null) {
            i.unregister(AgendaFragment.class);
        }
        super.onPause();
    }

    protected void onDestroy() {
        this.agendaFragment = null;
        super.onDestroy();
    }

    /**
     * Installs the search bar layout as the action bar's custom view, then wires the search view
     * only when both it and the search service are present. The field is stored even when it is
     * null, and callers such as onKeyUp use it without a null check.
     */
    private void initSearchView(String query) {
        setupActionBar();
        this.searchView = (SearchView) findViewById(R.id.search_view);
        SearchManager searchManager = (SearchManager) getSystemService("search");
        if (this.searchView != null && searchManager != null) {
            this.searchView.requestFocus();
            this.searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            this.searchView.setOnQueryTextListener(this);
            this.searchView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEARCH);
            // The inner text field is found through the platform's id name, so typed input can be
            // capped at 1000 characters.
            EditText searchEditText = (EditText) this.searchView.findViewById(getResources().getIdentifier("android:id/search_src_text", null, null));
            if (searchEditText != null) {
                searchEditText.setFilters(new InputFilter[]{new CalendarUtils.MaxLengthFilter(this, 1000)});
            }
            // A non-empty query is submitted right away (for example, a launch with "lunch" starts
            // filtering), while a null or empty one only fills the field.
            this.searchView.setQuery(query, !TextUtils.isEmpty(query));
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key codes: 61 TAB hides the keyboard, 4 BACK finishes, 84 SEARCH refocuses the field.
        // Other keys go to the base class.
        if (event.getKeyCode() == 61) {
            KeyboardUtils.hideKeyboardFrom(this, this.searchView);
        } else if (event.getKeyCode() == 4) {
            finish();
        } else if (event.getKeyCode() == 84) {
            // The SEARCH key is always consumed, but focus moves to the field only when a fragment
            // exists and is not in selection mode.
            if (this.agendaFragment == null || (this.agendaFragment.isSelectionMode())) {
                return true;
            }
            this.searchView.requestFocus();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
        // TAB and BACK are acted on but still reported as not consumed.
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // SEARCH key, or Ctrl+F, moves focus to the search field.
        if (keyCode == KeyEvent.KEYCODE_SEARCH || (event.isCtrlPressed() && keyCode == KeyEvent.KEYCODE_F)) {
            this.searchView.setFocusable(true);
            this.searchView.requestFocus();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean z = true;
        if (item.getItemId() == 16908332) {
            finish();
            logExit();
        } else {
            z = super.onOptionsItemSelected(item);
        }
        return z;
    }

    /**
     * When firstCreate is set, it reuses the fragment the manager restored in main_frame and only
     * pushes the current query. Otherwise it builds a new fragment from the launch extras and
     * replaces the frame. Because firstCreate is cleared at the end, every later call (for
     * example, each grant on resume) builds and commits a new fragment.
     */
    final void showAgendaFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        String query = this.searchView != null ? this.searchView.getQuery().toString() : "";
        if (this.firstCreate) {
            this.agendaFragment = (AgendaFragment) fm.findFragmentById(R.id.main_frame);
            applyQuery(query);
        } else {
            Bundle args = new Bundle();
            args.putInt("key_search_mode", this.searchMode);
            args.putLong("key_start_time", this.startTime);
            args.putLong("key_start_day", this.startDay);
            args.putLong("key_end_day", this.endDay);
            args.putString("key_query_text", query);
            // Over-scroll is blocked only for Bixby launches outside mode 1; for example,
            // fromBixby with mode 2 gives true.
            args.putBoolean("key_block_over_scroll", this.fromBixby && this.searchMode != 1);
            args.putInt("key_time_mode", this.timeMode);
            ((ViewGroup) findViewById(R.id.main_frame)).removeAllViews();
            this.agendaFragment = AgendaFragment.newInstance(this.startTime, true);
            // The extras are merged into the arguments bundle that newInstance created;
            // requireArguments throws if that bundle is absent.
            this.agendaFragment.requireArguments().putAll(args);
            this.agendaFragment.updateQuery(query, null);
            ft.replace(R.id.main_frame, this.agendaFragment, "AgendaFragment");
            ft.commit();
        }
        this.firstCreate = false;
    }

    private void removeAgendaFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment currentFragment = fm.findFragmentByTag("AgendaFragment");
        if (currentFragment != null && currentFragment.isAdded()) {
            ft.remove(currentFragment);
        }
        // Committed allowing state loss, because this runs from onCreate, where a restored state
        // may already be saved.
        ft.commitAllowingStateLoss();
    }

    /**
     * Submitting only hides the keyboard, because filtering already happens on every text change.
     */
    public boolean onQueryTextSubmit(String query) {
        KeyboardUtils.hideKeyboardFrom(this, this.searchView);
        return true;
    }

    public boolean onQueryTextChange(String searchText) {
        applyQuery(searchText);
        return true;
    }

    /**
     * Does nothing until a fragment exists, so text typed before permissions are granted is
     * applied later by showAgendaFragment.
     */
    private void applyQuery(String query) {
        if (this.agendaFragment != null) {
            this.agendaFragment.updateQuery(query, null);
        }
    }

    /**
     * The search view's view state is saved under its own key so the typed text can come back
     * after recreation.
     */
    protected void onSaveInstanceState(Bundle outState) {
        if (this.searchView != null) {
            SparseArray<Parcelable> container = new SparseArray();
            this.searchView.saveHierarchyState(container);
            outState.putSparseParcelableArray("key_search_view", container);
        }
        super.onSaveInstanceState(outState);
    }

    protected void onRestoreInstanceState(Bundle inState) {
        super.onRestoreInstanceState(inState);
        // Restores only when the view exists, the key is present and the stored array is non-null.
        if (!(this.searchView == null || !inState.containsKey("key_search_view") || ((SparseArray) inState.getSparseParcelableArray("key_search_view")) == null)) {
            this.searchView.restoreHierarchyState(inState.getSparseParcelableArray("key_search_view"));
        }
    }

    public boolean onSearchRequested() {
        this.searchView.requestFocus();
        return super.onSearchRequested();
    }

    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (this.agendaFragment != null) {
            this.agendaFragment.refreshList();
        }
    }

    private void requestPermissions() {
        // A new request is made on every resume; a grant shows the list and a denial starts the
        // retry path.
        PermissionRequest permissionRequest = PermissionRequest.create(this);
        permissionRequest.setPermissions(PermissionConstants.Groups.CalendarPermissionGroup.PERMISSIONS);
        permissionRequest.setCallbacks(permissions -> onPermissionsGranted(),
                permissions -> onPermissionsDenied(permissionRequest)).request();
    }

    private void onPermissionsGranted() {
        // Skipped during selection mode so an in-progress selection is not replaced by a new
        // fragment.
        if (this.agendaFragment == null || !this.agendaFragment.isSelectionMode()) {
            showAgendaFragment();
            // Registers the names that onPause unregisters.
            LogUtil.register(new String[]{"SearchResult", "Delete"});
        }
    }

    private void onPermissionsDenied(PermissionRequest permissionRequest) {
        if (this.searchView != null) {
            this.searchView.setQuery("", false);
        }
        // Cleared so that a later grant builds a new fragment instead of looking up a restored
        // one.
        this.firstCreate = false;
        // The same request is reused with retry and a dialog, and a second denial finishes the
        // activity.
        permissionRequest.setCallbacks(permissions -> onPermissionsGrantedAfterRetry(),
                permissions -> finish()).setRetry(true).requestWithDialog();
    }

    private void onPermissionsGrantedAfterRetry() {
        if (this.agendaFragment == null || !this.agendaFragment.isSelectionMode()) {
            showAgendaFragment();
            LogUtil.register(new String[]{"SearchResult", "Delete"});
            // Also broadcasts the permission change so widgets listening for that action can
            // refresh.
            WidgetIntentLauncher.sendBroadcast(this,
                    "com.samsung.android.calendar.ACTION_PERMISSION_STATUS_CHANGED");
        }
    }

    /**
     * Only searches launched from Bixby drop focus here.
     */
    public void clearSearchFocus() {
        if (this.searchView != null && this.fromBixby) {
            this.searchView.clearFocus();
        }
    }

    private void logExit() {
        AnalyticsLogger.sendEvent("011", "1111");
    }

    private void logEmptyQuery(boolean empty) {
        // Detail "2" marks an empty query and "1" a non-empty one.
        AnalyticsLogger.sendEventWithDetail("011", "1113", empty ? "2" : "1");
    }
}
