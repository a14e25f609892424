/*
 * Shows calendar events as a scrolling agenda list, either as a normal view or as a search result
 * list, and adds a multi-select action mode for deleting events. The fragment keeps the list's
 * anchor time in eventQuery. onAttach seeds it from the arguments, onCreate or onSaveInstanceState
 * may overwrite it, and controller events later move it, with each write here done under its own
 * lock. onCreateView builds the AgendaListView with an AgendaHeaderListAdapter and restores the
 * day range, selected event ids and a pending selection mode from saved state. Long clicks and
 * controller events enter selection mode through startSelectionMode. Its SelectionCallback
 * animates the checkboxes in and out and sends delete requests to an EventDeleter.
 */
package com.android.calendar.agenda;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.calendar.AllInOneActivity;
import com.android.calendar.CalendarController;
import com.android.calendar.CalendarUtils;
import com.samsung.android.calendar.R;

import easing.EaseInOutInterpolator;
import calendar.eventdelete.EventDeleter;
import interpolator.EaseOutInterpolator;
import cz.CalendarPermissions;
import app.selection.SelectionModeController;
import app.calendar.time.CalendarTime;
import app.permission2.PermissionHelper;

import java.util.HashSet;

/**
 * Listens for controller events and for its list's scroll and long-click callbacks. The static
 * actionMode is shared by all instances, so one instance's open mode is what isSelectionMode of
 * another reports.
 */
