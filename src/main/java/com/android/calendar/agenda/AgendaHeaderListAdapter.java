/*
 * Adds tap-to-load header and footer rows, an empty-state layout and a search mode to the agenda
 * list adapter. After a query result with flags 0, or an action-mode change, loadAdjacentDayFlags
 * runs EdgeDayTask off the UI thread. The task counts events before the first and after the last
 * loaded Julian day through hasEventsInRange. Its results feed setHeaderFooterState, which hangs
 * topHeader and bottomHeader on the list through wrapper containers, and then updateEmptyViews,
 * which moves them into the empty layout when nothing is loaded. Tapping a header enqueues a
 * QueryRequest, and in search mode startQuery extends the loaded windows backward or forward
 * against the search-instances URI.
 */
package com.android.calendar.agenda;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;

import com.android.calendar.CalendarController;
import com.android.calendar.CalendarUtils;
import com.samsung.android.calendar.R;

import app.permission2.PermissionHelper;
import app.calendar.time.CalendarTime;
import app.calendar.time.TimeUtils;
import app.calendar.util.LocaleUtils;
import app.calendar.util.ViewUtils;

/**
 * Each header row is a single View that is moved between the list's wrapper containers and the
 * empty layout's containers, so every move detaches it from its current parent first.
 */
public class AgendaHeaderListAdapter extends AgendaBaseAdapter {

    public final LinearLayout topHeader;
    public final LinearLayout bottomHeader;
    public final FrameLayout monthListFooter;

    public final TextView tapToViewBeforeText;
    public final TextView tapToViewAfterText;
    public final LinearLayout headerContainer;
    public final LinearLayout footerContainer;
    public final ViewGroup mainFrame;
    public final ViewGroup emptyLayout;
    public final TextView noResultsText;

    public final ViewGroup emptyHeaderContainer;
    public final ViewGroup emptyFooterContainer;
    /**
     * Fixed at construction; it switches selection building, day limits, projection range
     * handling, empty-view placement and goToTime behaviour.
     */
    public boolean isSearchMode;
    public boolean prefetchPending;
    /**
     * Static, so it is shared by all instances; only the search branch of updateEmptyViews writes
     * it, copying showEmpty.
     */
    public static boolean sEnabled;

