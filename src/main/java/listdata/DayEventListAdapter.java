/*
 * Shows EventItem rows in a RecyclerView. setItems replaces the whole list and redraws every row.
 * onCreateViewHolder inflates event_list_item, and its Holder looks up the colour, title and time
 * views once. onBindViewHolder fills those views and passes the row's position, its event and the
 * current listener to the layout.
 */
package listdata;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.calendar.view.eventlist.EventListItemLayout;
import com.samsung.android.calendar.R;

import java.util.ArrayList;
import java.util.List;

import listeners.EventItemListener;
import models.EventItem;

/** The rows of the event list under the month: colour, title, and time (or "All day") with location. */
public class DayEventListAdapter extends RecyclerView.Adapter<DayEventListAdapter.Holder> {
    static final class Holder extends RecyclerView.ViewHolder {
        final EventListItemLayout layout;
        final View color;
        final TextView title;
        final TextView time;

        Holder(EventListItemLayout layout) {
            super(layout);
            this.layout = layout;
            color = layout.findViewById(R.id.event_color);
            title = layout.findViewById(R.id.event_title);
            time = layout.findViewById(R.id.event_time);
        }
    }

    private final Context context;
    /**
     * setItems copies events into this list, so later changes to the caller's list show only after
     * the next setItems call; getItems returns this list itself.
     */
    private final List<EventItem> items = new ArrayList<>();
    /**
     * Rows bound before setListener is called are handed null.
     */
    private EventItemListener listener;

    public DayEventListAdapter(Context context) {
        this.context = context;
    }

    public void setListener(EventItemListener listener) {
        this.listener = listener;
    }

    public void setItems(List<EventItem> events) {
        items.clear();
        items.addAll(events);
        notifyDataSetChanged();
    }

    public List<EventItem> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        EventListItemLayout layout = (EventListItemLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.event_list_item, parent, false);
        return new Holder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        EventItem item = items.get(position);
        holder.layout.bind(new EventListEntry(position, item), listener);
        // Forces full opacity, so a colour stored without alpha, such as 0x3366CC, is drawn as
        // 0xFF3366CC.
        holder.color.setBackgroundColor(item.color | 0xFF000000);
        holder.title.setText(TextUtils.isEmpty(item.title) ? context.getString(R.string.no_title) : item.title);
        // All-day events show the all_day string; other events show their begin-to-end times.
        String time = item.allDay ? context.getString(R.string.all_day)
                : DateUtils.formatDateRange(context, item.begin, item.end, DateUtils.FORMAT_SHOW_TIME);
        // When there is a location, it follows the time after two spaces.
        holder.time.setText(TextUtils.isEmpty(item.location) ? time : time + "  " + item.location);
    }
}
