/*
 * Turns a WidgetData's flat item list into one TextView per row for a widget preview. setData
 * supplies the rows and setTheme the WidgetStyle colours, and getView reads both, so both must be
 * set before any row is drawn. Each item's type picks which of the data's lists its index points
 * into.
 */
package com.android.calendar.widget.configuration;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.calendar.CalendarEvent;
import com.android.calendar.task.Task;
import com.android.calendar.widget.common.WidgetData;
import com.android.calendar.widget.common.WidgetStyle;
import com.samsung.android.calendar.R;

/** The rows of a list or task widget's preview: day labels, event titles and task titles. */
class WidgetListAdapter extends BaseAdapter {
    private final Context context;
    private final int widgetType;
    private WidgetData data;
    private WidgetStyle style;

    WidgetListAdapter(Context context, int widgetType) {
        this.context = context;
        this.widgetType = widgetType;
    }

    /** theme: 1 dark, 0 light. */
    void setTheme(Context context, int theme) {
        // A theme of 1 gives the dark style, and any other value gives the light one.
        style = new WidgetStyle(context, theme == 1);
    }

    void setData(WidgetData data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // With no data set, the list has zero rows. getItem and getView read data without a null
        // check.
        return data == null ? 0 : data.items.size();
    }

    @Override
    public Object getItem(int position) {
        return data.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is the id, so ids change whenever setData changes the rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused, and anything else gets a new one. Every branch below sets
        // text, typeface and colour, so a reused view keeps no stale styling.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        WidgetData.ListItem item = data.items.get(position);
        // 6 dp is converted to pixels by screen density. For example, at density 2.0 this gives 12
        // px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                context.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        // Type 0 is a day label, 1 is an event and any other value is a task. The item's index is
        // its position in the matching list.
        if (item.type == 0) {
            view.setText(data.dayLabels.get(item.index).label);
            view.setTypeface(Typeface.DEFAULT_BOLD);
            view.setTextColor(style.dayLabelTextColor);
        } else if (item.type == 1) {
            CalendarEvent event = data.events.get(item.index);
            // An event with a null title shows a fallback string resource instead.
            view.setText(event.title != null ? event.title : context.getString(R.string.widget_countdown_no_title));
            view.setTypeface(Typeface.DEFAULT);
            view.setTextColor(style.titleTextColor);
        } else {
            Task task = data.tasks.get(item.index);
            view.setText(task.title != null ? task.title : context.getString(R.string.my_task));
            view.setTypeface(Typeface.DEFAULT);
            view.setTextColor(style.titleTextColor);
        }
        return view;
    }
}
