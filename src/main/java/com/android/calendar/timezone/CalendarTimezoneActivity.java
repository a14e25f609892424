/*
 * Lets the user pick a time zone from a searchable list and hands the choice back to the caller as
 * an activity result. onCreate builds the views, wires the search box and list, and marks the zone
 * whose index arrives in the "mVar" extra. Typing rebuilds displayedItems by matching city and
 * region names against TimezoneDatabase entries. A location message to locationHandler can instead
 * fill the static cachedList with zone ids for a looked-up region, which populateList turns into
 * rows. Clicking a row turns its "city / region" label into selectedZoneId, looks the entry up and
 * returns "zoneId,offset" in the "timezone" extra before finishing.
 */
package com.android.calendar.timezone;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import android.widget.AbsListView.OnScrollListener;

import app.inputmethod.InputMethodReflection;

import com.android.calendar.CalendarInputFilters;
import com.samsung.android.libcalendar.platform.view.roundedcorner.RoundedCornerListView;
import com.samsung.android.calendar.R;

import app.calendar.util.ViewUtils;
import app.timezone.AddressGeocoder;
import app.timezone.ListItem;
import app.timezone.SearchHighlightAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class CalendarTimezoneActivity extends Activity implements AbsListView.OnScrollListener {
    /**
     * Guards the creation of timezoneStore in onCreate; being static, the same lock is shared by
     * every instance of this activity.
     */
    public static final Object LOCK = new Object();

    public final String logTag = "Calendar" + "$"
            + CalendarTimezoneActivity.class.getSimpleName();

    /**
     * Longest query kept; onQueryTextChange cuts longer text down to this many characters.
     */
    public final int maxQueryLength = 100;
    /**
     * How long delayHandler waits before clearing queryPending, so a run of truncations starts at
     * most one timer per window.
     */
    public final int queryDelayMillis = 2000;

    /**
     * The activity itself, set in onCreate and used as the Context for the input filter, inflation
     * and the search adapter.
     */
    public Activity activity;
    /**
     * Frame holding the list; noResultsView is added to it and removed from it as the result count
     * crosses zero.
     */
    public FrameLayout listContainer;

    public RoundedCornerListView cityList;
    public ArrayAdapter adapter;

    public final int choiceMode = ListView.CHOICE_MODE_SINGLE;

    /**
     * Comes from the "mVar" extra; showSelectedZone maps it to a row position through
     * getPositionOf.
     */
    public int initialZoneIndex;

    /**
     * Static, so it outlives any single activity: holds zone id strings from the last location
     * lookup and is synchronized on itself by onCreate and locationHandler.
     */
    public static final ArrayList cachedList = new ArrayList();
    /**
     * Resolves coordinates to a region key and exposes its status, region id and region-to-zone-id
     * map; created in onCreate under LOCK.
     */
    public AddressGeocoder timezoneStore = null;
    public TimezoneDatabase timezoneDatabase;

    public SearchView searchView = null;
    public Object syncLock = new Object();

    /**
     * True while the delayHandler timer started by a truncation is still running.
     */
    public boolean queryPending;
    /**
     * Set true once location results are shown and false as soon as a non-empty query is typed; an
     * empty query reloads the full list only while it is false, so clearing the search box keeps
     * location results on screen.
     */
    public boolean searching;
    /**
     * Toggled by menu item 1 to switch between offset-sorted and plain ordering.
     */
    public boolean sortByOffset = false;

    public TextView noResultsView;
    /**
     * Key of the form "city / region" that returnSelectedTimezone passes to findEntryByLabel.
     */
    public String selectedZoneId = "";
    /**
     * Position in displayedItems of the row currently marked selected; it can point past the end
     * after the list shrinks, which the click handlers catch.
     */
    public int selectedIndex;

    /**
     * Last query text, handed to SearchHighlightAdapter so matches are highlighted.
     */
    public String searchText;
    /**
     * ListItem rows backing the adapter; search, location, menu and startup paths each replace or
     * clear it.
     */
    public ArrayList displayedItems = new ArrayList();

    public ProgressDialog progressDialog = null;

    /**
     * Handles location messages; the Bundle's "Source" string picks which lookup fills cachedList.
     */
    public final Handler locationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                synchronized (cachedList) {
                    Bundle bData = msg.getData();
                    // Network path: cachedList is cleared before the lookup, so a null region or
                    // unknown key leaves it empty while the rows on screen stay unchanged because
                    // populateList is never reached.
                    if (bData.getString("Source").equalsIgnoreCase("NetworkLocationListener")) {
                        cachedList.clear();
                        String region = timezoneStore.lookupRegion(
                                bData.getDouble("Latitude"), bData.getDouble("Longitude"));
                        if (region == null) {
                            return;
                        } else if (region.equalsIgnoreCase("OK")) {
                            String zone = timezoneDatabase.getZoneId(timezoneStore.getRegionId());
                            cachedList.add(zone);
                            populateList(cachedList);
                            // Marks location results as shown so an empty query does not replace
                            // them.
                            searching = true;
                        } else {
                            // Map values are lists of integer zone ids; a region mapped to two ids
                            // yields two zone id strings and two rows.
                            LinkedList addedZones = (LinkedList) timezoneStore.getRegionMap()
                                    .get(region);
                            if (addedZones == null) {
                                return;
                            } else {
                                for (Integer zoneId : (LinkedList<Integer>) addedZones) {
                                    String timeZone = timezoneDatabase.getZoneId(zoneId);
                                    cachedList.add(timeZone);
                                }
                                populateList(cachedList);
                                searching = true;
                            }
                        }
                    } else if (bData.getString("Source")
                            .equalsIgnoreCase("DelayTimerTask_external")) {
                        // Timer path: the store's current status is used as the region key, and
                        // "undefined" means none is known yet. Unlike the network path, cachedList
                        // is not cleared first, so ids are appended to what is already there.
                        String region = timezoneStore.getStatus();
                        if (region.equalsIgnoreCase("undefined")) {
                            return;
                        }
                        LinkedList addedZones = (LinkedList) timezoneStore.getRegionMap()
                                .get(region);
                        if (addedZones == null) {
                            return;
                        } else {
                            for (Integer zoneId : (LinkedList<Integer>) addedZones) {
                                String timeZone = timezoneDatabase.getZoneId(zoneId);
                                cachedList.add(timeZone);
                            }
                            populateList(cachedList);
                            searching = true;
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure, such as a Bundle without a "Source" string, is printed and the
                // message is dropped without touching the list.
                e.printStackTrace();
            }
        }
    };
    /**
     * Ends the truncation window started in onQueryTextChange by clearing queryPending.
     */
    public Handler delayHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            queryPending = false;
        }
    };

    /**
     * Shows the cal_gps_timelimite string as a long toast for any message it receives.
     */
    public Handler timeoutHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Toast.makeText(CalendarTimezoneActivity.this, getString(R.string.cal_gps_timelimite),
                    Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Returns early when the layout has no search view, leaving the query and key listeners unset.
     */
    public final void setupSearchView() {
        searchView = (SearchView) findViewById(R.id.cal_search_txt_find);
        if (searchView == null) {
            return;
        }
        // The SearchView's inner text field is looked up by the platform id name; its filter array
        // is replaced with the single ActivityInputFilter.
        EditText tv = (EditText) searchView.findViewById(searchView.getContext().getResources()
                .getIdentifier("android:id/search_src_text", null, null));
        if (tv != null) {
            InputFilter[] fArray = new InputFilter[1];
            fArray[0] = new CalendarInputFilters.ActivityInputFilter(activity);
            tv.setFilters(fArray);
        }

        // Keeps the keyboard out of fullscreen mode and shows a search action key.
        searchView.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN
                | EditorInfo.IME_ACTION_SEARCH);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String newText) {
                // An empty submit is consumed by returning true and does nothing; otherwise the
                // keyboard is hidden and false lets the SearchView continue its default handling.
                if (TextUtils.isEmpty(newText.subSequence(0, newText.length()))) {
                    return true;
                }
                InputMethodManager imm = (InputMethodManager) CalendarTimezoneActivity.this
                        .getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // One builder is reused for every label and reset after each match.
                StringBuilder sb = new StringBuilder();
                searchText = newText;
                if (newText.length() != 0) {
                    searching = false;
                    TimezoneDatabase.TimezoneEntry timezoneEntry;
                    if (displayedItems != null) {
                        displayedItems.clear();
                    }
                    String lowercaseNewText = newText.toLowerCase();
                    Iterator iterator = timezoneDatabase.getEntries().iterator();
                    while (iterator.hasNext()) {
                        timezoneEntry = (TimezoneDatabase.TimezoneEntry) iterator.next();
                        // Skips an entry when neither city nor region contains the lowercase
                        // query, or both are shorter than it. Example: "par" keeps city "Paris"
                        // but skips "Rome" / "Italy".
                        if ((timezoneEntry.getCityName().length() < newText.length()
                                && timezoneEntry.getRegionName().length() < newText.length())
                                || (!timezoneEntry.getCityName().toLowerCase().contains(lowercaseNewText)
                                && !timezoneEntry.getRegionName().toLowerCase().contains(lowercaseNewText))) {
                            continue;
                        }
                        // Label is "city / region", or the city alone when the region is blank;
                        // the click handlers split on this same " / ".
                        sb.append(timezoneEntry.getCityName());
                        if (!TextUtils.isEmpty(timezoneEntry.getRegionName().trim())) {
                            sb.append(" / ");
                            sb.append(timezoneEntry.getRegionName());
                        }
                        displayedItems.add(new ListItem(sb.toString(), timezoneEntry.getTimezoneName(),
                                timezoneEntry.getOffsetText(), timezoneEntry.getOffsetValue()));
                        sb.setLength(0);
                    }
                } else if (!searching) {
                    // No location results shown, reload the list for the
                    // current query.
                    displayedItems = timezoneDatabase.getListItems(searchView.getQuery().toString());
                }

                // Visibility checks make the swap happen only when the count crosses zero, so
                // noResultsView is never added to the container twice.
                if (displayedItems.size() == 0) {
                    if (cityList.getVisibility() == View.VISIBLE) {
                        cityList.setVisibility(View.GONE);
                        listContainer.addView(noResultsView);
                        noResultsView.setVisibility(View.VISIBLE);
                        noResultsView.bringToFront();
                    }
                } else if (cityList.getVisibility() == View.GONE) {
                    cityList.setVisibility(View.VISIBLE);
                    cityList.bringToFront();
                    listContainer.removeView(noResultsView);
                    noResultsView.setVisibility(View.GONE);
                }

                // A fresh adapter is built on every change so the highlight follows searchText.
                adapter = new SearchHighlightAdapter(activity, R.layout.list_item_text_two_item, displayedItems,
                        searchText);

                cityList.setAdapter(adapter);

                // A 101-character query is set back to its first 100 characters with submit false,
                // which calls this method again with the shorter text; the delay timer starts only
                // if none is pending.
                if (newText.length() > maxQueryLength) {
                    searchView.setQuery(newText.subSequence(0, maxQueryLength), false);
                    if (!queryPending) {
                        queryPending = true;
                        delayHandler.sendEmptyMessageDelayed(0, queryDelayMillis);
                    }
                }
                return false;
            }
        });

        // Enter hides the keyboard and moves focus to the list, consuming the key; other keys pass
        // through.
        searchView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_ENTER) {
                    return false;
                }
                hideKeyboard();
                requestListFocus();
                return true;
            }
        });
    }

    /**
     * With no rows, a single no_result row is added to displayedItems itself and drawn with the
     * single-line layout.
     */
    public void refreshAdapter() {
        int layout;

        if (displayedItems.size() == 0) {
            displayedItems.add(new ListItem(getResources().getString(R.string.no_result)));
            layout = R.layout.list_item_single_line;
        } else {
            layout = R.layout.list_item_text_two_item;
        }
        adapter = new SearchHighlightAdapter(this, layout, displayedItems, searchText);
        cityList.setAdapter(adapter);
    }

    /**
     * Splits on single spaces and compares case-insensitively. Example: "New York" matches "yo"
     * through "york" but not "ork"; an empty search text matches any name because every word
     * starts with "".
     */
    public static boolean matchesAnyWordPrefix(String zoneName, String searchText) {
        String[] words = zoneName.toLowerCase().split(" ");
        String lowercaseSearchText = searchText.toLowerCase();

        for (String word : words) {
            if (word.startsWith(lowercaseSearchText)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Sets up the list once with 15 rounded corners and single choice; populateList later replaces
     * this click listener.
     */
    public final void setupListView() {
        cityList = (RoundedCornerListView) findViewById(R.id.city_list);
        cityList.setRoundedCorners(15);

        cityList.setChoiceMode(this.choiceMode);

        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ((ListItem) displayedItems.get(position)).setSelected(false);

                // The row comes from the adapter; a null item ends the click without a result.
                ListItem clickedItem = (ListItem) parent.getItemAtPosition(position);
                if (clickedItem == null) {
                    return;
                }
                boolean selected;

                selected = clickedItem.isSelected();

                String clickedLabel = clickedItem.getLabel();
                String clickedCity = clickedLabel.trim();

                // "Paris / France" gives city "Paris" and region "France"; a label without "/"
                // keeps the trimmed label as city and a single space as region, giving the key
                // "Paris /  ".
                String clickedRegion = " ";
                // Labels have the form "city / region".
                if (clickedLabel.contains("/")) {
                    String[] splitCity = clickedLabel.split(" / ");
                    if (splitCity.length >= 2) {
                        clickedCity = splitCity[0];
                        clickedRegion = splitCity[1];
                    }
                }

                selectedZoneId = clickedCity + " / " + clickedRegion;
                timezoneDatabase.findEntryByLabel(selectedZoneId);

                // Clicking an unselected row clears the old mark at selectedIndex and marks this
                // one; if selectedIndex is past the end of a shrunken list, only the new row is
                // marked.
                if (selected == false) {
                    try {
                        // clicked an unselected item, let's select it
                        ((ListItem) displayedItems.get(selectedIndex)).setSelected(false);
                        ((ListItem) displayedItems.get(position)).setSelected(!selected);
                        selectedIndex = position;
                    } catch (IndexOutOfBoundsException ex) {
                        ((ListItem) displayedItems.get(position)).setSelected(!selected);
                        selectedIndex = position;
                    }
                } else {
                    // clicked the selected item, return and finish
                    ((ListItem) displayedItems.get(position)).setSelected(selected);
                    selectedIndex = position;
                }

                // Keyboard is hidden before the activity finishes.
                InputMethodManager imm = (InputMethodManager) CalendarTimezoneActivity.this
                        .getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);

                returnSelectedTimezone();
            }
        });
        // The activity is the scroll listener, so scrolling hides the keyboard through
        // onScrollStateChanged.
        cityList.setOnScrollListener(this);
    }

    /**
     * HIDE_NOT_ALWAYS lets the keyboard stay if it was shown explicitly; focus then moves to the
     * list.
     */
    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchView.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        requestListFocus();
    }

    /**
     * Rebuilds rows for the current query; with no rows it returns before setting any adapter or
     * selection.
     */
    public void showSelectedZone() {
        displayedItems = timezoneDatabase.getListItems(searchView.getQuery().toString());
        int currentIndex;
        if (displayedItems.size() == 0) {
            return;
        }
        currentIndex = initialZoneIndex;

        // getPositionOf turns the incoming zone index into a row position, which is marked,
        // scrolled to and stored as selectedIndex.
        int hour = timezoneDatabase.getPositionOf(currentIndex);

        ((ListItem) displayedItems.get(hour)).setSelected(true);
        adapter = new SearchHighlightAdapter(this, R.layout.list_item_text_two_item,
                displayedItems);

        cityList.setAdapter(adapter);

        cityList.setSelection(hour);
        selectedIndex = hour;

    }

    /**
     * Null check covers calls after onDestroy has cleared cityList.
     */
    public final void requestListFocus() {
        if (cityList != null) {
            cityList.requestFocus();
        }
    }

    /**
     * Builds the result as id, comma, offset: an entry with timezoneId "X" and offset 60 gives
     * "X,60".
     */
    public void returnSelectedTimezone() {
        TimezoneDatabase.TimezoneEntry entry = timezoneDatabase.findEntryByLabel(selectedZoneId);

        String selectedZoneIdWithZoneOffset = entry.timezoneId + "," + Integer.toString(entry.offset);

        Intent returnClock = new Intent();
        returnClock.putExtra("timezone", selectedZoneIdWithZoneOffset);

        // RESULT_OK with the "timezone" extra, then the activity finishes.
        setResult(RESULT_OK, returnClock);
        finish();
    }

    /**
     * A null or empty list keeps the current rows untouched; ids with no matching entry are
     * skipped.
     */
    public final void populateList(List arrList) {
        if (arrList == null || arrList.size() == 0) {
            return;
        }
        Iterator zoneIterator = arrList.iterator();

        String zoneId;
        TimezoneDatabase.TimezoneEntry timezoneEntry;

        // A new list replaces displayedItems, so adapters built earlier keep the old list.
        displayedItems = new ArrayList();
        displayedItems.clear();

        while (zoneIterator.hasNext()) {
            StringBuffer sb = new StringBuffer();

            zoneId = (String) zoneIterator.next();
            timezoneEntry = timezoneDatabase.getEntryByZoneId(zoneId);
            if (timezoneEntry == null) {
                continue;
            }
            sb.append(timezoneEntry.getCityName());

            if (!TextUtils.isEmpty(timezoneEntry.getRegionName().trim())) {
                sb.append(" / ");
                sb.append(timezoneEntry.getRegionName());
            }

            displayedItems.add(new ListItem(sb.toString(), timezoneEntry.getTimezoneName(),
                    timezoneEntry.getOffsetText(), timezoneEntry.getOffsetValue()));
        }

        // The list view is fetched and configured again, and its click listener replaces the one
        // from setupListView.
        cityList = (RoundedCornerListView) findViewById(R.id.city_list);
        cityList.setRoundedCorners(15);
        cityList.setChoiceMode(this.choiceMode);
        cityList.setOnScrollListener(this);

        adapter = new SearchHighlightAdapter(this, R.layout.list_item_text_two_item,
                displayedItems);

        cityList.setAdapter(adapter);

        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // Same label splitting as setupListView, but marks are swapped only when the
                // clicked position differs from selectedIndex.
                ListItem listItem = (ListItem) parent.getItemAtPosition(position);
                if (listItem == null) {
                    return;
                }

                boolean selected = listItem.isSelected();

                String clickedLabel = listItem.getLabel();
                String clickedCity = clickedLabel.trim();

                String clickedRegion = " ";

                // Labels have the form "city / region".
                if (clickedLabel.contains("/")) {
                    String[] splitCity = clickedLabel.split(" / ");
                    if (splitCity.length >= 2) {
                        clickedCity = splitCity[0];
                        clickedRegion = splitCity[1];
                    }
                }

                selectedZoneId = clickedCity + " / " + clickedRegion;
                timezoneDatabase.findEntryByLabel(selectedZoneId);

                // For an unselected row at a new position, this row is marked and the old one
                // cleared; an out-of-range old index is printed and ignored.
                if (selected == false) {
                    try {
                        if (position != selectedIndex) {
                            ((ListItem) displayedItems.get(position)).setSelected(
                                    selected ? false : true);
                            ((ListItem) displayedItems.get(selectedIndex)).setSelected(selected);
                        }
                    } catch (IndexOutOfBoundsException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    // clicked the selected item, return and finish
                    try {
                        if (position != selectedIndex) {
                            ((ListItem) displayedItems.get(position)).setSelected(selected);
                        }
                    } catch (IndexOutOfBoundsException ex) {
                        ex.printStackTrace();
                    }
                }

                // The result is returned first; selectedIndex is updated afterwards.
                returnSelectedTimezone();
                selectedIndex = position;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Status bar color is set before the content view is inflated.
        Window mWindow = getWindow();

        if (mWindow != null) {
            mWindow.setStatusBarColor(getResources().getColor(R.color.default_window_background_color));
            mWindow.setAttributes(mWindow.getAttributes());
        }

        setContentView(R.layout.city_list);
        setTitle(R.string.preferences_timezone_title);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
                    | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
        }

        activity = this;
        listContainer = (FrameLayout) findViewById(R.id.city_mainListLayout);
        // Inflated once here but not attached until a search finds nothing.
        noResultsView = (TextView) ViewUtils.inflateLayout(activity, R.layout.search_results_empty);
        TextView noResultsText = (TextView) noResultsView.findViewById(R.id.no_results);
        if (noResultsText != null) {
            noResultsText.setText(getResources().getString(R.string.no_result));
        }

        // A new instance starts with timezoneStore null, so the store is created here under LOCK.
        synchronized (LOCK) {
            if (timezoneStore == null) {
                timezoneStore = new AddressGeocoder(getApplicationContext());
            }
        }
        // cachedList is static, so ids from an earlier lookup are cleared before this activity
        // uses it.
        synchronized (cachedList) {
            cachedList.clear();
        }

        // Shared database instance; onDestroy releases it.
        timezoneDatabase = TimezoneDatabase.getInstance(this);
        // 147 is used when the caller sends no "mVar" extra.
        initialZoneIndex = getIntent().getIntExtra("mVar", 147);
        // The search view must exist before showSelectedZone reads its query.
        setupSearchView();
        setupListView();

        searching = false;
        // searchText is still null on first creation, so the incoming zone is marked and scrolled
        // to.
        if (searchText == null || searchText.length() == 0) {
            showSelectedZone();
        }
        requestListFocus();
    }

    @Override
    public void onDestroy() {
        // The database is released before the list, adapter and rows are dropped.
        this.timezoneDatabase.release();
        this.cityList = null;
        if (this.adapter != null) {
            this.adapter.clear();
        }
        this.adapter = null;
        if (this.displayedItems != null) {
            this.displayedItems.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the picker; item id 1 toggles the sort order.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case 1:
                // Both branches load rows for the current query, refresh the adapter, which may
                // add the no_result row, then adjust the list view.
                sortByOffset = !sortByOffset;
                // Retrieve the sorted list of timezones.
                if (sortByOffset) {
                    displayedItems = timezoneDatabase.getOffsetSortedListItems(searchView.getQuery().toString());
                    refreshAdapter();
                    showOffsetList();
                } else {
                    displayedItems = timezoneDatabase.getListItems(searchView.getQuery().toString());
                    refreshAdapter();
                    showFlatList();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Every item is removed each time the menu is prepared, before the default handling runs.
        menu.clear();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Hides the keyboard once the list starts moving in any non-idle state, but only while the
        // input method is active and InputMethodReflection reports it shown.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        if (imm.isActive() && InputMethodReflection.isSemInputMethodShown(imm) &&
                scrollState != OnScrollListener.SCROLL_STATE_IDLE) {
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }
    }

    /**
     * Required by OnScrollListener; per-frame scroll positions are not used.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Turns off the scroll bar, re-reads the container, then calls resetOffsetList.
     */
    public final void showOffsetList() {
        if (cityList != null) {
            // Disable scroll bar
            cityList.setVerticalScrollBarEnabled(false);
        }
        listContainer = (FrameLayout) findViewById(R.id.city_mainListLayout);
        resetOffsetList();
    }

    /**
     * Turns off the scroll bar, re-reads the container, then calls resetFlatList.
     */
    public final void showFlatList() {
        if (cityList != null) {
            // Disable scroll bar
            cityList.setVerticalScrollBarEnabled(false);
        }
        listContainer = (FrameLayout) findViewById(R.id.city_mainListLayout);
        resetFlatList();
    }

    public final void resetOffsetList() {

    }

    public final void resetFlatList() {

    }

}
