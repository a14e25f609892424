/*
 * Popup preference for the week start day. Labels and values come from paired string arrays, the
 * key suffix comes from a default-value string, and every summary update is recolored.
 */
package com.samsung.android.app.calendar.view.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.samsung.android.calendar.R;

import java.util.ArrayList;
import java.util.Arrays;

import util.PreferenceColorUtils;

public class WeekStartDayPreference extends PopUpPreference {

    public WeekStartDayPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void loadEntries() {
        // Labels and values come from two arrays that must keep the same length and order, because
        // position i in each describes one choice.
        this.entries = new ArrayList(Arrays.asList(this.context.getResources().getStringArray(R.array.preferences_week_start_day_labels)));
        this.entryValues = new ArrayList(Arrays.asList(this.context.getResources().getStringArray(R.array.preferences_week_start_day_values)));
    }

    @Override
    public final String getKeySuffix() {
        return this.context.getResources().getString(R.string.preferences_week_start_day_default);
    }

    @Override
    public final void setSummary(CharSequence summary) {
        super.setSummary(summary);
        // The color is reapplied on every setSummary call, after the superclass has stored the
        // text.
        PreferenceColorUtils.setSummaryColor(this, this.context.getColor(R.color.primary_dark));
    }
}
