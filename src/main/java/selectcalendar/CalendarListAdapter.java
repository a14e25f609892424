/*
 * Flattens calendar groups into one list of rows for the widget calendar picker and draws each row
 * with the same layout. Header rows are bold and calendar rows are plain. Each check box is worked
 * out from the shared preferences every time a row is drawn, through the rows' CalendarKeyProvider
 * objects and the widget key.
 */
package selectcalendar;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.samsung.android.calendar.R;
import com.samsung.android.libcalendar.platform.data.CalendarChild;
import com.samsung.android.libcalendar.platform.data.CalendarGroup;

import java.util.ArrayList;

import calendarkey.CalendarKeyProvider;
import typeholder.CalendarTypeHolder;
import util.CommonUtils;

/**
 * The rows of the widget calendar picker: per account a header (its CalendarGroup, checked while
 * all its calendars are), then its calendars (their CalendarKeyProvider, checked as the settings
 * say). holder is the calendar row touched last.
 */
public final class CalendarListAdapter extends BaseAdapter {
    private final Context context;
    private final String widgetKey;
    /**
     * Holds CalendarGroup and CalendarKeyProvider objects mixed together, in display order.
     */
    private final ArrayList<Object> rows = new ArrayList<>();
    public CalendarTypeHolder holder;

    public CalendarListAdapter(Context context, String widgetKey) {
        this.context = context;
        this.widgetKey = widgetKey;
    }

    public void setGroups(ArrayList<CalendarGroup> groups) {
        // Groups A (two calendars) and B (one) become A, A1, A2, B, B1, so getCount returns 5.
        rows.clear();
        for (CalendarGroup group : groups) {
            rows.add(group);
            for (CalendarChild child : group.children) {
                rows.add(new CalendarKeyProvider(widgetKey, group, child));
            }
        }
        notifyDataSetChanged();
    }

    public boolean isChecked(Object row) {
        // The preferences are read again on each call, so a changed setting shows at the next
        // redraw.
        SharedPreferences preferences = CommonUtils.getSharedPreferences(context);
        if (row instanceof CalendarKeyProvider) {
            return ((CalendarKeyProvider) row).isChecked(preferences);
        }
        // A header is unchecked as soon as one of its calendars is unchecked. A group with no
        // calendars counts as checked. Rows are matched to the group by identity.
        for (Object other : rows) {
            if (other instanceof CalendarKeyProvider && ((CalendarKeyProvider) other).group == row
                    && !((CalendarKeyProvider) other).isChecked(preferences)) {
                return false;
            }
        }
        return true;
    }

    public String getWidgetKey() {
        return widgetKey;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when setGroups rebuilds the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views can come from either kind of row, so the text, typeface and check state
        // are all set again below.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.select_calendar_widget_item, parent, false);
        Object row = rows.get(position);
        TextView name = view.findViewById(R.id.calendar_name);
        if (row instanceof CalendarGroup) {
            name.setText(((CalendarGroup) row).displayName);
            name.setTypeface(null, android.graphics.Typeface.BOLD);
        } else {
            name.setText(((CalendarKeyProvider) row).child.title);
            name.setTypeface(null, android.graphics.Typeface.NORMAL);
        }
        CheckBox check = view.findViewById(R.id.calendar_check);
        check.setChecked(isChecked(row));
        // A row bound anew shows its state at once, without the check box's animation.
        check.jumpDrawablesToCurrentState();
        return view;
    }
}
