/*
 * Builds the watch's week screen as a flat list of inflated text rows. A presenter is attached
 * through setPresenter and asked to resume when the fragment resumes, and it passes the data back
 * through showWeek. Each call to showWeek rebuilds the list from scratch: for each of the seven
 * days it adds a date title, then a row for each event covering that day, or a single "No events"
 * row.
 */
package v4;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.samsung.android.app.calendar.data.Event;
import com.samsung.android.calendar.R;

import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * The watch's week: seven days from the first, each with its date (and "holiday" on a holiday),
 * then its events (time and title), or "No events".
 */
public class WeeklyFragment extends Fragment {
    /**
     * The Julian day number of 1 January 1970, used to turn Julian days into epoch milliseconds.
     */
    private static final int EPOCH_JULIAN_DAY = 2440588;

    private WeeklyPresenter presenter;
    private LinearLayout list;

    public static WeeklyFragment newInstance() {
        return new WeeklyFragment();
    }

    public void setPresenter(WeeklyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.weekly_fragment, container, false);
        list = view.findViewById(R.id.weekly_list);
        return view;
    }

    /** Shows the week starting on firstJulianDay; events are ordered by day, all-day ones first. */
    public void showWeek(int firstJulianDay, List<Event> events, List<Integer> holidays) {
        // Before onCreateView has run there is no list, so the week is dropped rather than shown.
        if (list == null) {
            return;
        }
        // Clears the rows of any earlier call so that a repeated call replaces the week.
        list.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        for (int day = firstJulianDay; day < firstJulianDay + 7; day++) {
            TextView title = (TextView) inflater.inflate(R.layout.weekly_day_title, list, false);
            // For example, day 2440589 gives 86,400,000 ms; the date is formatted in UTC so that
            // it stays on 2 January in every time zone.
            long dayMillis = TimeUnit.DAYS.toMillis(day - EPOCH_JULIAN_DAY);
            String date = DateUtils.formatDateTime(requireContext(), dayMillis,
                    DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_UTC);
            title.setText(holidays.contains(day) ? getString(R.string.weekly_holiday_day, date) : date);
            list.addView(title);
            boolean any = false;
            for (Event event : events) {
                // An event spanning several days is listed under each of those days.
                if (event.beginDay <= day && day <= event.endDay) {
                    TextView row = (TextView) inflater.inflate(R.layout.weekly_event_row, list, false);
                    // All-day events show only their title, while timed events show their start
                    // time in the device's zone first.
                    row.setText(event.isAllDay != 0 ? event.title : DateUtils.formatDateTime(requireContext(), event.begin,
                            DateUtils.FORMAT_SHOW_TIME) + "  " + event.title);
                    list.addView(row);
                    any = true;
                }
            }
            if (!any) {
                TextView row = (TextView) inflater.inflate(R.layout.weekly_event_row, list, false);
                row.setText(R.string.month_list_no_events);
                list.addView(row);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is only resumed once setPresenter has been called before this point.
        if (presenter != null) {
            presenter.resume();
        }
    }
}
