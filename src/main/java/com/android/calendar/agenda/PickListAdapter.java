package com.android.calendar.agenda;

import android.content.Context;
import android.view.ActionMode;
import android.widget.AbsListView;

import java.util.HashSet;

import app.calendar.time.CalendarTime;

/**
 * The list of the pick screen: the agenda's days and events, searched by title when a query is
 * given, with the rows the person checks. Checked rows are the agenda's selected events; the
 * screen reads them as {@link com.android.calendar.agenda.data.EventInfo}.
 */
public abstract class PickListAdapter extends AgendaHeaderListAdapter {
    /** Set while the list is flung; rows bound meanwhile may skip their slow parts. */
    public boolean flinging;
    protected boolean instancePickMode;
    private boolean allItemsCountRestored;
    private int allItemsCount;

    public PickListAdapter(Context context, AgendaListView listView) {
        super(context, listView, false, false);
    }

    public void setInstancePickMode(boolean instancePickMode) {
        this.instancePickMode = instancePickMode;
    }

    /** A query searches the titles (search mode); without one the list shows every event. */
    @Override
    public void goToTime(CalendarTime target, int startHint, int endHint, long anchorTime, String highlightId,
                         boolean forceReset) {
        isSearchMode = highlightId != null && !highlightId.isEmpty();
        super.goToTime(target, startHint, endHint, anchorTime, isSearchMode ? highlightId : null, forceReset);
    }

    /** The event of a day's row as the screen hands it on (id 0 for a row without an event). */
    public com.android.calendar.agenda.data.EventInfo getEventInfo(int groupPosition, int childPosition) {
        EventInfo row = getEventForChild(groupPosition, childPosition);
        return row == null ? null : toEventInfo(row);
    }

    protected com.android.calendar.agenda.data.EventInfo toEventInfo(EventInfo row) {
        com.android.calendar.agenda.data.EventInfo info = new com.android.calendar.agenda.data.EventInfo();
        info.eventId = row.eventId;
        info.calendarId = row.calendarId;
        info.color = row.color;
        info.startTime = row.startMillis;
        info.endTime = row.endMillis;
        info.timeZone = row.timezone;
        if (instancePickMode) {
            info.instance = new long[]{row.startMillis, row.endMillis};
        }
        return info;
    }

    private EventInfo toRow(com.android.calendar.agenda.data.EventInfo info) {
        EventInfo row = new EventInfo();
        row.eventId = info.eventId;
        row.calendarId = info.calendarId;
        row.color = info.color;
        row.startMillis = info.startTime;
        row.endMillis = info.endTime;
        row.timezone = info.timeZone;
        return row;
    }

    /** Checks or unchecks the row of a day's event; a new check past the limit (-1: none) is refused. Returns whether it is checked now. */
    public boolean toggleChild(int groupPosition, int childPosition, int choiceLimit) {
        int flat = getFlatPosition(listView.getFlatListPosition(groupPosition, childPosition) - listView.getHeaderViewsCount());
        boolean check = !isPositionSelected(flat);
        if (check && choiceLimit != -1 && getSelectedCount() >= choiceLimit) {
            return false;
        }
        selectEventAt(flat, check);
        notifyDataSetChanged();
        return check;
    }

    public HashSet<com.android.calendar.agenda.data.EventInfo> getSelectedEvents() {
        HashSet<com.android.calendar.agenda.data.EventInfo> events = new HashSet<>();
        for (EventInfo row : selectedItems) {
            events.add(toEventInfo(row));
        }
        return events;
    }

    public void setSelectedEvents(HashSet<com.android.calendar.agenda.data.EventInfo> events) {
        HashSet<EventInfo> rows = new HashSet<>();
        for (com.android.calendar.agenda.data.EventInfo info : events) {
            rows.add(toRow(info));
        }
        setSelectedItems(rows);
    }

    /** 1 for a row showing an event, 0 for any other row. */
    public int getItemType(int position) {
        EventInfo row = getEventAt(position);
        return row != null && row.eventId > 0 ? 1 : 0;
    }

    public void setChecked(int position, boolean checked) {
        selectEventAt(position, checked);
    }

    /** The ids of the checked events (a task's id would be negative). */
    public Long[] getCheckedIds() {
        Long[] ids = new Long[selectedItems.size()];
        int i = 0;
        for (EventInfo row : selectedItems) {
            ids[i++] = row.eventId;
        }
        return ids;
    }

    public int getCheckedCount() {
        return getSelectedCount();
    }

    public void setAllChecked(boolean checked) {
        selectAll(checked);
        notifyDataSetChanged();
    }

    /** Checks the first rows of events, up to limit checked ones. */
    public void setCheckedUpTo(boolean checked, int limit) {
        if (!checked) {
            setAllChecked(false);
            return;
        }
        for (int position = 0; position < getTotalCount() && getSelectedCount() < limit; position++) {
            if (getItemType(position) == 1) {
                selectEventAt(position, true);
            }
        }
        notifyDataSetChanged();
    }

    public boolean isAllChecked() {
        return isAllSelected();
    }

    public int getEventCount() {
        return getCursorRowCount();
    }

    /** The number of events listed, or the number saved before the screen was made again. */
    public int getAllItemsCount() {
        return allItemsCountRestored ? allItemsCount : getCursorRowCount();
    }

    public void setAllItemsCount(int count) {
        allItemsCount = count;
    }

    public void setAllItemsCountRestored(boolean restored) {
        allItemsCountRestored = restored;
    }

    public void updateEmptyView(boolean isEmpty) {
        updateEmptyViews(isEmpty, false, false);
    }

    /** Forgets the last search, so that the list shows every event again. */
    public void clearSearchResult() {
        searchQuery = null;
        isSearchMode = false;
    }

    public void onActionModeCreated(ActionMode mode) {
        startActionMode(mode);
        notifyDataSetChanged();
    }

    public void onActionModeDestroyed(ActionMode mode) {
        stopActionMode(mode);
        notifyDataSetChanged();
    }

    /** A fling ends the wait for rows: the list is drawn again once it settles. */
    public void onFling(AbsListView view) {
        view.invalidateViews();
    }

    /** Loads the days before or after when the shown rows come near an end of the loaded ones. */
    public void onVisibleRangeChanged(int firstVisibleItem, int visibleItemCount) {
        maybeLoadMore(firstVisibleItem, visibleItemCount);
    }
}
