package reminder;

import android.content.res.Resources;
import android.util.SparseBooleanArray;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.samsung.android.calendar.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import reminderitem.ReminderItem;

/**
 * The reminder list: one checkable row per preset minute value, then a row for each of the
 * event's reminders that no preset holds. Checked rows are the event's reminders; a preset row
 * reminds by the first allowed method, a custom row by its own.
 */
public class ReminderListController {
    private final ListView listView;
    private final Resources resources;
    private final boolean allDay;
    private final int defaultMethod;
    private final List<ReminderItem> rows = new ArrayList<>();
    private final ArrayAdapter<String> adapter;

    public ReminderListController(ListView listView, List<Integer> presets, List<Integer> methods, boolean allDay) {
        this.listView = listView;
        this.resources = listView.getResources();
        this.allDay = allDay;
        this.defaultMethod = methods == null || methods.isEmpty() ? 1 : methods.get(0);
        this.adapter = new ArrayAdapter<>(listView.getContext(), android.R.layout.simple_list_item_multiple_choice);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(adapter);
        for (Integer minutes : presets) {
            addRow(new ReminderItem(minutes, defaultMethod));
        }
    }

    private int addRow(ReminderItem item) {
        item.label = label(item.id);
        rows.add(item);
        adapter.add(item.label);
        return rows.size() - 1;
    }

    /** Checks the row of the reminder, adding a custom row when no row has its minutes and method. */
    public void check(ReminderItem reminder) {
        int position = -1;
        for (int i = 0; i < rows.size() && position == -1; i++) {
            if (rows.get(i).id == reminder.id && rows.get(i).type == reminder.type) {
                position = i;
            }
        }
        if (position == -1) {
            position = addRow(new ReminderItem(reminder.id, reminder.type));
        }
        listView.setItemChecked(position, true);
    }

    public void setEnabled(boolean enabled) {
        listView.setEnabled(enabled);
        listView.setAlpha(enabled ? 1f : 0.4f);
    }

    /** The checked reminders, in list order. */
    public ArrayList<ReminderItem> getReminderItems() {
        ArrayList<ReminderItem> items = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < rows.size(); i++) {
            if (checked != null && checked.get(i)) {
                ReminderItem row = rows.get(i);
                items.add(new ReminderItem(row.id, row.type));
            }
        }
        return items;
    }

    /**
     * "At time of event", "N minutes/hours/days/weeks before"; for an all-day event, minutes
     * before its midnight: "On the day at 9:00", "N days before at 9:00".
     */
    public String label(int minutes) {
        if (allDay) {
            int days = minutes <= 0 ? 0 : (minutes + 1439) / 1440;
            int atMinute = days * 1440 - minutes;
            String at = String.format(Locale.getDefault(), "%d:%02d", atMinute / 60, atMinute % 60);
            return days == 0 ? resources.getString(R.string.reminder_on_the_day, at)
                    : resources.getQuantityString(R.plurals.reminder_days_before_at, days, days, at);
        }
        if (minutes == 0) {
            return resources.getString(R.string.reminder_at_time);
        }
        if (minutes % 10080 == 0) {
            return resources.getQuantityString(R.plurals.reminder_weeks_before, minutes / 10080, minutes / 10080);
        }
        if (minutes % 1440 == 0) {
            return resources.getQuantityString(R.plurals.reminder_days_before, minutes / 1440, minutes / 1440);
        }
        if (minutes % 60 == 0) {
            return resources.getQuantityString(R.plurals.reminder_hours_before, minutes / 60, minutes / 60);
        }
        return resources.getQuantityString(R.plurals.reminder_minutes_before, minutes, minutes);
    }
}
