/*
 * Inflates the watch's event detail layout and fills it when its presenter hands over an event or
 * reports that none could be loaded. Both show methods return without effect while the fragment
 * has no view.
 */
package o4;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.samsung.android.app.calendar.data.Event;
import com.samsung.android.calendar.R;

import java.util.Formatter;
import java.util.Locale;

/** The watch's event detail: title, date and time, location and notes of one event. */
public class DetailFragment extends Fragment {
    public static DetailFragment newInstance() {
        return new DetailFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.watch_detail_fragment, container, false);
    }

    public void showEvent(Event event) {
        View root = getView();
        if (root == null) {
            return;
        }
        // A missing begin reads as 0, and a missing end reads as the begin, which gives a range of
        // zero length.
        long begin = event.begin == null ? 0L : event.begin;
        long end = event.end == null ? begin : event.end;
        boolean allDay = event.isAllDay == 1;
        // All-day events are formatted in UTC and by date only, and one day is taken off their
        // end. For example, a one-day event from 0 to 86400000 becomes 0 to 0 and shows a single
        // date rather than two.
        int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY
                | (allDay ? DateUtils.FORMAT_UTC : DateUtils.FORMAT_SHOW_TIME);
        String zone = allDay ? "UTC" : event.timezone;
        String time = DateUtils.formatDateRange(requireContext(), new Formatter(new StringBuilder(), Locale.getDefault()),
                begin, allDay ? end - DateUtils.DAY_IN_MILLIS : end, flags, zone).toString();
        // A null or empty title shows the no-title text instead of hiding the title row.
        setText(root, R.id.watch_detail_title, event.title == null || event.title.isEmpty()
                ? getString(R.string.watch_detail_no_title) : event.title);
        setText(root, R.id.watch_detail_time, time);
        setText(root, R.id.watch_detail_location, event.location);
        setText(root, R.id.watch_detail_description, event.description);
    }

    public void showNoEvent() {
        View root = getView();
        if (root != null) {
            setText(root, R.id.watch_detail_title, getString(R.string.watch_detail_no_event));
        }
    }

    /**
     * Null or empty text hides the row, so a missing location or missing notes leave no blank
     * line.
     */
    private static void setText(View root, int id, String text) {
        TextView view = root.findViewById(id);
        view.setText(text);
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