    public AgendaHeaderListAdapter(Context context, AgendaListView listView, boolean hideDeclined, boolean isSearch) {
        super(context, listView, hideDeclined);

        topHeader = (LinearLayout) ViewUtils.inflateLayout(this.context, R.layout.agenda_header_footer);
        bottomHeader = (LinearLayout) ViewUtils.inflateLayout(this.context, R.layout.agenda_header_footer);
        monthListFooter = (FrameLayout) ViewUtils.inflateLayout(this.context, R.layout.month_list_agenda_footer);
        // Both headers come from the same layout; the top one loses its top gap and fab gap and
        // the bottom one its bottom gap, and in search mode also its fab gap.
        topHeader.findViewById(R.id.header_top_gap).setVisibility(View.GONE);
        bottomHeader.findViewById(R.id.header_bottom_gap).setVisibility(View.GONE);
        topHeader.findViewById(R.id.header_fab_gap).setVisibility(View.GONE);
        if (isSearch) {
            bottomHeader.findViewById(R.id.header_fab_gap).setVisibility(View.GONE);
        }
        tapToViewBeforeText = (TextView) topHeader.findViewById(R.id.tap_to_look);
        tapToViewAfterText = (TextView) bottomHeader.findViewById(R.id.tap_to_look);
        headerContainer = new LinearLayout(this.context);
        footerContainer = new LinearLayout(this.context);
        mainFrame = (ViewGroup) activity.findViewById(R.id.main_frame);
        emptyLayout = (ViewGroup) ViewUtils.inflateLayout(this.context, R.layout.agenda_empty_layout);
        noResultsText = (TextView) emptyLayout.findViewById(R.id.no_results);
        emptyHeaderContainer = (ViewGroup) emptyLayout.findViewById(R.id.empty_header);
        emptyFooterContainer = (ViewGroup) emptyLayout.findViewById(R.id.empty_footer);

        isSearchMode = isSearch;

        // The empty layout gets extra top padding only in search mode; otherwise the padding is
        // zero.
        emptyLayout.setPadding(0, isSearch ? context.getResources().getDimensionPixelSize(R.dimen.search_view_padding_bottom) : 0, 0, 0);

        if (CalendarUtils.isLargeFontSize(this.context)) {
            tapToViewBeforeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(R.dimen.event_info_text_size_title_huge));
            tapToViewAfterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(R.dimen.event_info_text_size_title_huge));
        }

        View.OnClickListener clickListener = new View.OnClickListener() {

            // Built once with the adapter timezone at construction time and reused by every click,
            // so later timezone changes are not reflected here.
            private CalendarTime time = new CalendarTime(timezone);

            @Override
            public void onClick(View view) {
                // Any clicked view other than topHeader, which means bottomHeader, enqueues a
                // request whose first argument is 1 rather than 0.
                if (view == getTopHeader(AgendaHeaderListAdapter.this)) {
                    enqueueRequest(new QueryRequest(0, getLoadSize(), time));
                } else {
                    enqueueRequest(new QueryRequest(1, getLoadSize(), time));
                }
            }
        };
        topHeader.setOnClickListener(clickListener);
        bottomHeader.setOnClickListener(clickListener);
    }

    public Uri buildSearchUri(int start, int end, String query, boolean isSearchMode) {
        if (!isSearchMode || query == null || query.isEmpty()) {
            return super.buildInstancesUri(start, end, query);
        } else {
            Uri.Builder builder = Uri.parse("content://com.android.calendar/searchinstances").buildUpon();
            ContentUris.appendId(builder, start);
            ContentUris.appendId(builder, end);
            builder.appendPath(query);
            builder.appendPath("*");
            return builder.build();
        }
    }

    /**
     * showEmpty true means the loaded range has no rows; EdgeDayTask passes its totalCount == 0
     * result here. The search path shows the adapter's own emptyLayout inside mainFrame. The other
     * path uses the agenda_empty view under main_pane and returns quietly if either view is
     * missing.
     */
    public final void updateEmptyViews(boolean showEmpty, boolean showTop, boolean showBottom) {
        View emptyGroup;

        if (isSearchMode) {
            // Removing first keeps emptyLayout from being added to mainFrame twice, because
            // addView rejects a child that already has a parent. Re-adding also puts it last, on
            // top.
            mainFrame.removeView(emptyLayout);
            if (showEmpty) {
                if (showTop) {
                    // A View can have only one parent, so the header is pulled out of
                    // headerContainer or any earlier container before addView.
                    detachFromParent(topHeader);
                    emptyHeaderContainer.addView(topHeader, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
                emptyHeaderContainer.setVisibility(showTop ? View.VISIBLE : View.GONE);

                if (showBottom) {
                    detachFromParent(bottomHeader);
                    emptyFooterContainer.addView(bottomHeader, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
                emptyFooterContainer.setVisibility(showBottom ? View.VISIBLE : View.GONE);

                mainFrame.addView(emptyLayout);
                listView.setVisibility(View.GONE);
                showNoEvents();
            } else {
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                listView.bringToFront();
            }
            sEnabled = showEmpty;
            return;
        }
        // Selected items disappear when the list is hidden, so an open action mode is finished
        // before the empty view is shown.
        if (actionMode != null && showEmpty) {
            actionMode.finish();
        }
        View root = this.activity.findViewById(R.id.main_pane);
        if (root == null) {
            return;
        }
        emptyGroup = root.findViewById(R.id.agenda_empty);
        if (emptyGroup == null) {
            return;
        }
        ViewGroup emptyHeader = (ViewGroup) emptyGroup.findViewById(R.id.empty_header);
        ViewGroup emptyFooter = (ViewGroup) emptyGroup.findViewById(R.id.empty_footer);
        if (showEmpty) {
            if (showTop) {
                detachFromParent(topHeader);
                emptyHeader.addView(topHeader, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            emptyHeader.setVisibility(showTop ? View.VISIBLE : View.GONE);
            if (showBottom) {
                detachFromParent(bottomHeader);
                emptyFooter.addView(bottomHeader, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            emptyFooter.setVisibility(showBottom ? View.VISIBLE : View.GONE);
        }
        // Header rows are moved for every view type, but the list and empty group only swap
        // visibility when the controller reports view type 1.
        if (this.controller.getViewType() == 1) {
            emptyGroup.setBackgroundResource(R.drawable.list_empty_bg);
            listView.setVisibility(showEmpty ? View.GONE : View.VISIBLE);
            emptyGroup.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Converts a Julian day to millis at the start of that day in the adapter timezone, then picks
     * a pattern. An Arabic locale always uses yymmdd. Otherwise a date order of "MDY" gives
     * mmddyy, "YMD" gives yymmdd, and any other order, such as "DMY", keeps the ddmmyy default.
     */
    public final String formatDateTitle(int date) {

        CalendarTime time = new CalendarTime(timezone);
        CalendarUtils.julianDayStartMillis(time, date);
        long millis = time.normalize();

        // getDateFormatOrder returns a char array such as {'M','D','Y'}, so it is wrapped in a
        // String for the case-insensitive comparisons below.
        String dateOrder = new String(DateFormat.getDateFormatOrder(context));
        String fmt = context.getResources().getString(R.string.ddmmyy);

        if (LocaleUtils.isArabic()) {
            fmt = context.getResources().getString(R.string.yymmdd);
        }else if(("MDY".equalsIgnoreCase(dateOrder))){
            fmt = context.getResources().getString(R.string.mmddyy);
        } else if(("YMD".equalsIgnoreCase(dateOrder))){
            fmt = context.getResources().getString(R.string.yymmdd);
        }

        return (String) android.text.format.DateFormat.format(fmt, millis);
    }

    /**
     * resId must be a format string with one argument, the formatted date; the spoken description
     * adds the localized "button" word after the visible text.
     */
    public final void setTouchToViewText(TextView view, int resId, int baseDate) {

        String text = formatDateTitle(baseDate);
        String formatText = context.getString(resId, text);
        view.setContentDescription(formatText + context.getString(R.string.button));
        view.setText(formatText);
    }

    /**
     * Returns false without the READ_CALENDAR permission, when the provider returns a null cursor,
     * or when it throws SQLiteException. Otherwise it asks for COUNT(*) over the Instances-by-day
     * URI for startDay..endDay, narrowed by buildEventWhereClause, and reports whether the count
     * is above zero.
     */
    public final boolean hasEventsInRange(int startDay, int endDay, boolean filter, boolean useStartDate) {

        Context context = this.context;
        if (!PermissionHelper.hasPermissions(context, new String[]{Manifest.permission.READ_CALENDAR}))
            return false;
        long startTime = CalendarUtils.julianDayStartMillis(new CalendarTime(), startDay);
        long endTime = CalendarUtils.julianDayEndMillis(new CalendarTime(), endDay);

        Uri uri = CalendarContract.Instances.CONTENT_BY_DAY_URI
                .buildUpon()
                .appendPath(Integer.toString(startDay))
                .appendPath(Integer.toString(endDay))
                .build();

        String[] projection = {"COUNT(*) AS count"};
        String where = buildEventWhereClause(startTime, endTime, useStartDate);
        // With filter set, the count is further restricted by calendar access level and to rows
        // with no contact_id.
        if (filter)
            where += " AND calendar_access_level>=500 AND contact_id IS NULL";
        Cursor cursor;

        try {
            cursor = this.context.getContentResolver().query(uri, projection, where, null, null);
            if (cursor == null) {
                return false;
            }
        } catch (SQLiteException e) {
            return false;
        }
        // An aggregate COUNT(*) yields one row, so the first row holds the answer.
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count > 0;

    }

    /**
     * Both modes add bit 1 to the base flags; only the non-search mode also adds bit 2.
     */
    @Override
    public int getActionModeFlag() {
        if (isSearchMode) {
            return super.getActionModeFlag() | 1;
        }
        return super.getActionModeFlag() | 1 | 2;
    }

    /**
     * Views without a parent are left as they are, so this is a no-op on a fresh view.
     */
    public final void detachFromParent(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }

    public final void showNoEvents() {
        // A null or empty searchQuery shows the no-events text; any query shows the no-result
        // text.
        noResultsText.setText(TextUtils.isEmpty(searchQuery) ? R.string.no_events : R.string.no_result);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.bringToFront();
    }

    /**
     * Hides both rows only when edge checking is off; while it is on, the rows wait for the next
     * EdgeDayTask result.
     */
    public final void resetHeaders() {
        if (!isEdgeCheckEnabled()) {
            setHeaderFooterState(false , false);
        }
    }

    public final void setHeaderFooterState(boolean showTop, boolean showBottom) {
        // A hidden side also has its load counters reset, so reopening it starts counting afresh.
        if (!showTop) {
            resetBeforeCounts();
        }
        if (!showBottom) {
            resetAfterCounts();
        }
        // During an action mode both rows and their texts are disabled, so taps cannot enqueue
        // loads while items are selected.
        if (actionMode != null) {
            topHeader.setEnabled(false);
            tapToViewBeforeText.setEnabled(false);
            bottomHeader.setEnabled(false);
            tapToViewAfterText.setEnabled(false);
        } else {
            topHeader.setEnabled(true);
            tapToViewBeforeText.setEnabled(true);
            bottomHeader.setEnabled(true);
            tapToViewAfterText.setEnabled(true);
        }

        tapToViewBeforeText.setVisibility(showTop ? View.VISIBLE : View.GONE);
        autoLoadPending = showTop;
        // Captured only while still zero; if the top row has not been laid out yet its height is
        // 0, and a later call tries again.
        if (extraHeight == 0) {
            extraHeight = topHeader.getHeight();
        }

        tapToViewAfterText.setVisibility(showBottom ? View.VISIBLE : View.GONE);
        prefetchPending = showBottom;

        // The add below depends on the header count being zero, so headerContainer is assumed to
        // be the list's only header view. It is removed and then re-added only when showTop is
        // set.
        if (this.listView.getHeaderViewsCount() > 0) {
            this.listView.removeHeaderView(headerContainer);
        }

        if (showTop) {
            if (listView.getHeaderViewsCount() == 0) {
                detachFromParent(topHeader);
                headerContainer.addView(topHeader, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                listView.addHeaderView(headerContainer);
            }
        }

        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(footerContainer);
        }

        // The footer container holds exactly one child: bottomHeader when there is more to load,
        // otherwise monthListFooter outside search mode. In search mode with nothing after, no
        // footer is attached. Both views are detached first because either may still sit in
        // footerContainer.
        if (showBottom) {
            if (listView.getFooterViewsCount() == 0) {
                detachFromParent(bottomHeader);
                detachFromParent(monthListFooter);
                this.footerContainer.addView(bottomHeader, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                listView.addFooterView(footerContainer);
            }
        } else if (listView.getFooterViewsCount() == 0 && !isSearchMode) {
            detachFromParent(bottomHeader);
            detachFromParent(monthListFooter);
            this.footerContainer.addView(monthListFooter, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            listView.addFooterView(footerContainer);
        }

        // -1 marks an unknown first or last loaded day; the tap texts are refreshed only once both
        // are known.
        if (firstJulianDay != -1 && lastJulianDay != -1) {
            setTouchToViewText(tapToViewBeforeText, R.string.touch_to_view_before, firstJulianDay);
            setTouchToViewText(tapToViewAfterText, R.string.touch_to_view_after, lastJulianDay);
        }
    }

    /**
     * The base call runs first, so the rebuilt header state sees the new action mode and disables
     * the rows.
     */
    @Override
    public void startActionMode(ActionMode mode) {
        super.startActionMode(mode);
        resetHeaders();
        loadAdjacentDayFlags();
    }

    /**
     * EdgeDayTask delivers its result on the UI thread after this method returns, so its header
     * update lands after super.stopActionMode has run.
     */
    @Override
    public void stopActionMode(ActionMode mode) {
        resetHeaders();
        loadAdjacentDayFlags();
        super.stopActionMode(mode);
    }

    /**
     * The edge check is refreshed only for a non-null cursor with a request whose flags are 0;
     * other results leave the header rows as they are.
     */
    @Override
    public synchronized void onQueryResult(int token, Object cookie, Cursor cursor) {
        super.onQueryResult(token, cookie, cursor);

        QueryRequest request = (QueryRequest) cookie;
        if (cursor != null && cookie != null && request.flags == 0) {
            loadAdjacentDayFlags();
        }
    }

    /**
     * Search queries keep the base selection unchanged; normal agenda queries also get the
     * hide-contacts condition appended.
     */
    @Override
    public String buildQuerySelection(long start, long end, QueryRequest request) {
        if (isSearchMode) {
            return super.buildQuerySelection(start, end, request);
        }
        String baseSelection = super.buildQuerySelection(start, end, request);
        Context context = this.context;
        return CalendarUtils.appendHideContactsSelection(context, baseSelection);
    }

    /**
     * Outside search mode it delegates. In search mode a null highlightId does nothing, and any
     * other value becomes searchQuery. focus is the controller's current time, or target itself
     * when one is given, so normalize below acts on the caller's object. A query runs when
     * forceReset is set or the target day is not loaded; otherwise the list scrolls to the loaded
     * day.
     */
    @Override
    public void goToTime(CalendarTime target, int startHint, int endHint, long anchorTime, String highlightId, boolean forceReset) {
        if (!isSearchMode) {
            super.goToTime(target, startHint, endHint, anchorTime, highlightId, forceReset);
            return;
        } else if (highlightId == null) {
            return;
        } else {
            this.searchQuery = highlightId;
            CalendarTime focus = new CalendarTime(this.effectiveTimezone);
            CalendarController controller = CalendarController.getInstance(this.context);
            focus.setMillis(controller.getTime());
            if (target != null) {
                focus = target;
            }
            long startMillis = focus.normalize();
            int targetJulianDay = TimeUtils.getJulianDay(startMillis, focus.getGmtOffset());
            boolean needsQuery = forceReset || !isDayInRange(targetJulianDay, targetJulianDay);
            if (needsQuery) {
                int startDay;
                int endDay;
                int loadedDays = windows != null ? getLastJulianDay() - getFirstJulianDay() : 0;
                // && binds tighter than ||, so a fresh range is built either when the query is
                // empty and fewer than getMinDays (30) days are loaded, or when windows exists but
                // is empty. In any other case the current loaded span is reused.
                if (highlightId.isEmpty() && loadedDays < getMinDays() ||
                        windows != null && windows.size() == 0) {

                    // Load from six months before to six months after the focused date.
                    CalendarTime startTime = new CalendarTime(this.timezone);
                    startTime.setFrom(focus);
                    int month = startTime.getMonth();
                    // Month arithmetic that never leaves 0..11: month 2 starts at month 8 of the
                    // previous year and ends at month 8 of the same year. Month 9 starts at month
                    // 3 of the same year and ends at month 3 of the next year.
                    if (month < 6) {
                        startTime.setMonth(month + 6);
                        startTime.setYear(startTime.getYear() - 1);
                    } else {
                        startTime.setMonth(month - 6);
                    }
                    startTime.setMonthDay(1);
                    long millis = startTime.normalize();
                    startDay = TimeUtils.getJulianDay(millis, startTime.getGmtOffset());

                    CalendarTime endTime = new CalendarTime(this.timezone);
                    endTime.setFrom(focus);

                    if (month > 5) {
                        endTime.setMonth(month - 6);
                        endTime.addYears(1);
                    } else {
                        endTime.setMonth(month + 6);
                    }
                    // The end date moves to a later day in the target month, so the new range
                    // reaches past the focus month.
                    endTime.setMonthDay(endTime.getActualMaximum(4));
                    long millis2 = endTime.normalize();
                    endDay = TimeUtils.getJulianDay(millis2, endTime.getGmtOffset());

                } else {
                    startDay = getFirstJulianDay();
                    endDay = getLastJulianDay();
                }

                // The request is enqueued only if createQueryRequest returns one; a null result
                // means nothing is loaded.
                QueryRequest newRequest = createQueryRequest(startDay, endDay, target, 2, super.getLoadSize(), highlightId);
                if (newRequest != null)
                    enqueueRequest(newRequest);
            } else {
                // When selectTime cannot place the time, the adapter position is shifted by the
                // header count, because list positions include header views. Event 1024 is sent
                // only in view type 1.
                if (!listView.selectTime(focus, anchorTime)) {
                    int visibleIndex = getPositionForTime(focus);
                    if (visibleIndex >= 0) {
                        ExpandableListView safeAgendaListView = this.listView;
                        safeAgendaListView.setSelection(visibleIndex + safeAgendaListView.getHeaderViewsCount());
                    }

                    CalendarController controller2 = CalendarController.getInstance(this.context);
                    if (controller2.getViewType() == 1) {
                        controller2.sendEvent(this, 1024L, focus, focus, -1L, 0);
                    }
                }
            }
        }
    }

    @Override
    public void close() {
        // Listeners are cleared before the base close so taps arriving afterwards cannot enqueue
        // requests on a closed adapter.
        topHeader.setOnClickListener(null);
        bottomHeader.setOnClickListener(null);

        super.close();
    }

    /**
     * Only search mode is handled here. A non-empty searchQuery overrides request.query. The code
     * works on a snapshot of windows, locked for the whole computation. When windows is null,
     * nothing is queried.
     */
    @Override
    public void startQuery(QueryRequest request) {
        if (!isSearchMode) {
            super.startQuery(request);
            return;
        }

        String q = this.searchQuery;
        if (q != null && !q.isEmpty()) {
            request.query = this.searchQuery;
        }

        LinkedList<AgendaWindow> localWindows = windows;
        if (localWindows != null) {
            synchronized (localWindows) {
                if (!localWindows.isEmpty()) {
                    int firstDay = localWindows.getFirst().startJulianDay;
                    int lastDay = localWindows.getLast().endJulianDay;
                    int windowSize = computeDaysPerWindow(firstDay, lastDay);

                    CalendarTime temp = new CalendarTime(timezone);

                    // Type 0 builds a window that ends just before the first loaded day, and type
                    // 1 one that starts just after the last. The millis bounds are anchored on the
                    // first window's startMillis or the last window's endMillis. The controller
                    // time moves to the start of the new range for type 0 and its end for type 1.
                    switch (request.queryType) {
                        case 0:
                            request.endJulianDay = this.clampJulianDay(firstDay, false, 0, -1);
                            request.startJulianDay = this.clampJulianDay(request.endJulianDay, true, 0, -windowSize);
                            request.endMillis = localWindows.getFirst().startMillis;
                            // The int day difference is multiplied by the long DAY_IN_MILLIS, so
                            // the product is computed in long; 30 days gives 2,592,000,000 ms.
                            long offsetMs = (request.endJulianDay - request.startJulianDay) * DateUtils.DAY_IN_MILLIS;
                            request.startMillis = request.endMillis - offsetMs;
                            controller.setTime(CalendarUtils.julianDayStartMillis(temp, request.startJulianDay));
                            break;
                        case 1:
                            request.startJulianDay = this.clampJulianDay(lastDay, true, 1, 1);
                            request.endJulianDay = this.clampJulianDay(request.startJulianDay, false, 1, windowSize);
                            offsetMs = (request.endJulianDay - request.startJulianDay) * DateUtils.DAY_IN_MILLIS;
                            request.startMillis = localWindows.getLast().endMillis;
                            request.endMillis = request.startMillis + offsetMs;
                            controller.setTime(CalendarUtils.julianDayStartMillis(temp, request.endJulianDay));
                            break;
                    }
                }

                // Keep the request inside the supported Julian day range.
                if (request.endJulianDay > 2465059) {
                    request.endJulianDay = 2465059;
                }
                if (request.startJulianDay < 2415751) {
                    request.startJulianDay = 2415751;
                }

                CalendarTime startTime = new CalendarTime();
                long startWall = CalendarUtils.julianDayStartMillis(startTime, request.startJulianDay);
                long endWall = CalendarUtils.julianDayEndMillis(startTime, request.endJulianDay);

                // Only requests with bit 1 of flags run a query. Any pending token-0 query is
                // cancelled first, so only the latest one delivers results, ordered by day, start
                // minute and title.
                boolean fetchInstances = (request.flags & 1) > 0;
                if (fetchInstances) {
                    Uri contentUri = buildSearchUri(request.startJulianDay, request.endJulianDay, request.query, isSearchMode);
                    queryHandler.cancelOperation(0);
                    String where = buildQuerySelection(startWall, endWall, request);
                    queryHandler.startQuery(0, request, contentUri, getProjection(), where, null, "startDay ASC, startMinute ASC, title ASC");
                }
            }
        }
    }

    /**
     * useStartDate keeps events that begin strictly after startTime; otherwise it keeps events
     * that end strictly before endTime. EdgeDayTask uses the first form for days after the loaded
     * range and the second for days before it. The times are appended as literal numbers, not
     * bound arguments.
     */
    public final String buildEventWhereClause(long startTime, long endTime, boolean useStartDate) {
        StringBuilder where = new StringBuilder();

        where.append("visible=1 AND lastSynced=0");

        if (useStartDate) {
            where.append(" AND begin > ").append(startTime);
        }else {
            where.append(" AND end < ").append(endTime);
        }

        if (this.hideDeclined) {
            where.append(" AND selfAttendeeStatus!=2");
        }

        // With hideRecurring set, any row whose rrule is non-null and non-empty is excluded.
        if (this.hideRecurring) {
            where.append(" AND (rrule IS NULL OR rrule='')");
        }

        return com.android.calendar.CalendarUtils.appendHideContactsSelection(this.context, where.toString());
    }


    /**
     * Static accessors that the click listener and EdgeDayTask use to reach the adapter.
     */
    public static LinearLayout getTopHeader(AgendaHeaderListAdapter adapter) {
        return adapter.topHeader;

    }
    public static boolean checkEdgeEnabled(AgendaHeaderListAdapter adapter) {
        return adapter.isEdgeCheckEnabled();
    }

    public final boolean isEdgeCheckEnabled() {
        // Always true, so in EdgeDayTask showTop equals hasBefore and showBottom equals hasAfter.
        return true;
    }

    public static void applyHeaderFooter(AgendaHeaderListAdapter mAgendaEmbeddedAdapter, boolean showTop, boolean showBottom) {
        mAgendaEmbeddedAdapter.setHeaderFooterState(showTop, showBottom);
    }

    public static void applyEmptyViews(AgendaHeaderListAdapter adapter, boolean hasEvents, boolean showTop, boolean showBottom) {
        adapter.updateEmptyViews(hasEvents, showTop, showBottom);
    }


    @Override
    public int getMaxDays() {
        // Search mode allows a span of up to 180 days, the normal agenda 60.
        return isSearchMode ? 180 : 60;
    }

    @Override
    public int getMinDays() {
        // goToTime compares the loaded span against this minimum before building a fresh range.
        return 30;
    }

    @Override
    public void setEmptyState(boolean visible) {
    }

    public final void loadAdjacentDayFlags() {
        // The current first and last loaded days are boxed at call time. Tasks run on the shared
        // pool, so several can overlap and their results apply in completion order.
        new EdgeDayTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, firstJulianDay, lastJulianDay);
    }

    public boolean hasEventsInDays(int startJulianDay, int endJulianDay, boolean useStartDate) {
        // Counts without the access-level and contact filter.
        return hasEventsFiltered(startJulianDay, endJulianDay, false, useStartDate);
    }

    public boolean hasEventsFiltered(int startJulianDay, int endJulianDay, boolean filterByContact, boolean useStartDate) {
        return hasEventsInRange(startJulianDay, endJulianDay, filterByContact, useStartDate);
    }

    @Override
    public String[] getProjection() {
        return SEARCH_PROJECTION;
    }

    /**
     * doInBackground runs the provider counts off the UI thread; onPostExecute updates views on
     * the UI thread.
     */
    public class EdgeDayTask extends AsyncTask<Integer, Void, Boolean[]> {
        @Override
        protected Boolean[] doInBackground(Integer... params) {
            int startDay = params[0];
            int endDay = params[1];

            // totalCount is read on the background thread at the moment the task runs.
            boolean empty = totalCount == 0;

            // Look for events outside the loaded range, within the supported Julian day range.
            boolean hasBefore = startDay > 2415751 && hasEventsInDays(2415751, startDay - 1, false);

            boolean hasAfter = endDay < 2465059 && hasEventsInDays(endDay + 1, 2465059, true);
            return new Boolean[]{empty, hasBefore, hasAfter};
        }

        @Override
        protected void onPostExecute(Boolean[] results) {
            boolean isEmpty = results[0];
            boolean hasBefore = results[1];
            boolean hasAfter = results[2];

            boolean showTop = hasBefore && checkEdgeEnabled(AgendaHeaderListAdapter.this);
            boolean showBottom = hasAfter && checkEdgeEnabled(AgendaHeaderListAdapter.this);
            // The header state is applied before the empty views, so the rows are first placed in
            // the list containers and can then be moved into the empty layout when nothing is
            // loaded.
            applyHeaderFooter(AgendaHeaderListAdapter.this, showTop, showBottom);
            applyEmptyViews(AgendaHeaderListAdapter.this, isEmpty, showTop, showBottom);
        }
    }
}
