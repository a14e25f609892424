/*
 * Shows the calendar's events, tasks or event instances in an agenda list so that another screen
 * can pick one or more of them, and returns the pick through ShareManager. The intent's MIME type
 * and extras decide single or multiple choice, the choice limit, the item kind and the time range.
 * initialize() wires the list, search box, share state and restored selection, then opens a
 * selection action mode. Clicks, the Done action and Bixby states all end in pickEvents() or a
 * Bixby response. The shared shareToken marks a share in progress, and FinishRunnable resets it
 * and closes the screen.
 */
package com.android.calendar.agenda;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.CalendarContract;
import androidx.core.app.ActivityCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SearchView;
import android.widget.TextView;

import com.android.calendar.DisplayUtils;
import com.android.calendar.Feature;
import com.android.calendar.CalendarUtils;
import com.android.calendar.agenda.data.AgendaState;
import com.android.calendar.agenda.data.BixbyStateListener;
import com.android.calendar.agenda.data.EventInfo;
import com.android.calendar.common.actionmode.SelectionActionModeCallback;
import com.android.calendar.common.bixby.BixbyRequests;
import com.android.calendar.common.bixby.CommonBaseActivity;
import com.android.calendar.common.bixby.EventBusHelper;
import com.android.calendar.common.bixby.LogUtil;
import com.android.calendar.common.bixby.params.builder.state.RequestBuilder;
import com.android.calendar.common.bixby.params.value.ValueHolder;
import com.android.calendar.common.bixby.result.BaseResult;
import com.android.calendar.common.bixby.model.ParamResult;
import com.android.calendar.common.bixby.result.ResultHolder;
import com.android.calendar.common.bixby.result.SelectionResult;
import com.android.calendar.common.permission.PermissionUtils;
import com.android.calendar.common.permission.groups.calendar.CalendarPermissionGroup;
import com.android.calendar.common.share.ShareLimits;
import com.android.calendar.common.share.ShareManager;
import com.android.calendar.common.share.ShareOptionsDialog;
import com.android.calendar.common.utils.AnalyticsTracker;
import com.android.calendar.common.utils.TimeFormatter;
import com.android.calendar.core.compat.framework.view.widget.ListViewCompat;
import com.android.calendar.core.compat.framework.view.widget.input.InputMethodCompat;
import com.android.calendar.core.time.CalendarProviderHelper;
import com.android.calendar.core.utils.ArrayUtils;
import com.android.calendar.core.utils.InteractionUtils;
import com.android.calendar.app.utils.KeyboardUtils;
import app.calendar.util.ResourceUtils;
import com.android.calendar.app.utils.WindowUtils;
import com.android.calendar.settings.preference.CalendarSettings;
import com.android.calendar.widget.common.WidgetIntentLauncher;
import com.samsung.android.calendar.R;
import com.samsung.android.sdk.bixby.BixbyApi;
import com.samsung.android.view.SemWindowLayoutParams;
import com.samsung.android.sdk.bixby.data.NlgRequestInfo;
import com.samsung.android.sdk.bixby.data.State;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Serves as its own scroll, item-selection and search-text listener. In instance pick mode the
 * list's scroll listener is replaced by ScrollListener, so the fling handling here only runs when
 * events are picked.
 */
