package com.samsung.android.app.calendar.view.detail.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.calendar.R;

import java.util.Optional;

import callback.Callback;
import event.EventInfo;
import range.TimeRange;
import time.CalendarTime;

/**
 * One row of the event detail list or editor. The host creates it, hands it the event's state
 * (loadState), makes its view (onCreateView), binds it (bindViews) and adds getItemView() to the
 * list. isDetailLayout() is the read-only detail; openEditMode() asks the host for the editor.
 */
public abstract class DetailViewHolder {
    /** The host's callbacks: all-day changed, time range changed, scroll to a y position. */
    public static class Listeners {
        private Callback allDayListener;
        private Callback timeRangeListener;
        private Callback scrollListener;

        public Optional<Callback> getAllDayListener() {
            return Optional.ofNullable(allDayListener);
        }

        public Optional<Callback> getTimeRangeListener() {
            return Optional.ofNullable(timeRangeListener);
        }

        public Optional<Callback> getScrollListener() {
            return Optional.ofNullable(scrollListener);
        }

        public void setAllDayListener(Callback<Boolean> listener) {
            allDayListener = listener;
        }

        public void setTimeRangeListener(Callback<TimeRange> listener) {
            timeRangeListener = listener;
        }

        public void setScrollListener(Callback<Integer> listener) {
            scrollListener = listener;
        }
    }

    private final Context context;
    private final Integer viewType;
    private final Integer idRes;
    private final Listeners listeners = new Listeners();
    private View itemView;
    private boolean detailLayout;
    private boolean editable = true;
    private boolean lastItem;
    private boolean allDay;
    private Runnable editModeListener;

    public DetailViewHolder(Context context, Integer viewType, Integer idRes) {
        this.context = context;
        this.viewType = viewType;
        this.idRes = idRes;
    }

    public Context getContext() {
        return context;
    }

    public Integer getViewType() {
        return viewType;
    }

    public View getItemView() {
        return itemView;
    }

    public boolean isViewCreated() {
        return itemView != null;
    }

    public Listeners getListeners() {
        return listeners;
    }

    /** The view group the row's transitions run in: the row itself. */
    public Optional<ViewGroup> getContainer() {
        return Optional.ofNullable((ViewGroup) itemView);
    }

    public boolean isDetailLayout() {
        return detailLayout;
    }

    public void setDetailLayout(boolean detailLayout) {
        this.detailLayout = detailLayout;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /** The editor shows its rows expanded; the detail folds them. */
    public boolean isExpanded() {
        return !detailLayout;
    }

    public boolean isLastItem() {
        return lastItem;
    }

    public void setLastItem(boolean lastItem) {
        this.lastItem = lastItem;
    }

    /** An all-day event shows no times. */
    public boolean isTimeHidden() {
        return allDay;
    }

    /** Runs when a row of the detail asks for the editor. */
    public void setEditModeListener(Runnable listener) {
        editModeListener = listener;
    }

    /** Leaves the detail layout for the editor; the host switches its screen. */
    public void openEditMode() {
        detailLayout = false;
        if (editModeListener != null) {
            editModeListener.run();
        }
    }

    /** Extra top margin for large fonts: 2dp per font scale level above 3. */
    public int getExtraMargin(int fontScaleLevel) {
        return Math.round((fontScaleLevel - 3) * 2 * context.getResources().getDisplayMetrics().density);
    }

    public boolean hasHeader() {
        return true;
    }

    public boolean hasDivider() {
        return true;
    }

    /** Inflates the row's frame; the subclass fills its content stub. */
    public void onCreateView() {
        itemView = LayoutInflater.from(context).inflate(R.layout.detail_view_holder, null, false);
        if (idRes != null) {
            itemView.setId(idRes);
        }
    }

    public void bindViews() {
    }

    public void onRefresh() {
    }

    public void onRecycled() {
    }

    public void onDetached() {
    }

    public void onDestroy() {
    }

    public void reset() {
        allDay = false;
    }

    /** Reads the row's state from the event's bundle; false when the row cannot use it. */
    public boolean loadState(Bundle bundle) {
        allDay = bundle.getBoolean("event_is_all_day");
        return true;
    }

    public Bundle saveState() {
        return new Bundle();
    }

    public void onStateRestored(Bundle bundle) {
    }

    public void applyExtras(Bundle bundle) {
    }

    public void onEventInfoLoaded(EventInfo info) {
        if (!allDay) {
            allDay = info.allDay;
        }
    }

    public void onAllDayToggled(boolean isAllDay) {
        allDay = isAllDay;
    }

    public void updateAllDay(boolean checked) {
        allDay = checked;
    }

    public void onStartClicked(View focusedView, boolean fromStart) {
    }

    public void onEndClicked(View focusedView, boolean fromStart) {
    }

    public void onPickerClicked() {
    }

    public void setStartTime(Long start) {
    }

    public void onTimeZoneChanged(String timeZone) {
    }

    public void onTimeRangeChanged(TimeRange timeRange) {
    }

    public void onTimeFormatChanged() {
    }

    public void onDateTimeChanged(CalendarTime oldTime, CalendarTime newTime, boolean allDay) {
    }

    public void onDateSelected(int year, int month, int day, String timeZone) {
    }

    public void onLunarModeChanged(int lunarMode) {
    }
}
