/*
 * Offers the default reminder choices as a pop-up preference, for timed or all-day events
 * depending on the preference key. The entries come from a resource array plus whatever value is
 * stored. They are labelled none, on time (timed only), formatted offsets, and a final customize
 * entry. Picking customize stores nothing: it pushes the current default value and hour through
 * CustomReminderEmitter to whoever subscribed via getReminderBundleSource. The chosen custom value
 * comes back through saveReminderValue, which stores it and then rebuilds the entries, summary and
 * view.
 */
package com.samsung.android.app.calendar.view.settings.reminder;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;

import com.samsung.android.app.calendar.view.settings.PopUpPreference;
import com.samsung.android.calendar.R;
import com.samsung.android.libcalendar.core.Observable;
import com.samsung.android.libcalendar.platform.constant.ReminderConstants;
import com.samsung.android.libcalendar.platform.helper.PreferenceUtils;
import com.samsung.android.libcalendar.platform.helper.ReminderDefaults;
import com.samsung.android.libcalendar.platform.helper.ReminderLabelFormatter;
import com.samsung.android.libcalendar.platform.helper.ReminderValueComparator;
import com.samsung.android.libcalendar.platform.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;

public class ReminderSettingPopUpPreference extends PopUpPreference {
    private boolean isAllDay;

    public ReminderSettingPopUpPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void initialize() {
        super.initialize();
        // The key alone decides the mode, and the match ignores case.
        this.isAllDay = "preferences_default_reminder_allday".equalsIgnoreCase(getKey());
    }

    @Override
    protected void loadEntries() {
        refreshEntries();
    }

    @Override
    protected void onValueSelected(int i) {
        if (isCustomizeIndex(i)) {
            // Reports the existing selection instead of the customize index, so the customize
            // placeholder is not applied as the value.
            super.onValueSelected(getSelectedIndex());
            Bundle bundle = new Bundle();
            bundle.putInt("value", ReminderDefaults.getValue(this.isAllDay));
            bundle.putInt("hour", ReminderDefaults.getHour(this.isAllDay));
            // Nothing is emitted if no subscriber has registered an emitter yet.
            CustomReminderEmitter.INSTANCE.getEmitter().ifPresent(emitter -> emitter.onNext(bundle));
            return;
        }
        super.onValueSelected(i);
    }

    Observable<Bundle> getReminderBundleSource() {
        CustomReminderEmitter reminderEmitter = CustomReminderEmitter.INSTANCE;
        return Observable.create(reminderEmitter::setEmitter);
    }

    void saveReminderValue(int i) {
        // The value is stored as a string to match the entry values, and the list is rebuilt
        // afterwards so a new custom value appears as its own entry.
        PreferenceUtils.putString(this.context, getKey(), Integer.toString(i));
        refreshEntries();
        updateSummary();
        refreshView();
    }

    private void refreshEntries() {
        String[] values = getReminderValues();
        this.entries = StringUtils.toList(buildEntryLabels(values));
        this.entryValues = StringUtils.toList(values);
    }

    private String[] getReminderValues() {
        String[] stringArray = this.context.getResources().getStringArray(this.isAllDay ? R.array.preferences_reminder_allday_values : R.array.preferences_reminder_values);
        // With nothing stored, -1 is used and, if it is absent from the array, added as an extra
        // entry.
        String currentValue = PreferenceUtils.getString(this.context, getKey(), "-1");
        ArrayList<String> arrayList = new ArrayList<>(stringArray.length);
        Collections.addAll(arrayList, stringArray);
        // A stored value outside the predefined list is added in sorted order
        if (!arrayList.contains(currentValue)) {
            arrayList.add(currentValue);
            Collections.sort(arrayList, ReminderValueComparator.getInstance());
        }
        String[] values = new String[arrayList.size()];
        arrayList.toArray(values);
        return values;
    }

    private String[] buildEntryLabels(String[] values) {
        int i = 0;
        Resources resources = this.context.getResources();
        String[] labels = new String[values.length];
        // Label positions assume the value order: index 0 is none, index 1 is on time for timed
        // reminders, and the last is customize. With 5 timed values, indices 2 and 3 get formatted
        // offsets.
        labels[0] = resources.getString(R.string.edit_event_reminder_label_none);
        if (!this.isAllDay) {
            i = 2;
            labels[1] = resources.getString(R.string.edit_event_reminder_label_ontime);
        } else {
            i = 1;
        }
        // The last entry is always the customize option
        while (i < values.length - 1) {
            labels[i] = ReminderLabelFormatter.format(getContext(), Integer.parseInt(values[i]), this.isAllDay);
            i++;
        }
        labels[i] = resources.getString(R.string.edit_event_reminder_label_customize);
        return labels;
    }

    private boolean isCustomizeIndex(int i) {
        // Returns false before the entries are loaded.
        return this.entryValues == null ? false : ReminderConstants.CUSTOMIZE_VALUE.equalsIgnoreCase(this.entryValues.get(i));
    }
}