public class AgendaPickActivity extends CommonBaseActivity
        implements AbsListView.OnScrollListener, AdapterView.OnItemSelectedListener, SearchView.OnQueryTextListener,
        BixbyRequests.StateListener {
    /**
     * Maximum number of items that may be picked; -1 means no limit. parseIntent() sets it to 1
     * for single choice.
     */
    private int choiceLimit = -1;
    private boolean multipleChoice = false;
    private boolean instancePickMode = false;
    private boolean hideRecurrent = false;
    private boolean hideNoDueDateTask = false;
    private String searchQuery = null;
    private AgendaListView listView;
    private PickListAdapter adapter;
    private ActionMode actionMode;
    private Bundle savedState;
    private Activity activity;
    private ContentResolver contentResolver;
    private ActionModeCallback actionModeCallback;
    private SearchView searchView;
    private boolean featureEnabled = false;
    /**
     * Item kind taken from the MIME subtype: 1 for events, 2 for tasks, 3 otherwise. It is passed
     * to EventPickAdapter.
     */
    private int queryType = 3;
    /**
     * Token returned by ShareManager for a share in progress, or -1 when none. It is saved across
     * recreation so the share can be reattached.
     */
    private int shareToken = -1;
    private ShareManager shareHandler;
    private AlertDialog permissionDialog;
    private String bixbyCaller;
    CalendarProviderHelper providerHelper;
    /**
     * Works out the provider time zone again, from the home zone or the device zone, and applies
     * it under a lock on providerHelper. It runs on each resume and is also handed to
     * TimeFormatter.getTimeZone.
     */
    private final Runnable timeUpdater = new Runnable() {
        public void run() {
            String providerTz = CalendarSettings.useHomeTimeZone(AgendaPickActivity.this)
                    ? CalendarProviderHelper.getHomeTimeZone()
                    : TimeFormatter.getTimeZone(AgendaPickActivity.this, this);
            synchronized (AgendaPickActivity.this.providerHelper) {
                AgendaPickActivity.this.providerHelper.setTimeZone(providerTz);
            }
        }
    };

    /**
     * The Handler is built while the activity is being created, so onChange runs on that thread's
     * looper. Returning true from deliverSelfNotifications makes changes this process makes itself
     * reload the list as well.
     */
    private final ContentObserver contentObserver = new ContentObserver(new Handler()) {
        @Override
        public boolean deliverSelfNotifications() {
            return true;
        }

        @Override
        public void onChange(boolean selfChange) {
            // Instance pick mode reloads through loadEvents with the current search query. Event
            // mode uses the list's own reload instead.
            if (listView != null) {
                if (instancePickMode) {
                    listView.loadEvents(providerHelper, getStartTime(), getEndTime(), -1,
                            normalizeQuery(searchQuery), true);
                } else {
                    listView.reload(true);
                }
            }
        }
    };

    /**
     * In multiple choice a click is reported as handled only when click selection is enabled, and
     * otherwise it is left to the list. In single choice a click on a row with a nonzero id picks
     * that item at once.
     */
    private final ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            boolean handled = false;
            if (multipleChoice) {
                if (Feature.supportsClickInMultiChoice() && InteractionUtils.isClickSelectionEnabled(activity)) {
                    handled = true;
                }
            } else if (adapter != null) {
                EventInfo info = adapter.getEventInfo(groupPosition, childPosition);
                if (info != null && info.eventId != 0) {
                    handled = true;
                    // Task ids are made negative so that pickEvents puts them in its second array.
                    // The eventId > 0 check keeps a second click from flipping the sign back.
                    if (info.isTask && info.eventId > 0) {
                        info.eventId = info.eventId * (-1);
                    }
                    if (instancePickMode) {
                        shareHandler.setPickedInstance(info.instance);
                    }
                    pickEvents(new Long[]{info.eventId});
                }
            }
            return handled;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Extension flag set on the window here and cleared again in onDestroy.
            SemWindowLayoutParams.semAddExtensionFlags(params, 0x00000020);
            window.setAttributes(params);
        }

        setContentView(R.layout.agenda_pick_activity);
        savedState = savedInstanceState;
        initialize();
    }

    private void initialize() {
        // When the rationale should be shown, permissions are requested and setup waits for
        // onRequestPermissionsResult, which calls initialize() again if they are granted.
        // Otherwise a permission dialog is shown and setup goes on.
        if (!PermissionUtils.hasPermissions(this, CalendarPermissionGroup.CALENDAR)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CALENDAR)) {
                ActivityCompat.requestPermissions(this, CalendarPermissionGroup.CALENDAR, 1);
                return;
            } else {
                showPermissionDialog();
            }
        }
        // Order matters: parseIntent() sets multipleChoice, instancePickMode and choiceLimit,
        // which setupListView() reads. The adapter must exist before restoreSelection(), and
        // startActionMode() comes last so the callback sees the final choiceLimit.
        updateAccount();
        registerObserver();
        parseIntent();
        removeNoResultsView();
        setupListView();
        setupSearchView();
        setupShareState();
        restoreSelection();
        TextView defaultNoItems = findViewById(R.id.no_items);
        defaultNoItems.setText(R.string.no_events);
        startActionMode();
    }

    private void showPermissionDialog() {
        // Builds a new dialog only when none exists or the current one is hidden, so repeated
        // calls never stack dialogs. Touching outside the dialog cannot dismiss it.
        if (permissionDialog == null || !permissionDialog.isShowing()) {
            permissionDialog = PermissionUtils.createPermissionDialog(this, CalendarPermissionGroup.CALENDAR, true);
            if (permissionDialog != null) {
                permissionDialog.setCanceledOnTouchOutside(false);
                permissionDialog.show();
            }
        }
    }

    private void updateAccount() {
        WindowUtils.getWindow(this).ifPresent(this::applyWindowLayout);
    }

    private void applyWindowLayout(Window window) {
        // Nothing changes in full screen. On tablets the window is shown as a bottom sheet: the
        // display height minus the status bar height, a fixed width, and a 0.3 dim behind it.
        if (!DisplayUtils.isFullScreen(activity)) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            if (Feature.isTablet(getResources())) {
                int statusBarHeight = getResources().getDimensionPixelSize(
                        ResourceUtils.getDimenIdentifier("status_bar_height"));
                params.height = getWindowManager().getDefaultDisplay().getHeight() -
                        statusBarHeight;
                params.width = getResources().getDimensionPixelSize(R.dimen.agenda_picker_dialog_width);
                params.dimAmount = 0.3f;
                params.gravity = Gravity.BOTTOM;
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            WindowUtils.applyLayoutParams(params);
            window.setAttributes(params);
        }
    }

    private void registerObserver() {
        activity = this;
        contentResolver = getContentResolver();
        // Passing true also watches descendant URIs, so a change to any single event triggers
        // contentObserver.
        contentResolver.registerContentObserver(CalendarContract.Events.CONTENT_URI, true, contentObserver);
        featureEnabled = Feature.isListScrollEffectEnabled(activity);
    }

    /**
     * Range start passed to loadEvents: 0 in instance pick mode, otherwise a fixed bound.
     * getEndTime() follows the same pattern.
     */
    private int getStartTime() {
        return instancePickMode ? 0 : 2415751;
    }

    private int getEndTime() {
        return instancePickMode ? 0 : 2465059;
    }

    /**
     * Reads the pick setup from the intent. Without an intent or MIME type the activity finishes,
     * but the caller still continues with setup.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null || TextUtils.isEmpty(intent.getType())) {
            finish();
            return;
        }
        // For example, "vnd.android.cursor.dir/event" gives multiple choice with queryType 1, and
        // "vnd.android.cursor.item/vnd.samsung.calendar.task" gives single choice with queryType
        // 2. "text/plain" does not match, so the defaults stay: single choice and type 3.
        String[] splitType = intent.getType().split("/");
        if (splitType != null && splitType.length == 2 && splitType[0].startsWith("vnd.android.cursor")) {
            multipleChoice = splitType[0].endsWith(".dir");
            if ("vnd.samsung.calendar.event".equals(splitType[1]) || "event".equals(splitType[1])) {
                queryType = 1;
            } else if ("vnd.samsung.calendar.task".equals(splitType[1])) {
                queryType = 2;
            } else {
                queryType = 3;
            }
        }

        // Extras override the MIME type in order: a choice_limit above 0 turns multiple choice on,
        // and a multiple_choice extra overrides both.
        if (intent.hasExtra("choice_limit")) {
            choiceLimit = intent.getIntExtra("choice_limit", -1);
            multipleChoice = (choiceLimit > 0);
        } else {
            choiceLimit = -1;
        }

        if (intent.hasExtra("multiple_choice")) {
            multipleChoice = intent.getBooleanExtra("multiple_choice", false);
        }

        if (intent.hasExtra("instance_pick_mode")) {
            instancePickMode = intent.getBooleanExtra("instance_pick_mode", false);
        }
        hideRecurrent = intent.getBooleanExtra("hide_recurrent", false);
        hideNoDueDateTask = intent.getBooleanExtra("hide_no_due_date_task", false);

        // Final limit: single choice always gets 1. Multiple choice with a limit of 1 or more is
        // passed to ShareLimits for the calling package. Multiple choice without a positive limit
        // keeps -1, which means unlimited.
        if (!multipleChoice) {
            choiceLimit = 1;
        } else if (choiceLimit >= 1) {
            choiceLimit = ShareLimits.getChoiceLimit(
                    getCallingActivity() == null ? "" : getCallingActivity().getPackageName(), this, choiceLimit);
        }
        bixbyCaller = intent.getStringExtra("bixby_caller");

        // The start time comes from the restored time first, then the beginTime extra, then the
        // current time. A restored value of 0 counts as absent.
        long startTime = 0;
        if (savedState != null && savedState.containsKey("key_restore_time")) {
            startTime = savedState.getLong("key_restore_time", 0);
        }
        if (startTime == 0) {
            startTime = intent.getLongExtra("beginTime", System.currentTimeMillis());
        }
        String providerTz = CalendarSettings.useHomeTimeZone(this)
                ? CalendarProviderHelper.getHomeTimeZone()
                : TimeFormatter.getTimeZone(this, timeUpdater);
        providerHelper = new CalendarProviderHelper(providerTz);
        providerHelper.setMillis(startTime);
    }

    /**
     * Instance pick mode drops the no-results view from the main frame, so only the default empty
     * view can appear.
     */
    private void removeNoResultsView() {
        if (instancePickMode) {
            FrameLayout main = findViewById(R.id.main_frame);
            if (main != null) {
                View noResultsView = findViewById(R.id.no_results);
                main.removeView(noResultsView);
            }
        }
    }

    private void setupListView() {
        listView = findViewById(R.id.agenda_list);
        // Instance mode always passes 1 as the adapter's type. Event mode passes the queryType
        // derived from the MIME type.
        if (instancePickMode) {
            adapter = new InstancePickAdapter(activity, listView, 1, multipleChoice);
        } else {
            adapter = new EventPickAdapter(this, listView, queryType, multipleChoice);
        }
        listView.setItemsCanFocus(false);
        listView.setChoiceLimit(choiceLimit);
        listView.setOnChildClickListener(childClickListener);
        listView.setGroupIndicator(null);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setHideRecurrentEvents(hideRecurrent);
        listView.setHideNoDueDateTasks(hideNoDueDateTask);
        listView.setOnCreateContextMenuListener(null);
        listView.setOnItemSelectedListener(this);
        // Lets the list reopen the selection action mode after it has been closed.
        listView.setLaunchActionModeListener(() -> startActionMode());
        if (multipleChoice) {
            listView.enableMultipleChoice();
        }

        if (instancePickMode) {
            listView.setBlockOverScroll(false);
            adapter.setInstancePickMode(true);
            // This replaces the activity as scroll listener, so in instance mode a fling updates
            // the adapter but no longer hides the keyboard.
            listView.setOnScrollListener(new ScrollListener());
        }
    }

    private void setupSearchView() {
        searchView = findViewById(R.id.search_view);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        if (searchView != null && searchManager != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setOnQueryTextListener(this);
            // Finds the SearchView's internal text field by its framework id name and caps its
            // input at 1000 characters.
            EditText searchEditText = (EditText) searchView.findViewById(searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
            if (searchEditText != null) {
                searchEditText.setFilters(new InputFilter[]{new CalendarUtils.MaxLengthFilter(activity, 1000)});
            }
            // Kept unfocusable so the search box does not take focus at start. onKeyUp makes it
            // focusable again on the search key or Ctrl+F.
            searchView.setFocusable(false);
        }
    }

    private void setupShareState() {
        shareHandler = ShareManager.getInstance();
        if (savedState != null && savedState.containsKey("key_share_token")) {
            shareToken = savedState.getInt("key_share_token", -1);
        }
        // A share started before recreation is reattached with a fresh FinishRunnable, so its
        // completion still closes this activity.
        if (shareToken != -1) {
            shareHandler.restore(this, shareToken, new FinishRunnable());
        }
    }

    private void restoreSelection() {
        if (savedState != null) {
            if (savedState.containsKey("key_selected_events")) {
                Parcelable[] parcelables = savedState.getParcelableArray("key_selected_events");
                if (parcelables != null) {
                    HashSet<EventInfo> selectedItems = new HashSet<>(parcelables.length);
                    // Entries that are not EventInfo are skipped, so a stale or mixed array
                    // restores only the valid selections.
                    for (Parcelable item : parcelables) {
                        if (item instanceof EventInfo) {
                            selectedItems.add((EventInfo) item);
                        }
                    }
                    adapter.setSelectedEvents(selectedItems);
                }
            }
            if (savedState.containsKey("key_all_items_count")) {
                // The flag is set before the count, which tells the adapter that the count came
                // from saved state.
                adapter.setAllItemsCountRestored(true);
                adapter.setAllItemsCount(savedState.getInt("key_all_items_count", 0));
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only search intents are handled. An empty or missing query clears the box, and the list
        // reloads with the normalized query: null in event mode, or "" in instance mode.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            if (!TextUtils.isEmpty(query)) {
                searchView.setQuery(query, false);
            } else {
                searchView.setQuery("", false);
            }
            searchQuery = normalizeQuery(query);
            listView.loadEvents(providerHelper, getStartTime(), getEndTime(), -1, searchQuery, true);
        }
    }

    @Override
    protected void onDestroy() {
        // finish action mode
        if (actionMode != null) {
            // Ending the action mode runs onDestroyActionMode, which detaches it from the list and
            // adapter before the observer is removed.
            actionMode.finish();
        }

        // unregister content observer
        if (contentResolver != null) {
            contentResolver.unregisterContentObserver(contentObserver);
        }
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            SemWindowLayoutParams.semClearExtensionFlags(params, 0x00000020);
            window.setAttributes(params);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without permission the list is never loaded. The activity finishes only once a
        // permission dialog exists and is no longer showing, meaning the user has left it.
        if (!PermissionUtils.hasPermissions(this, CalendarPermissionGroup.CALENDAR)) {
            if (permissionDialog != null && !permissionDialog.isShowing()) {
                finish();
            }
            return;
        }
        // 0 is CHOICE_MODE_NONE. Checked state is managed by the adapter and the action mode, not
        // by the ListView.
        listView.setChoiceMode(0);
        if (featureEnabled) {
            ListViewCompat.setScrollEffect(listView, true);
        }

        // apply app settings
        listView.setHideDeclinedEvents(CalendarSettings.hideDeclinedEvents(this));

        // Reloads on every resume so that settings changes, such as hiding declined events, take
        // effect.
        listView.loadEvents(providerHelper, getStartTime(), getEndTime(), -1, normalizeQuery(searchQuery), true);
        timeUpdater.run();
        BixbyRequests bixby = getBixbyRequests();
        if (bixby != null) {
            // Registered here and unregistered in onPause, so Bixby states reach this screen only
            // while it is in the foreground.
            bixby.register(AgendaPickActivity.class, this);
        }
    }

    @Override
    protected void onPause() {
        BixbyRequests bixby = getBixbyRequests();
        if (bixby != null) {
            bixby.unregister(AgendaPickActivity.class);
        }
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the current time, the selected items, the total item count and any share token,
        // which setupShareState() and restoreSelection() read back. The selection is stored only
        // when it is not empty.
        if (providerHelper != null && adapter != null) {
            outState.putLong("key_restore_time", providerHelper.getMillis());
            HashSet<EventInfo> selectedEventsInfo = adapter.getSelectedEvents();
            if (selectedEventsInfo != null && !selectedEventsInfo.isEmpty()) {
                EventInfo[] eventsInfo = new EventInfo[selectedEventsInfo.size()];
                selectedEventsInfo.toArray(eventsInfo);
                outState.putParcelableArray("key_selected_events", eventsInfo);
            }
            outState.putInt("key_all_items_count", adapter.getAllItemsCount());

            if (shareToken >= 0) {
                outState.putInt("key_share_token", shareToken);
            }
            super.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the window layout again, since display size and orientation may have changed.
        updateAccount();
        if (adapter != null) {
            adapter.updateEmptyView(adapter.getEventCount() == 0);
        }
    }

    /**
     * Positive ids go into the first array. Negative ids, which the click listener produces for
     * tasks, go into the second array with their sign removed. For example, {12, -7} becomes [12]
     * and [7].
     */
    private void pickEvents(final Long[] ids) {
        if (ids != null && shareHandler != null) {
            List<Long> selectedList = new ArrayList<>(10);
            List<Long> deselectedList = new ArrayList<>(10);
            for (Long id : ids) {
                if (id < 0L) {
                    deselectedList.add(-1 * id);
                } else {
                    selectedList.add(id);
                }
            }

            // The pick result depends on the caller's MIME type, so a missing intent or type is
            // treated as an illegal state and not ignored.
            Intent intent = activity.getIntent();
            if (intent == null) {
                throw new IllegalStateException("Received intent is null");
            }
            String mimeType = intent.getType();
            if (TextUtils.isEmpty(mimeType)) {
                throw new IllegalStateException("MimeType of the received intent is null");
            }
            boolean isCallerSelfPick = isCallerSelfPick(mimeType);
            int selectedCount = selectedList.size() + deselectedList.size();
            // Share level: 5 for "text/plain", 6 for "text/ids" (matched ignoring case), and 2 for
            // everything else.
            int shareLevel = 2;
            if ("text/plain".equals(mimeType)) {
                shareLevel = 5;
            } else if ("text/ids".equalsIgnoreCase(mimeType)) {
                shareLevel = 6;
            }
            // A single item picked by the calendar app itself is shared directly. All other picks
            // go through share(). Both store the returned token and finish through FinishRunnable.
            if (isCallerSelfPick && selectedCount == 1) {
                shareToken = shareHandler.shareDirectly(activity,
                        ArrayUtils.toPrimitive(selectedList.toArray(new Long[selectedList.size()])),
                        ArrayUtils.toPrimitive(deselectedList.toArray(new Long[deselectedList.size()])),
                        isCallerSelfPick, false, shareLevel, null, new FinishRunnable());
            } else {
                shareToken = shareHandler.share(shareLevel, activity,
                        ArrayUtils.toPrimitive(selectedList.toArray(new Long[selectedList.size()])),
                        ArrayUtils.toPrimitive(deselectedList.toArray(new Long[deselectedList.size()])),
                        new FinishRunnable());
            }
        }
    }

    private boolean isCallerSelfPick(String mimeType) {
        // True only when the caller is this calendar app's own package and the MIME type is not
        // "text/plain". A missing calling activity gives "", which never matches.
        String calleePkg = getCallingActivity() == null ? "" : getCallingActivity().getPackageName();
        return Feature.getCalendarPackageName(activity).equals(calleePkg) && !"text/plain".equals(mimeType);
    }

    final void startActionMode() {
        // The callback is created once and reused each time the mode is restarted, keeping the
        // choiceLimit it was built with.
        if (actionModeCallback == null) {
            actionModeCallback = new ActionModeCallback(activity, choiceLimit);
        }
        actionMode = activity.startActionMode(actionModeCallback);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The search key or Ctrl+F moves focus to the search box and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_SEARCH || (event.isCtrlPressed() && keyCode == KeyEvent.KEYCODE_F)) {
            searchView.setFocusable(true);
            searchView.requestFocus();
            return true;
        }
        // While the keyboard is up, DPAD down hides it and moves focus to the list, and DPAD up
        // shows it again for the search box.
        if (isSearchActive(searchView)) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                hideKeyboard(listView, false);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                KeyboardUtils.showKeyboard(activity, searchView);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK: {
                // On release of Back with the keyboard up, the event is left unconsumed and the
                // activity stays open. Otherwise Back finishes at once. A Back press-down falls
                // through to the default dispatch.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (isSearchActive(searchView)) {
                        return false;
                    }
                    finish();
                    return true;
                }
            }
            break;
            case KeyEvent.KEYCODE_MENU: {
                // Long presses of Menu are swallowed. Short presses go to the default dispatch.
                if (event.isLongPress()) {
                    return true;
                }
            }
            break;
            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    private void hideKeyboard(View view, boolean isActionMode) {
        if (view != null) {
            InputMethodManager imm = KeyboardUtils.getInputMethodManager(activity);
            // The platform hide path is used only outside action mode. It takes focus only when no
            // input method is shown. The other path always takes focus and then hides with
            // HIDE_NOT_ALWAYS.
            if (Feature.useSemHideSoftInput() && !isActionMode) {
                if (!InputMethodCompat.isInputMethodShown(imm)) {
                    view.requestFocus();
                }
                InputMethodCompat.hideSoftInput(imm, view.getWindowToken(), 22);
            } else {
                view.requestFocus();
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS, null);
            }
        }
    }

    private boolean isSearchActive(View view) {
        // Checks only that the keyboard is shown, not which view has focus.
        return view != null && KeyboardUtils.isKeyboardShown(activity);
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_FLING) {
            hideKeyboard(listView, false);
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // do nothing
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        listView.invalidate();
    }

    public void onNothingSelected(AdapterView<?> parent) {
        // Asks the adapter for a fresh view for position 0, with no view to reuse, and gives it
        // the selector background.
        View view = listView.getAdapter().getView(0, null, parent);
        if (view != null) {
            view.setBackgroundResource(R.drawable.calendars_selector_background);
        }
    }

    public boolean onQueryTextSubmit(String query) {
        hideKeyboard(searchView, false);
        searchView.clearFocus();
        return true;
    }

    public boolean onQueryTextChange(String newText) {
        // An empty query becomes null and clears the adapter's search results. In instance mode
        // normalizeQuery then turns that null into "".
        if (newText != null && newText.isEmpty()) {
            newText = null;
            adapter.clearSearchResult();
        }
        searchQuery = normalizeQuery(newText);
        listView.loadEvents(providerHelper, getStartTime(), getEndTime(), -1, searchQuery, true);
        return true;
    }

    private String normalizeQuery(String query) {
        // Instance pick mode never passes a null query to loadEvents. Event mode passes null
        // through unchanged.
        return instancePickMode && query == null ? "" : query;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean hasGranted = PermissionUtils.isGranted(grantResults);
        switch (requestCode) {
            // Request code 1 comes from initialize(). On a grant, setup runs again and widgets are
            // told that the permission status changed. A denial closes the screen.
            case 1:
                if (hasGranted) {
                    initialize();
                    WidgetIntentLauncher.sendBroadcast(this, "com" +
                            ".samsung.android.calendar.ACTION_PERMISSION_STATUS_CHANGED");
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    protected BixbyApi.InterimStateListener createInterimStateListener() {
        return new BixbyStateListener(this);
    }

    @Override
    public List<String> getSupportedStates() {
        // The Bixby state ids this screen answers. onStateReceived and onSearchIAPassenger branch
        // on exactly these four.
        List<String> list = new ArrayList<>();
        list.add("SelectionModeAll");
        list.add("SelectionMode");
        list.add("ShareAsPopup");
        list.add("SelectionModeDone");
        return list;
    }

    @Override
    public void onStateReceived(State state) {
        EventBusHelper eventBus = EventBusHelper.getInstance();
        String stateId = state.getStateId();
        ResultHolder resultHolder = new ResultHolder();

        switch (stateId) {
            // Both selection states read the PickerSearchKeyword parameter and put it into the
            // search box without submitting. A callback on AgendaState then waits for the search
            // outcome.
            case "SelectionMode":
            case "SelectionModeAll":
                ArrayList<String> selectors = new ArrayList<>(1);
                selectors.add("PickerSearchKeyword");
                final String query = (String) new RequestBuilder().withState(state).withKeys(selectors).build()
                        .first().getValue();
                searchView.setQuery(query, false);
                eventBus.register(AgendaState.class, new EventBusHelper.Callback() {
                    @Override
                    public BaseResult onFallback(Class<?> curClz, BaseResult callbackResult) {
                        AgendaState nextState = new AgendaState(state.getStateId());
                        nextState.setStep(AgendaState.Step.WAITING_QUERY);
                        nextState.setQuery(query);
                        return nextState;
                    }

                    @Override
                    public BaseResult onReceive(Class<?> curClz, BaseResult callbackResult) {
                        AgendaState result;
                        // With Bixby inactive, or on fallback, the callback returns a
                        // WAITING_QUERY state that carries the query. onSearchIAPassenger takes it
                        // from there.
                        if (!BixbyRequests.isActive()) {
                            result = new AgendaState(state.getStateId());
                            result.setStep(AgendaState.Step.WAITING_QUERY);
                            result.setQuery(query);
                            return result;
                        }
                        if (callbackResult instanceof AgendaState
                                && ((AgendaState) callbackResult).getStep() == AgendaState.Step.WAITING_SELECTION) {
                            result = (AgendaState) callbackResult;
                            HashSet<EventInfo> selectedEvents = adapter.getSelectedEvents();
                            // When nothing is selected and more than one item matches, a
                            // multi-match prompt is requested and the callback stays registered.
                            // Otherwise the result is filled in (one EventInfo for a single
                            // selection, a SelectionResult for any other count) and the callback
                            // is released.
                            if (selectedEvents.isEmpty() && result.getResultCount() > 1) {
                                NlgRequestInfo requestInfo = new NlgRequestInfo(stateId);
                                requestInfo.addScreenParam("PickerSearchKeyword", "Match", "multi");
                                requestInfo.addResultParam("result_count", String.valueOf(result.getResultCount()));
                                BixbyRequests.requestNlg(requestInfo, BixbyApi.NlgParamMode.MULTIPLE);
                            } else {
                                if (selectedEvents.size() == 1) {
                                    selectedEvents.stream().findFirst().ifPresent(result::setEventInfo);
                                } else {
                                    result.setSelectionResult(buildSelectionResult());
                                }
                                EventBusHelper.getInstance().release(AgendaState.class);
                            }

                        }
                        return callbackResult;
                    }
                });
                // Subscribing this activity lets the event bus deliver AgendaState objects to
                // onSearchIAPassenger.
                EventBusHelper.registerSubscriber(this);
                break;
            case "ShareAsPopup":
            case "SelectionModeDone":
                eventBus.register(AgendaState.class, new EventBusHelper.Callback() {
                    @Override
                    public BaseResult onReceive(Class<?> curClz, BaseResult callbackResult) {
                        // Tags the result with this state id and state, then releases the callback
                        // so it runs once.
                        callbackResult.getState().setStateId(stateId);
                        callbackResult.setState(state);
                        EventBusHelper.getInstance().release(curClz);
                        return callbackResult;
                    }

                    @Override
                    public BaseResult onFallback(Class<?> curClz, BaseResult callbackResult) {
                        // With no delivered result, the holder's response is sent anyway. For
                        // SelectionModeDone the screen also closes.
                        BixbyRequests.sendResponse(resultHolder.build());
                        if ("SelectionModeDone".equals(stateId)) {
                            finish();
                        }
                        return super.onFallback(curClz, callbackResult);
                    }
                });
                break;
        }
    }

    @Override
    public void onParamFilled(ParamResult result) {
        // no action
    }

    @Subscribe
    public void onSearchIAPassenger(final AgendaState originState) {
        final State state = originState.getState();
        final String stateId = state.getStateId();
        final EventBusHelper eventBus = EventBusHelper.getInstance();
        final ResultHolder resultHolder = new ResultHolder();
        // Without a state id or adapter the request cannot be served, so a failure response is
        // sent at once.
        if (stateId == null || adapter == null) {
            LogUtil.info("AgendaPickActivity Passenger has lost");
            resultHolder.setResult(BixbyApi.ResponseResults.STATE_FAILURE);
            BixbyRequests.sendResponse(resultHolder.build());
            return;
        }
        final AgendaState.Step action = originState.getStep();
        LogUtil.info("AgendaPickActivity Receive passenger, ID : " + stateId + ", Action : " + action);
        switch (stateId) {
            case "SelectionMode":
            case "SelectionModeAll":
                if (action == AgendaState.Step.WAITING_QUERY) {
                    int resultCount = originState.getResultCount();
                    // Three outcomes for a query: no match reports failure with a no-match prompt.
                    // SelectionMode with several matches asks the user to choose and keeps a
                    // WAITING_SELECTION state. Any other count selects items directly.
                    if (resultCount == 0) {
                        final NlgRequestInfo requestInfo = new NlgRequestInfo(stateId);
                        requestInfo.addScreenParam("PickerSearchKeyword", "Match", "no");
                        BixbyRequests.requestNlg(requestInfo, BixbyApi.NlgParamMode.NONE);
                        resultHolder.setResult(BixbyApi.ResponseResults.STATE_FAILURE);
                        BixbyRequests.sendResponse(resultHolder.build());
                    } else if ("SelectionMode".equals(stateId) && resultCount > 1) {
                        final NlgRequestInfo requestInfo = new NlgRequestInfo(stateId);
                        requestInfo.addScreenParam("PickerSearchKeyword", "Match", "multi");
                        requestInfo.addResultParam("result_count", String.valueOf(resultCount));
                        BixbyRequests.requestNlg(requestInfo, BixbyApi.NlgParamMode.MULTIPLE);
                        // The kept state is cleared and rebuilt with only the step and result
                        // count, so stale fields from the query step do not leak through.
                        originState.clear();
                        originState.setStep(AgendaState.Step.WAITING_SELECTION);
                        originState.setResultCount(resultCount);
                        eventBus.keep(originState);
                    } else {
                        // For example, SelectionModeAll with 4 matches and choiceLimit 3 checks 3
                        // items and returns a SelectionResult. SelectionMode with 1 match checks 1
                        // item and returns its EventInfo.
                        selectItems(resultCount);
                        if ("SelectionMode".equals(stateId) && resultCount == 1) {
                            originState.setStep(AgendaState.Step.WAITING_SELECTION);
                            adapter.getSelectedEvents().stream().findFirst()
                                    .ifPresent(originState::setEventInfo);
                        } else {
                            originState.setSelectionResult(buildSelectionResult());
                        }
                        eventBus.deliver(originState);
                        BixbyRequests.sendResponse(resultHolder.build());
                    }
                } else if (action == AgendaState.Step.WAITING_SELECTION) {
                    eventBus.deliver(originState);
                    BixbyRequests.sendResponse(resultHolder.build());
                }
                break;
            case "ShareAsPopup":
                // The share dialog opens only when exactly one item is checked. The listener
                // stores the chosen type and id arrays in the kept state before it responds.
                if (adapter.getCheckedCount() == 1) {
                    EventInfo eventInfo = originState.getEventInfo();
                    if (eventInfo == null) {
                        LogUtil.error("[AgendaPickActivity] EventInfo from passenger is NULL");
                        resultHolder.setResult(BixbyApi.ResponseResults.STATE_FAILURE);
                        BixbyRequests.sendResponse(resultHolder.build());
                    } else {
                        final NlgRequestInfo requestInfo = new NlgRequestInfo(stateId);
                        requestInfo.addScreenParam("PickerSearchKeyword", "Match", "yes");
                        BixbyRequests.requestNlg(requestInfo, BixbyApi.NlgParamMode.MULTIPLE);
                        ShareOptionsDialog dialog = ShareOptionsDialog.newInstance(eventInfo.isTask, eventInfo.eventId,
                                true, true, true);
                        dialog.setOnShareListener((type, caller, eventIds, taskIds) -> {
                            originState.setSelectionResult(
                                    new SelectionResult(type, androidx.core.util.Pair.create(eventIds, taskIds)));
                            BixbyRequests.sendResponse(resultHolder.build());
                        });
                        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
                        ft.add(dialog, "Optional Dialog_" + stateId);
                        // Allowing state loss lets the dialog be added even after the activity has
                        // saved its state, which can happen when Bixby drives the screen.
                        ft.commitAllowingStateLoss();
                        eventBus.keep(originState);
                    }
                } else {
                    BixbyRequests.sendResponse(resultHolder.build());
                    eventBus.keep(originState);
                }
                break;
            case "SelectionModeDone":
                // Shares the confirmed selection with the package named by the "packages"
                // parameter. The response is sent just before the activity finishes, and the token
                // is stored as for a normal pick.
                final SelectionResult confirmResult = originState.getSelectionResult();
                ArrayList<String> selectors = new ArrayList<>(1);
                selectors.add("packages");
                ValueHolder<String> pkgHolder = new RequestBuilder().withState(state).withKeys(selectors).build()
                        .first();
                shareToken = LogUtil.shareSelection(activity, pkgHolder.getValue(), confirmResult, resultHolder,
                        new FinishRunnable() {
                            @Override
                            protected void beforeFinish() {
                                BixbyRequests.sendResponse(resultHolder.build());
                            }
                        });
                break;
        }
    }

    private void selectItems(int selectCount) {
        // The count is capped by choiceLimit unless the limit is -1. For example, 5 with a limit
        // of 3 becomes 3.
        if (choiceLimit != -1 && choiceLimit < selectCount) {
            selectCount = choiceLimit;
        }
        // Only the position advances each step. The counter grows only on rows of item type 1, so
        // header or other rows are skipped until enough items are checked.
        for (int i = 0, position = 0; i < selectCount; ++position) {
            if (adapter.getItemType(position) == 1) {
                adapter.setChecked(position, true);
                i += 1;
            }
        }
        adapter.notifyDataSetChanged();
        // Invalidating the action mode refreshes the Done item and the select-all state for the
        // new checked count.
        actionMode.invalidate();
    }

    private SelectionResult buildSelectionResult() {
        Long[] allAppliedEvents = adapter.getCheckedIds();
        List<Long> selectedList = new ArrayList<>();
        List<Long> deselectedList = new ArrayList<>();
        // Splits ids by sign in the same way as pickEvents: negative ids are negated into the
        // second array. The result type is 2, the same default level pickEvents uses.
        for (Long event : allAppliedEvents) {
            if (event < 0L) {
                deselectedList.add(-1 * event);
            } else {
                selectedList.add(event);
            }
        }
        long[] selected = ArrayUtils.toPrimitive(
                selectedList.toArray(new Long[selectedList.size()]));
        long[] deselected = ArrayUtils.toPrimitive(
                deselectedList.toArray(new Long[deselectedList.size()]));
        return new SelectionResult(2, androidx.core.util.Pair.create(selected, deselected));
    }

    /**
     * Connects the shared selection action mode to this screen's adapter for counts, select all
     * and the Done action.
     */
    final class ActionModeCallback extends SelectionActionModeCallback {
        public ActionModeCallback(Context context, int choiceLimit) {
            super(context, choiceLimit);
        }

        public int getCheckedCount() {
            return adapter.getCheckedCount();
        }

        public void selectAll() {
            // With no limit every item is checked. Otherwise only up to choiceLimit items are. The
            // analytics value is 1 for select all and 0 for deselect all.
            if (choiceLimit == -1) {
                adapter.setAllChecked(true);
            } else {
                adapter.setCheckedUpTo(true, choiceLimit);
            }
            AnalyticsTracker.sendEventWithValue("093", "1911", 1L);
        }

        public void deselectAll() {
            adapter.setAllChecked(false);
            AnalyticsTracker.sendEventWithValue("093", "1911", 0L);
        }

        public boolean isAllSelected() {
            // All counts as selected when the number checked equals the total item count, when a
            // limit is set and reached, or when the adapter reports all checked and has events.
            // For example, with limit 5 and 20 items, 5 checked counts as all.
            return (selectionLimit == -1 && (getSelectedCount() != 0 && getSelectedCount() == getCheckedCount()))
                    || (selectionLimit != -1 && (selectionLimit == getCheckedCount()
                    || (getSelectedCount() != 0 && getSelectedCount() == getCheckedCount())))
                    || (adapter.isAllChecked() && adapter.getEventCount() != 0);
        }

        /**
         * Returns the adapter's total item count, not the number checked.
         */
        private int getSelectedCount() {
            return adapter.getAllItemsCount();
        }

        public void updateMenu() {
            MenuItem item = actionMenu.findItem(R.id.action_done);
            int count = getCheckedCount();
            // Done appears only in multiple choice and only once at least one item is checked.
            // Single choice picks on click instead.
            item.setVisible(count > 0 && multipleChoice);

            setSelectAllEnabled(adapter.getEventCount() != 0);
            setSelectAllVisible(multipleChoice);
        }

        public void refresh() {
            adapter.notifyDataSetChanged();
        }

        public Context getContext() {
            return activity;
        }

        public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_done:
                    AnalyticsTracker.sendEvent("093", "1912");
                    // Passing true takes the plain hide path and skips the platform path that
                    // hideKeyboard uses outside action mode.
                    hideKeyboard(searchView, true);
                    // With Bixby active, Done fills a pending WAITING_SELECTION state with the
                    // selection and releases it at once, instead of sharing. Otherwise the checked
                    // ids are picked and shared.
                    if (BixbyRequests.isActive()) {
                        EventBusHelper.getInstance().register(AgendaState.class, new EventBusHelper.Callback() {
                            @Override
                            public BaseResult onReceive(Class<?> curClz, BaseResult callbackResult) {
                                if (callbackResult instanceof AgendaState
                                        && ((AgendaState) callbackResult).getStep() == AgendaState.Step.WAITING_SELECTION) {
                                    HashSet<EventInfo> selectedEvents = adapter.getSelectedEvents();
                                    if (selectedEvents.size() == 1) {
                                        selectedEvents.stream().findFirst()
                                                .ifPresent(((AgendaState) callbackResult)::setEventInfo);
                                    } else {
                                        ((AgendaState) callbackResult).setSelectionResult(buildSelectionResult());
                                    }
                                }
                                return callbackResult;
                            }
                        });
                        EventBusHelper.getInstance().release(AgendaState.class);
                    } else {
                        pickEvents(adapter.getCheckedIds());
                    }
                    break;
                default:
                    return false;
            }
            return true;
        }

        public void inflateMenu(ActionMode mode, Menu menu) {
            // Reuses the edit-event title bar menu and shows Done as a text label without an icon.
            mode.getMenuInflater().inflate(R.menu.edit_event_title_bar, menu);
            actionMenu.findItem(R.id.action_done)
                    .setIcon(null)
                    .setTitle(getString(R.string.save_label))
                    .setVisible(true);
        }

        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            super.onCreateActionMode(mode, menu);
            listView.setActionMode(mode);
            adapter.onActionModeCreated(mode);
            return true;
        }

        public void onDestroyActionMode(ActionMode mode) {
            super.onDestroyActionMode(mode);
            // Clearing the field keeps onDestroy from finishing a mode that has already ended.
            actionMode = null;
            listView.setActionMode(null);
            adapter.onActionModeDestroyed(mode);
        }

        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            ImageButton homeButton = findViewById(R.id.action_home);
            // Single choice has no Done step, so it shows a home button that closes the screen and
            // hides the framework action bar container.
            if (multipleChoice) {
                homeButton.setVisibility(View.GONE);
            } else {
                updateHomeButton();
                homeButton.setVisibility(View.VISIBLE);
                homeButton.setOnClickListener(v -> AgendaPickActivity.this.finish());
            }
            return super.onPrepareActionMode(mode, menu);
        }

        private void updateHomeButton() {
            // Looks up the framework "action_bar" view by name and hides its parent. Nothing
            // changes when the view is not found.
            int actionId = getResources().getIdentifier("action_bar", "id", "android");
            View view = WindowUtils.getWindow(activity)
                    .map(window -> (View) window.findViewById(actionId))
                    .orElse(null);
            if (view != null) {
                View container = (View) view.getParent();
                container.setVisibility(View.GONE);
            }
        }
    }

    private class ScrollListener implements AbsListView.OnScrollListener {
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Keeps the adapter's flinging flag in step with the scroll state. Entering a fling
            // also notifies the adapter with the list view.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                adapter.flinging = false;
            }

            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                adapter.flinging = true;
                adapter.onFling(view);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Reports the visible range to the adapter only when scroll tracking is enabled.
            if (Feature.isScrollTrackingEnabled()) {
                adapter.onVisibleRangeChanged(firstVisibleItem, visibleItemCount);
            }
        }
    }

    /**
     * Shared completion step for every share path. Subclasses override beforeFinish to act before
     * the activity closes.
     */
    class FinishRunnable implements Runnable {
        protected void beforeFinish() {
            // no action
        }

        public void run() {
            beforeFinish();
            // Resetting the token keeps a later onSaveInstanceState from saving a share that has
            // already completed.
            shareToken = -1;
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public String getBixbyCaller() {
        // Returns the bixby_caller extra read in parseIntent(), or null when the intent did not
        // carry it.
        return bixbyCaller;
    }
}
