/*
 * Lays out a RecyclerView's children as a normal linear list, except that an
 * IndexOutOfBoundsException thrown during layout is logged and its stack trace printed instead of
 * propagating.
 */
package com.samsung.android.app.calendar.view.eventlist;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.libcalendar.platform.log.AppLog;

public class CalendarLinearLayoutManager extends LinearLayoutManager {
    public CalendarLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            AppLog.error("CalendarLinearLayoutManager", "IndexOutOfBoundsException is occurred in LinearLayoutManager");
            e.printStackTrace();
        }
    }
}
