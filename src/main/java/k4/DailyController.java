/*
 * Drives a watch list of one day's events. setArguments picks the day, setEventPresenter and
 * setRecyclerView supply the loader and the list, and load or resume asks the presenter for that
 * day. showEvents, given the day's events, turns the date and each event into text rows and hands
 * them with the theme colours to the inner adapter. release detaches the adapter from the list.
 */
package k4;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.wear.widget.WearableRecyclerView;

import com.samsung.android.app.calendar.data.Event;
import com.samsung.android.app.calendar.view.daily.EventPresenter;
import com.samsung.android.calendar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The watch's day list: the day of its arguments ("KEY_DATE", millis; today without it) as the
 * first row, then the day's events (time and title), or "No events"; the presenter reads them.
 */
public class DailyController {
    public static final String KEY_DATE = "KEY_DATE";

    private final Activity activity;
    private final Adapter adapter = new Adapter();
    /**
     * Empty until set, so getDay falls back to the current time.
     */
    private Bundle arguments = Bundle.EMPTY;
    private EventPresenter eventPresenter;
    private WearableRecyclerView recyclerView;

    public DailyController(Activity activity) {
        this.activity = activity;
    }

    /** New arguments: the list shows their day once loaded. */
    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
        // Loading waits until both the presenter and the list are set; before that, only the day
        // is kept for the next load or resume.
        if (eventPresenter != null && recyclerView != null) {
            load();
        }
    }

    public void setEventPresenter(EventPresenter eventPresenter) {
        this.eventPresenter = eventPresenter;
    }

    public long getDay() {
        return arguments.getLong(KEY_DATE, System.currentTimeMillis());
    }

    /** Asks the presenter for the day's events. */
    public void load() {
        // Needs setEventPresenter first, because the presenter is called without a null check.
        eventPresenter.load(getDay());
    }

    public void setRecyclerView(WearableRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    public void resume() {
        load();
    }

    /** The events of the day, ordered as the watch's calendar keeps them. */
    public void showEvents(long day, List<Event> events, int[] themeColors) {
        List<String> rows = new ArrayList<>();
        rows.add(DateUtils.formatDateTime(activity, day, DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE));
        for (Event event : events) {
            // An all-day event shows only its title. A timed one shows its begin time, two spaces,
            // then the title.
            rows.add(event.isAllDay != 0 ? event.title
                    : DateUtils.formatDateTime(activity, event.begin, DateUtils.FORMAT_SHOW_TIME) + "  " + event.title);
        }
        // With no events the list still has two rows: the date and the no-events line.
        if (events.isEmpty()) {
            rows.add(activity.getString(R.string.month_list_no_events));
        }
        adapter.set(rows, themeColors);
    }

    public void release() {
        // Does nothing if no list was ever set.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
    }

    private static final class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<String> rows = new ArrayList<>();
        /**
         * Index 0 colours the event rows and index 1 the date row, so a theme array needs at least
         * two entries.
         */
        private int[] colors = {0xFFFFFFFF, 0xFF3E91FF};

        void set(List<String> newRows, int[] themeColors) {
            rows.clear();
            rows.addAll(newRows);
            // A null theme keeps the colours last used.
            if (themeColors != null) {
                colors = themeColors;
            }
            // The whole list is replaced, so every row is rebound.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.weekly_event_row, parent, false);
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The row layout's root must be a TextView, or this cast fails.
            TextView text = (TextView) holder.itemView;
            text.setText(rows.get(position));
            // The day's title in the accent colour, the rows in the text colour.
            text.setTextColor(position == 0 ? colors[1] : colors[0]);
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
