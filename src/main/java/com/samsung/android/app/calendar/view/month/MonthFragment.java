/*
 * Shows a month title above a MonthView grid and forwards its resume to an optional presenter,
 * which calls back showMonth with what to show. showMonth does nothing before onCreateView has
 * found the views.
 */
package com.samsung.android.app.calendar.view.month;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.samsung.android.app.calendar.data.Holiday;
import com.samsung.android.app.calendar.view.month.draw.MonthView;
import com.samsung.android.calendar.R;

import java.io.Serializable;
import java.util.List;

import r5.DateTime;

/** The watch's month page: the month's name over its grid of days ({@link MonthView}). */
public class MonthFragment extends Fragment {
    /**
     * May be null; onResume then refreshes nothing.
     */
    private MonthPresenter presenter;
    private TextView title;
    private MonthView monthView;

    public static MonthFragment newInstance() {
        return new MonthFragment();
    }

    public void setPresenter(MonthPresenter presenter) {
        this.presenter = presenter;
    }

    /** The time whose month is shown: the "KEY_INIT_TIME" argument (millis), else now. */
    public long getInitTime() {
        // Missing arguments and a value that is not a Long both fall back to the current time.
        Serializable time = getArguments() == null ? null : getArguments().getSerializable("KEY_INIT_TIME");
        return time instanceof Long ? (Long) time : System.currentTimeMillis();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.month_fragment, container, false);
        title = view.findViewById(R.id.month_title);
        monthView = view.findViewById(R.id.month_view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.resume();
        }
    }

    public void showMonth(String monthTitle, DateTime baseTime, int month, List<Holiday> holidays) {
        // Before onCreateView the views are not found yet, so the call is dropped.
        if (monthView == null) {
            return;
        }
        title.setText(monthTitle);
        // Binds first, then invalidates, so the grid redraws with the new data.
        monthView.bindData(baseTime, month, holidays);
        monthView.invalidate();
    }
}
