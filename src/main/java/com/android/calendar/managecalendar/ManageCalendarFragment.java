/*
 * Lists calendar groups through a presenter that reads them with an AccountLoader and hands them
 * back through showGroups into the adapter. Row callbacks send visibility changes and picked
 * colours back to the presenter. While the fragment is resumed, a content observer on the
 * calendars reloads the list on every change; while it is paused, nothing listens, and onResume
 * loads again.
 */
package com.android.calendar.managecalendar;

import android.app.AlertDialog;
import android.app.Fragment;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.calendar.R;
import com.samsung.android.libcalendar.common.data.calendar.CalendarGroup;

import java.util.List;

import ek.CalendarColorDialog;
import ek.CalendarListAdapter;
import ng.AccountLoader;
import rp.ManageCalendarPresenter;

/**
 * The old calendar management list: the calendars of every account, each shown or hidden by its
 * box and recoloured from its swatch; read again whenever the calendars change.
 */
public class ManageCalendarFragment extends Fragment implements ManageCalendarPresenter.View {
    public final ManageCalendarPresenter presenter = new ManageCalendarPresenter();
    public final CalendarListAdapter adapter = new CalendarListAdapter();
    /**
     * Holds the last colour dialog shown, so onPause can dismiss it.
     */
    public AlertDialog colorDialog;

    /**
     * The main-looper handler runs onChange on the same thread as onResume's load.
     */
    private final ContentObserver calendarObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            presenter.load();
        }
    };

    public static ManageCalendarFragment newInstance() {
        return new ManageCalendarFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manage_calendar, container, false);
        RecyclerView list = view.findViewById(R.id.calendar_list);
        list.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // Callbacks are set before setAdapter, so rows bound from then on already report back.
        adapter.onVisibilityChanged = presenter::setVisible;
        // Each swatch tap replaces the stored dialog, and the colour picked there is applied to
        // that same child.
        adapter.onColorClicked = child -> colorDialog = CalendarColorDialog.show(getActivity(), child,
                color -> presenter.setColor(child, color));
        list.setAdapter(adapter);
        // The presenter needs its loader and view before load runs; onResume always comes after
        // onCreateView, so they are set by then.
        presenter.accountLoader = new AccountLoader(getActivity().getApplicationContext(), false);
        presenter.view = this;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // notifyForDescendants is true, so a change to any single calendar's URI under Calendars
        // also reloads.
        getActivity().getContentResolver().registerContentObserver(CalendarContract.Calendars.CONTENT_URI, true, calendarObserver);
        presenter.load();
    }

    @Override
    public void onPause() {
        getActivity().getContentResolver().unregisterContentObserver(calendarObserver);
        // The dialog is dismissed on pause, but the field keeps it; a later pause dismisses it
        // again.
        if (colorDialog != null) {
            colorDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void showGroups(List<? extends CalendarGroup> groups) {
        // Each call replaces the whole list with the groups given.
        adapter.setGroups(groups);
    }
}
