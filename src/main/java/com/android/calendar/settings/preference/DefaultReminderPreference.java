/*
 * List preference for the default reminder time, with an all-day variant picked by key. Its
 * entries are rebuilt from a resource array plus any stored value the array lacks, and the last
 * entry is a customize option. Selecting that option keeps the current selection and passes the
 * custom value and unit to the registered listener instead. persistValueIndex stores a new value
 * and rebuilds the list.
 */
package com.android.calendar.settings.preference;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.android.calendar.CalendarUtils;
import com.android.calendar.core.util.AppNameProvider;
import com.android.calendar.core.util.StringNumberComparator;
import com.android.calendar.event.ReminderFormatter;
import com.android.calendar.settings.helper.CustomReminderDefaults;
import com.android.calendar.settings.helper.ReminderConstants;
import com.samsung.android.calendar.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DefaultReminderPreference extends LabelledListPreference {
    /**
     * True only for the key preferences_default_reminder_allday, compared case-insensitively. It
     * chooses the value array and decides whether an on-time label is reserved.
     */
    private boolean allDay;
    private OnReminderChangeListener reminderListener;

    public interface OnReminderChangeListener {
        void onReminderChanged(int i, int i2);
    }

    public DefaultReminderPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInitialize() {
        if (getKey().equalsIgnoreCase("preferences_default_reminder_allday")) {
            this.allDay = true;
        }
        super.onInitialize();
    }

    @Override
    protected void loadEntries() {
        updateEntries();
    }

    @Override
    protected void setValueIndex(int reminderIndex) {
        if (isCustomIndex(reminderIndex)) {
            // The custom entry is never kept as the selection: the previous index is reapplied
            // before the listener is told.
            super.setValueIndex(getCurrentIndex());
            if (this.reminderListener != null) {
                this.reminderListener.onReminderChanged(CustomReminderDefaults.getCustomValue(this.allDay), CustomReminderDefaults.getCustomUnit(this.allDay));
                return;
            }
            return;
        }
        super.setValueIndex(reminderIndex);
    }

    public void setReminderListener(OnReminderChangeListener listener) {
        this.reminderListener = listener;
    }

    public void persistValueIndex(int reminderIndex) {
        // Writes Integer.toString of the argument under this key. It then rebuilds the entries, so
        // a value outside the predefined list gets its own row before the selection is refreshed.
        CalendarUtils.setStringPreference(this.context, getKey(), Integer.toString(reminderIndex));
        updateEntries();
        refreshSelection();
        notifyChanged();
    }

    private void updateEntries() {
        Resources res = this.context.getResources();
        String[] entryValues = res.getStringArray(this.allDay ? R.array.preferences_reminder_allday_values : R.array.preferences_reminder_values);
        // With nothing stored, "-1" is used, and it joins the list if the array lacks it.
        String curValue = CalendarUtils.getStringPreference(this.context, getKey(), "-1");
        List<String> reminders = new ArrayList(entryValues.length);
        Collections.addAll(reminders, entryValues);
        // A stored value outside the predefined list is added in sorted order
        if (!reminders.contains(curValue)) {
            reminders.add(curValue);
            Collections.sort(reminders, StringNumberComparator.getInstance());
        }
        entryValues = new String[reminders.size()];
        reminders.toArray(entryValues);
        String[] reminderLabels = new String[entryValues.length];
        // Index 0 is labelled none, index 1 is on time unless all-day, and the last index is
        // customize. Each index in between is formatted from its value, so those middle values
        // must parse as integers. Example: eight non-all-day values give none, on time, five
        // formatted labels and customize.
        reminderLabels[0] = res.getString(R.string.edit_event_reminder_label_none);
        int beginning = 1;
        if (!this.allDay) {
            beginning = 2;
            reminderLabels[1] = res.getString(R.string.edit_event_reminder_label_ontime);
        }
        int i = beginning;
        while (i < entryValues.length - 1) {
            reminderLabels[i] = ReminderFormatter.getLabel(getContext(), Integer.parseInt(entryValues[i]), this.allDay);
            i++;
        }
        reminderLabels[i] = res.getString(R.string.edit_event_reminder_label_customize);
        this.entries = AppNameProvider.asList(reminderLabels);
        this.values = AppNameProvider.asList(entryValues);
    }

    private boolean isCustomIndex(int reminderIndex) {
        // Returns false while values is still null, before the entries are loaded.
        return this.values != null && this.values.get(reminderIndex).equalsIgnoreCase(ReminderConstants.CUSTOM);
    }
}
