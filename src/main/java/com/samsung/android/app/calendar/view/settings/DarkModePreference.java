/*
 * Pop-up choice for the dark mode setting. loadEntries fills device-specific labels and one shared
 * list of values. getSelectedIndex maps the stored string back to a position. setSelectedIndex
 * logs an analytics event after the parent call. The summary is recolored every time it is set.
 */
package com.samsung.android.app.calendar.view.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.samsung.android.calendar.R;

import java.util.ArrayList;
import java.util.Arrays;

import device.DeviceTypeUtils;

import util.PreferenceColorUtils;

import common.AppTrace;

import jw.AnalyticsLogger;

public class DarkModePreference extends PopUpPreference {
    public DarkModePreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void setSummary(CharSequence charSequence) {
        super.setSummary(charSequence);
        PreferenceColorUtils.setSummaryColor(this, this.context.getColor(R.color.primary_dark));
    }

    @Override
    public final void setSelectedIndex(int index) {
        super.setSelectedIndex(index);
        if (this.entryValues != null) {
            // The logged value comes from getSelectedIndex, which reads storage again rather than
            // using the index argument. So it reflects whatever is stored after the parent call.
            AnalyticsLogger.logEvent("039", "1230", (String) this.entryValues.get(getSelectedIndex()));
        }
    }

    @Override
    public final int getSelectedIndex() {
        // Before loadEntries has run there are no values, so position 0 is reported.
        if (this.entryValues == null) {
            return 0;
        }
        // An unset key reads as "0"; indexOf gives -1 when the stored string is not among the
        // values.
        return this.entryValues.indexOf(AppTrace.getString(this.context, getKey(), String.valueOf(0)));
    }

    @Override
    public final void loadEntries() {
        // Labels come from the tablet or phone array, while values come from one array for both.
        // Lists at the same position pair a label with its value.
        this.entries = new ArrayList<>(Arrays.asList(this.context.getResources().getStringArray(DeviceTypeUtils.isTablet(this.context) ? R.array.preferences_dark_mode_labels_tablet : R.array.preferences_dark_mode_labels_phone)));
        this.entryValues = new ArrayList<>(Arrays.asList(this.context.getResources().getStringArray(R.array.preferences_dark_mode_values)));
    }
}