public class AgendaFragment extends Fragment implements
        CalendarController.ControllerListener, AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener {
    private static final String KEY_RESTORE_TIME = "key_restore_time";
    private static final String KEY_RESTORE_INSTANCE_ID = "key_restore_instance_id";
    private static final String KEY_START_DAY = "key_start_day";
    private static final String KEY_END_DAY = "key_end_day";
    private static final String KEY_EVENT_IDS_SELECTED = "key_event_ids_selected";
    private static final String KEY_SELECTION_MODE = "key_selection_mode";
    private static final String KEY_SELECTION_MODE_COUNT = "key_selection_mode_count";
    private static final String KEY_INITIAL_TIME_MILLIS = "key_initial_time_millis";
    private static final String KEY_IS_USED_FOR_SEARCH = "key_is_used_for_search";

    /**
     * Row count saved while a selection mode was open; -1 means none was saved. A positive value
     * lets startSelectionMode open the action mode before the adapter has loaded any rows.
     */
    public int pendingSelectionCount = -1;

    public FragmentActivity activity;
    public CalendarController controller;
    public AgendaListView listView;
    public AgendaBaseAdapter adapter;
    /**
     * Anchor time of the list and also the lock object: each write to it here happens inside
     * synchronized (eventQuery), since timezoneUpdater writes it too.
     */
    public final CalendarTime eventQuery = new CalendarTime();
    public boolean searchMode = false;
    public String searchQuery;

    public LinearLayout rootLayout;

    /**
     * Whether the checkboxes are shown. Only the pre-draw listeners flip it, so it lags behind
     * setSelectionMode until a frame with visible rows is drawn.
     */
    public boolean checkboxesShown = false;
    public static ActionMode actionMode;
    public SelectionCallback selectionCallback;
    public Interpolator interpolator = new EaseInOutInterpolator();
    /**
     * Minimum row height in pixels for a row to take part in the checkbox animations; shorter rows
     * are skipped.
     */
    public float itemHeight = 0;
    public final int animDuration = 400;
    public EventDeleter eventModifier;
    public int selectedCount = 0;
    /**
     * Starts true so the first onResume with permissions granted is not treated as a fresh grant.
     */
    public boolean hasPermissions = true;
    /**
     * Restored from saved state; onResume consumes it only on the resume where permissions go from
     * missing to granted.
     */
    public boolean pendingSelectionMode = false;

    public String timezone;
    public final Runnable timezoneUpdater = new Runnable() {
        @Override
        public void run() {
            // Returns without change once getActivity() is null. Otherwise it rereads the zone, passing
            // itself again, and applies it under the eventQuery lock like every other write.
            final FragmentActivity activity = getActivity();
            if (activity == null) return;
            timezone = CalendarUtils.getTimeZone(activity, this);
            synchronized (eventQuery) {
                eventQuery.changeTimezone(timezone);
            }
        }
    };

    /**
     * Stores searchMode in the arguments bundle as well as on the field, because onAttach rereads
     * it from the arguments and the field alone is lost when the system recreates the fragment. A
     * timeMillis of 0 makes onAttach start at the current time.
     */
    public static AgendaFragment newInstance(long timeMillis, boolean searchMode) {
        final AgendaFragment fragment = new AgendaFragment();
        fragment.searchMode = searchMode;
        Bundle b = new Bundle();
        b.putLong(KEY_INITIAL_TIME_MILLIS, timeMillis);
        b.putBoolean(KEY_IS_USED_FOR_SEARCH, searchMode);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = CalendarController.getInstance(getContext());

        if (getContext() != null) {
            // Stays 0 when getContext() is null, so the checkbox animations then skip no rows.
            itemHeight = getContext().getResources().getDimension(R.dimen.agenda_item_cell_height);
        }

        // A saved time overrides the one onAttach set from the arguments, since onAttach runs
        // before onCreate.
        if (savedInstanceState != null) {
            final long restoredTime = savedInstanceState.getLong(KEY_RESTORE_TIME, -1);
            if (restoredTime != -1) {
                synchronized (eventQuery) {
                    eventQuery.setMillis(restoredTime);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the returned root becomes the fragment's view. Search mode
        // drops the background and pads the list top by the search view dimension.
        rootLayout = (LinearLayout) inflater.inflate(R.layout.agenda_fragment, null);
        if (searchMode) {
            rootLayout.setBackground(null);
        }
        final View listContainer = rootLayout.findViewById(R.id.agenda_list_container);
        listContainer.setPadding(0, searchMode ? getResources().getDimensionPixelSize(R.dimen.search_view_padding_bottom) : 0, 0 ,0);
        listView = (AgendaListView) rootLayout.findViewById(R.id.agenda_list);
        if (getActivity() != null) {
            listView.semSetRoundedCornerColor(15, getActivity().getColor(R.color.sesl_round_and_bgcolor));
        }
        // The header adapter is kept in a field of the base type, so the rest of the fragment
        // calls only AgendaBaseAdapter methods.
        final AgendaHeaderListAdapter headerAdapter = new AgendaHeaderListAdapter(getContext(), listView, false, searchMode);
        adapter = headerAdapter;
        listView.setAdapter(headerAdapter);
        listView.setClickable(true);
        listView.setGroupIndicator(null);
        listView.setOnScrollListener(this);
        listView.setOnItemLongClickListener(this);

        // Both days stay -1 and go to initialize that way when no saved range exists.
        int firstJulianDay = -1;
        int lastJulianDay = -1;
        if (savedInstanceState != null) {
            final long restoreInstanceId = savedInstanceState.getLong(KEY_RESTORE_INSTANCE_ID, -1);
            if (restoreInstanceId != -1) {
                listView.setSelectedInstanceId(restoreInstanceId);
            }

            if (savedInstanceState.containsKey(KEY_START_DAY)
                    && savedInstanceState.containsKey(KEY_END_DAY)) {
                firstJulianDay = savedInstanceState.getInt(KEY_START_DAY);
                lastJulianDay = savedInstanceState.getInt(KEY_END_DAY);
            }

            // Rebuilds the selection from saved ids only: each EventInfo gets just its eventId,
            // with its other fields left at their defaults. Entries that are not SelectedEventId
            // are skipped.
            if (savedInstanceState.containsKey(KEY_EVENT_IDS_SELECTED)) {
                final Parcelable[] parcelables = savedInstanceState.getParcelableArray(KEY_EVENT_IDS_SELECTED);
                if (parcelables != null) {
                    final HashSet<AgendaBaseAdapter.EventInfo> ids = new HashSet<>(parcelables.length);
                    for (Parcelable parcelable : parcelables) {
                        if (parcelable instanceof SelectedEventId) {
                            final AgendaBaseAdapter.EventInfo eventInfo = new AgendaBaseAdapter.EventInfo();
                            eventInfo.eventId = ((SelectedEventId) parcelable).eventId;
                            ids.add(eventInfo);
                        }
                    }
                    adapter.setSelectedItems(ids);
                }
            }

            pendingSelectionMode = savedInstanceState.getBoolean(KEY_SELECTION_MODE, false);
            pendingSelectionCount = savedInstanceState.getInt(KEY_SELECTION_MODE_COUNT, -1);
            // Without calendar permissions, pendingSelectionMode stays true and onResume starts
            // selection once they are granted.
            if (pendingSelectionMode) {
                if (PermissionHelper.hasPermissions(getContext(), CalendarPermissions.PERMISSIONS)) {
                    startSelectionMode();
                }
            }
        }

        // Declined-event filtering is set before initialize so the first query applies it;
        // onResume applies it again on each resume.
        final boolean declined = CalendarUtils.isHideDeclinedEvents(getActivity());
        listView.setHideDeclinedEvents(declined);
        // initialize gets a copy of eventQuery rather than the shared instance.
        listView.initialize(new CalendarTime(eventQuery), firstJulianDay, lastJulianDay,
                -1, searchQuery, true);
        // Selection is turned on only outside search mode.
        if(!searchMode)
            adapter.selectionEnabled = true;
        return rootLayout;
    }

    @Override
    public void onDestroy() {
        // Finishing the action mode calls the callback's onDestroyActionMode, which clears the
        // static actionMode and restores the host's views. Nulling eventModifier afterwards makes
        // deleteEventItem and deleteEvents do nothing.
        if (listView != null) {
            listView.close();
        }
        if (actionMode != null) {
            actionMode.finish();
        }

        if (eventModifier != null) {
            eventModifier.clearCallbacks();
            eventModifier = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Paired with onResume, which refreshes and then resumes the list.
        listView.pause();
        super.onPause();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        final MenuItem item = menu.findItem(R.id.action_select);
        if (item != null) { // hide selection option if agenda is empty
            item.setVisible(adapter.getTotalCount() > 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Losing permissions only records it. Regaining them clears the adapter's pending
        // requests, reopens a saved selection mode and sends type 32, which handleEvent routes to
        // handleEventUpdate so the list reloads around eventQuery.
        if (!PermissionHelper.hasPermissions(activity.getBaseContext(), CalendarPermissions.PERMISSIONS)) {
            this.hasPermissions = false;
        } else if (!hasPermissions && PermissionHelper.hasPermissions(activity.getBaseContext(), CalendarPermissions.PERMISSIONS)) {
            this.hasPermissions = true;
            adapter.clearPendingRequests();

            if (pendingSelectionMode) {
                pendingSelectionMode = false;
                startSelectionMode();
            }
            controller.sendEvent(this, 32L, eventQuery, null, -1L, 1);
        }

        activity.setTheme(R.style.CalendarTheme_WithActionBar_AllInOne);
        final boolean declined = CalendarUtils.isHideDeclinedEvents(getActivity());
        // Choice mode is reset to none on every resume, matching what onSaveInstanceState leaves
        // behind.
        listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
        listView.setHideDeclinedEvents(declined);
        listView.refresh(true);
        listView.resume();
        // With controller view type 1 a further event is sent, the same call handleEventUpdate
        // makes.
        if (CalendarController.getInstance(getActivity()).getViewType() == 1) {
            CalendarController.getInstance(getActivity()).sendEvent(this, 1024L, null,
                    null, null, -1L, 0, 36L, null, null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is written before onCreateView has built the list.
        if (listView == null) {
            return;
        }
        // Uses the controller's time rather than eventQuery, and copies it into eventQuery so this
        // instance keeps it too.
        long firstVisibleTime = controller.getTime();
        // Saved only when positive, so the -1 that onCreate checks for always means no saved time.
        if (firstVisibleTime > 0) {
            synchronized (eventQuery) {
                eventQuery.setMillis(firstVisibleTime);
            }
            outState.putLong(KEY_RESTORE_TIME, firstVisibleTime);
        }
        // Negative ids are not saved, so onCreateView falls back to its -1 default for them.
        final long firstInstanceId = listView.getSelectedInstanceId();
        if (firstInstanceId >= 0) {
            outState.putLong(KEY_RESTORE_INSTANCE_ID, firstInstanceId);
        }

        // Selected events are flattened to SelectedEventId parcelables holding only eventId;
        // onCreateView reverses this.
        if (adapter != null) {
            outState.putInt(KEY_START_DAY, adapter.getFirstJulianDay());
            outState.putInt(KEY_END_DAY, adapter.getLastJulianDay());
            final HashSet<AgendaBaseAdapter.EventInfo> ids = adapter.getAllSelectedEvents();
            if (ids != null && !ids.isEmpty()) {
                final SelectedEventId[] selectedIds = new SelectedEventId[ids.size()];
                int i = 0;
                for (AgendaBaseAdapter.EventInfo info : ids) {
                    selectedIds[i] = new SelectedEventId();
                    selectedIds[i].eventId = info.eventId;
                    i ++;
                }
                outState.putParcelableArray(KEY_EVENT_IDS_SELECTED, selectedIds);
            }
        }

        // The mode is saved as whether the static actionMode is open. When it is, the adapter's
        // cursor count is saved, so after a restore startSelectionMode's count check passes even
        // before rows load.
        outState.putBoolean(KEY_SELECTION_MODE, actionMode != null);
        if (actionMode != null) {
            if (adapter != null) {
                outState.putInt(KEY_SELECTION_MODE_COUNT, adapter.getTotalCursorCount());
            }
        }

        // Choice mode and the multi-choice listener are dropped after the state is written. onResume
        // resets the choice mode again.
        listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
        listView.setMultiChoiceModeListener(null);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(Context activityContext) {
        super.onAttach(activityContext);

        // activity stays null for a context that is not a FragmentActivity, and startSelectionMode
        // then does nothing.
        if (activityContext instanceof FragmentActivity) {
            activity = (FragmentActivity) activityContext;
        }

        final Bundle args = getArguments();
        // All setup below needs arguments from newInstance. Without them no EventDeleter is
        // created and eventQuery is left as constructed.
        if (activityContext != null && args != null) {
            final long initialTimeMillis = args.getLong(KEY_INITIAL_TIME_MILLIS);
            searchMode = args.getBoolean(KEY_IS_USED_FOR_SEARCH);
            synchronized (eventQuery) {
                // 0 means no time was given, so the list starts at now.
                if (initialTimeMillis == 0) {
                    eventQuery.setToNow();
                } else {
                    eventQuery.setMillis(initialTimeMillis);
                }
            }
            eventModifier = new EventDeleter(activity, false);
            setHasOptionsMenu(true);
            // timezoneUpdater is passed along with the context; when run, it repeats this read and
            // apply.
            timezone = CalendarUtils.getTimeZone(activityContext, timezoneUpdater);
            synchronized (eventQuery) {
                eventQuery.changeTimezone(timezone);
            }
        }
    }

    @Override
    public void handleEvent(CalendarController.EventInfo eventInfo) {
        // Dispatches on exact type values that match bits in getSupportedEventTypes: 32 is 0x20,
        // 256 is 0x100, 128 is 0x80, 16777216 is 0x1000000 and 4096 is 0x1000. A type with no
        // branch here is ignored.
        if (eventInfo.eventType == 32L) {
            handleEventUpdate(eventInfo);
        } else if (eventInfo.eventType == 256L) {
            updateQuery(eventInfo.query, eventInfo.selectedTime);
        } else if (eventInfo.eventType == 128L ||
                eventInfo.eventType == 16777216L) {
            refreshList();
        } else if (eventInfo.eventType == 4096L) {
            startSelectionMode();
        }
    }

    /**
     * Outside search mode the mask is 0x20 | 0x1000 | 0x1000000 | 0x80 | 0x20000 = 0x10210A0; in
     * search mode 0x20 is swapped for 0x100, giving 0x1021180.
     */
    @Override
    public long getSupportedEventTypes() {
        // search mode listens for search events instead of the event-update type
        return (searchMode ? 256L : 0L)
                | ((searchMode ? 0L : 32L)
                | 0x1000L
                | 0x1000000L
                | 0x80L
                | 0x20000L);
    }

    /**
     * Does nothing before onCreateView has set listView.
     */
    public void refreshList() {
        if (listView != null) {
            listView.refresh(true);
        }
    }

    /**
     * Before the view exists, only the time is stored, so onCreateView's initialize starts from
     * it.
     */
    public final void handleEventUpdate(CalendarController.EventInfo info) {
        if (listView == null) { // view not fully initialized
            synchronized (eventQuery) {
                eventQuery.setFrom(info.selectedTime);
                eventQuery.normalize();
            }
            return;
        }

        // The anchor moves to the selected time when the anchor is before it, when no end time is
        // given, or when the anchor is past the end. Example: selected 12:00 and end 14:00 keep an
        // anchor of 13:00, but an anchor of 10:00 moves to 12:00.
        if (info.selectedTime != null &&
                (eventQuery.isBefore(info.selectedTime) ||
                        info.endTime == null || eventQuery.isAfter(info.endTime))) {
            synchronized (eventQuery) {
                eventQuery.setFrom(info.selectedTime);
                eventQuery.normalize();
            }
        }

        // The reload always uses eventQuery itself, moved or not, plus the event id from the
        // update.
        listView.reloadEvents(eventQuery, info.eventId, searchQuery, false);

        // isAdded guards getActivity, which returns null once the fragment is detached.
        if (isAdded()) {
            final CalendarController controller = CalendarController.getInstance(getActivity());
            if (controller.getViewType() == 1) {
                controller.sendEvent(this, 1024L, eventQuery, null, null, -1L, 0,
                        36L, null, null);
            }
        }
    }

    /**
     * The query is stored first, so if the view does not exist yet, onCreateView later passes it
     * to initialize. The reload uses from directly, which may be null, and eventQuery then keeps
     * its old time.
     */
    public final void updateQuery(final String query, final CalendarTime from) {
        searchQuery = query;

        if (from != null) {
            synchronized (eventQuery) {
                eventQuery.setFrom(from);
            }
        }

        if (listView == null) {
            return;
        }
        listView.reloadEvents(from, -1, searchQuery, true);
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        // Header views shift positions, so they are subtracted before the adapter maps the row to
        // its flat index.
        final int rowId = position - listView.getHeaderViewsCount();
        final int flatIndex = adapter.getFlatPosition(rowId);
        // Only rows of view type 1 start selection, and only while no action mode is open. The row
        // is toggled first so it is already checked when the mode starts, and returning true
        // consumes the long click.
        if (actionMode == null && adapter.getViewTypeAt(flatIndex) == 1) { // show checkbox
            adapter.selectEventAt(flatIndex, !adapter.isPositionSelected(flatIndex));
            startSelectionMode();
            return true;
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // canLoadEarlier is true only while the user drags the list. Going idle clears it, and a
        // fling leaves it as it was. A drag also hides the keyboard.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            adapter.canLoadEarlier = false;
        }
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            adapter.canLoadEarlier = true;
            hideKeyboard(view);
        }
    }

    @Override
    public void onScroll(AbsListView agendaListView, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // On every scroll callback the adapter decides from the visible window whether to load
        // more rows.
        adapter.maybeLoadMore(firstVisibleItem, visibleItemCount);
    }

    public final void hideKeyboard(final View focusView) {
        if (focusView != null) {
            // Focus moves to the given view before the soft keyboard is hidden for that view's
            // window.
            final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            focusView.requestFocus();
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS, null);
        }
    }

    /**
     * Parcelable carrying one event id through saved state. writeToParcel and readFromParcel each
     * handle a single long and must stay in step.
     */
    public static class SelectedEventId implements Parcelable {
        public long eventId;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof SelectedEventId)) return false;
            final SelectedEventId that = (SelectedEventId) o;
            return eventId == that.eventId;
        }

        @Override
        public int hashCode() {
            // Folds the long to an int with the usual 17/31 scheme, so ids equal under equals hash
            // alike. Example: eventId 0x100000005 folds to 1 ^ 5 = 4, giving 31 * 17 + 4 = 531.
            int result = 17;
            result = 31 * result + (int) (eventId ^ (eventId >>> 32));
            return result;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(eventId);
        }

        public void readFromParcel(Parcel source) {
            eventId = source.readLong();
        }

        public static final Parcelable.Creator<SelectedEventId> CREATOR
                = new Parcelable.Creator<SelectedEventId>() {
            @Override
            public SelectedEventId createFromParcel(Parcel in) {
                return new SelectedEventId(in);
            }

            @Override
            public SelectedEventId[] newArray(int size) {
                return new SelectedEventId[size];
            }
        };

        public SelectedEventId() {
        }

        public SelectedEventId(Parcel in) {
            readFromParcel(in);
        }
    }

    /**
     * Reads the static actionMode, so it reports an open mode from any instance.
     */
    public boolean isSelectionMode() {
        return actionMode != null;
    }

    public final void startSelectionMode() {
        // Needs an attached FragmentActivity and either loaded rows or a positive restored count.
        // The callback is created once and reused. onCreateActionMode also sets actionMode and
        // calls setSelectionMode again.
        if (activity != null && (adapter.getTotalCount() != 0 || pendingSelectionCount > 0)) {
            if (selectionCallback == null) {
                selectionCallback = new SelectionCallback(getActivity());
            }
            actionMode = activity.startActionMode(selectionCallback);
            setSelectionMode(true);
        }
    }

    /**
     * Drives the selection action mode. Menu state, select-all and deletes all go through the
     * fragment's adapter, and starting or ending the mode toggles the host's views and the
     * checkbox animations.
     */
    public final class SelectionCallback extends SelectionModeController {

        public SelectionCallback(Context context) {
            super(context);
        }

        /**
         * Static, acting on the shared actionMode; finishing it leads to onDestroyActionMode.
         */
        public static void finishActionMode() {
            if (actionMode != null) {
                actionMode.finish();
            }
        }

        @Override
        public void refreshMenu() {
            // Skips until the mode's menu is set.
            if (menu == null) return;

            // Delete is shown for any selection but enabled only when isDeleteEnabled finds a
            // selection that passes the filter.
            final int selectedCount = adapter.getFilteredSelectedCount(false);
            menu.findItem(R.id.action_delete).setVisible(selectedCount > 0);
            menu.findItem(R.id.action_delete).setEnabled(isDeleteEnabled());
        }

        @Override
        public void onSelectAll() {
            adapter.selectAll(true);
        }

        @Override
        public void onDeselectAll() {
            adapter.selectAll(false);
        }

        @Override
        public Context getContext() {
            return activity;
        }

        @Override
        public void onSelectionChanged() {
            adapter.notifyDataSetChanged();
        }

        @Override
        public int getSelectedCount() {
            return adapter.getFilteredSelectedCount(false);
        }

        @Override
        public boolean isAllSelected() {
            return adapter.isAllSelected();
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Stores the mode, hands it to the list and adapter, and hides the host's views. It
            // then sends type 16777216, which handleEvent turns into refreshList for fragments
            // listening on that bit.
            super.onCreateActionMode(mode, menu);
            actionMode = mode;
            setSelectionMode(true);
            listView.setActionMode(mode);
            adapter.startActionMode(mode);
            if (adapter.getCursorRowCount() == 1) { // select all if this is the only one
                onSelectAll();
            }

            if (activity instanceof AllInOneActivity) {
                ((AllInOneActivity) activity).setViewVisibility(View.GONE);
            }
            controller.sendEvent(AgendaFragment.this, 16777216L, null, null, null, -1L, 1, 0L, null, null);
            return true;
        }

        @Override
        public void onCreateSelectionMenu(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.agenda_action_mode_title_bar, menu);
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Undoes onCreateActionMode step by step. Clearing actionMode makes isSelectionMode
            // false and makes onSaveInstanceState store false.
            super.onDestroyActionMode(mode);
            actionMode = null;
            listView.setActionMode(null);
            adapter.stopActionMode(mode);

            if (activity instanceof AllInOneActivity) {
                ((AllInOneActivity) activity).setViewVisibility(View.VISIBLE);
            }
            setSelectionMode(false);
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            adapter.onActionModeFinished(mode);
            if (this.menu != null) {

                this.menu.findItem(R.id.action_delete).setEnabled(isDeleteEnabled());
            }
            return super.onPrepareActionMode(mode, menu);
        }

        public final boolean isDeleteEnabled() {
            // Reduces to getFilteredSelectedCount(true) != 0. Example: 4 selected with 1 passing
            // gives 4 != 3, so delete is enabled; with none passing, 4 != 4 is false.
            final int totalSelected = adapter.getFilteredSelectedCount(false);
            return totalSelected != totalSelected - adapter.getFilteredSelectedCount(true);
        }

        @Override
        public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
            // allItems comes from the false filter and selectedItems from the true one; their size
            // difference becomes the fragment's selectedCount.
            final HashSet<AgendaBaseAdapter.EventInfo> allItems = adapter.getSelectedEventsByFilter(false);
            final HashSet<AgendaBaseAdapter.EventInfo> selectedItems = adapter.getSelectedEventsByFilter(true);

            // Passed to the deleter so the action mode closes and the list is read again once a
            // delete completes.
            final Runnable callback = () -> {
                finishActionMode();
                refreshList();
            };

            switch (item.getItemId()) {
                case R.id.action_delete:
                    // Three cases. A single selection that also passes the filter is deleted alone
                    // with its start and end times, none passing shows a message, and otherwise
                    // ids from getSelectedIds go to a bulk delete. Example: 5 selected with 3
                    // passing gives selectedCount 2 and a bulk delete whose flag is false, since
                    // the flag also needs selectedCount 0.
                    selectedCount = allItems.size() - selectedItems.size();

                    if (allItems.size() == 1 && selectedItems.size() == 1) {
                        final AgendaBaseAdapter.EventInfo info = selectedItems.iterator().hasNext() ?
                                selectedItems.iterator().next() : null;
                        if (info != null) {
                            deleteEventItem(info, callback);
                        }
                    } else if (selectedItems.size() == 0) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage(R.string.agenda_pick_msg_cannot_delete);
                        builder.setPositiveButton(R.string.ok, null);
                        builder.show();
                    } else {
                        deleteEvents(adapter.getSelectedIds(true, true),
                                adapter.isAllSelected() && selectedCount == 0, callback);
                    }
                    break;
                // Other menu items are left unhandled by returning false.
                default:
                    return false;
            }
            return true;
        }
    }

    /**
     * Passes the event's own start and end millis with its id, while deleteEvents passes only ids.
     */
    public final void deleteEventItem(AgendaBaseAdapter.EventInfo info, final Runnable callback) {
        // Does nothing without an EventDeleter, which happens before onAttach got arguments or
        // after onDestroy.
        if (info != null && eventModifier != null) {
            eventModifier.startDeleteWithCallback(info.startMillis, info.endMillis, info.eventId,
                    -1, callback);
        }
    }

    /**
     * A null id array or missing deleter makes this do nothing, and the callback then never runs.
     */
    public final void deleteEvents(Long[] ids, final boolean isAllSelected, final Runnable callback) {
        if (ids != null && eventModifier != null) {
            eventModifier.deleteWithCallback(ids, isAllSelected, callback);
        }
    }

    /**
     * The parameter shadows the field. Only a change against the field starts an animation, and
     * the field itself is updated later inside the pre-draw listener.
     */
    public final void setSelectionMode(boolean checkboxesShown) {
        if (checkboxesShown && !this.checkboxesShown) {
            animateCheckboxesIn();
        }
        if (!checkboxesShown && this.checkboxesShown) {
            animateCheckboxesOut();
        }
    }

    public final void animateCheckboxesIn() {
        // One-shot pre-draw listener: it removes itself and returns false, which cancels drawing
        // of that frame, and the invalidate below forces a draw pass to trigger it. With no
        // visible rows it returns before setting checkboxesShown.
        listView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                listView.getViewTreeObserver().removeOnPreDrawListener(this);
                final int visibleItemCount = listView.getChildCount();
                if (visibleItemCount == 0) { // nothing on the screen; do not animate
                    return false;
                }

                checkboxesShown = true;

                for (int i = 0; i < visibleItemCount; i++) {
                    final View viewItem = listView.getChildAt(i);
                    if (viewItem.getHeight() < itemHeight) { // skip item in animation
                        continue;
                    }
                    final View checkBoxContainer = viewItem.findViewById(R.id.selection_checkbox);
                    if (checkBoxContainer != null) {
                        final LinearLayout mainContainer =(LinearLayout) listView.getChildAt(i).findViewById(R.id.list_items);
                        // One Animation instance drives both the checkbox and the row's main
                        // content.
                        final Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.search_selection_mode_show_checkbox);
                        anim.setInterpolator(new EaseOutInterpolator());
                        startAnimation(checkBoxContainer, anim);
                        startAnimation(mainContainer, anim);
                        // Only the last visible row gets a listener, which re-enables the list
                        // when that checkbox's view animator reports its end.
                        if (i == visibleItemCount - 1) {
                            checkBoxContainer.animate().setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(final Animator animation) {
                                    listView.setEnabled(true);
                                }
                            });
                        }
                    }
                }
                return false;
            }
        });
        listView.invalidate();
    }

    public final void animateCheckboxesOut() {
        // Same one-shot pattern as animateCheckboxesIn, but the checkbox is hidden at once and
        // only the row content animates. No invalidate is requested, so the listener waits for the
        // next draw.
        listView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                listView.getViewTreeObserver().removeOnPreDrawListener(this);
                final int visibleItemCount = listView.getChildCount();
                if (visibleItemCount == 0) { // nothing on the screen; do not animate
                    return false;
                }

                checkboxesShown = false;

                for (int i = 0; i < visibleItemCount; i++) {
                    final View viewItem = listView.getChildAt(i);
                    if (viewItem.getHeight() < itemHeight) { // skip item in animation
                        continue;
                    }
                    final View checkBoxContainer = viewItem.findViewById(R.id.selection_checkbox);
                    if (checkBoxContainer != null) {
                        final LinearLayout mainContainer =(LinearLayout) listView.getChildAt(i).findViewById(R.id.list_items);
                        checkBoxContainer.setVisibility(View.GONE);
                        final Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.search_selection_mode_hide_checkbox);
                        anim.setInterpolator(new EaseOutInterpolator());
                        startAnimation(mainContainer, anim);
                    }
                }
                return false;
            }
        });
    }


    public static void startAnimation(final View view, final Animation animation) {
        view.startAnimation(animation);
    }

    /**
     * True once onCreateView has inflated the layout.
     */
    public boolean isViewCreated() {
        return rootLayout != null;
    }
}
