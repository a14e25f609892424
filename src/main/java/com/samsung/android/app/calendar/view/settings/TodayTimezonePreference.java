/*
 * Popup preference with two choices, values "0" and "1". Their labels come from a string array,
 * with firstTimezone and secondTimezone substituted in.
 */
package com.samsung.android.app.calendar.view.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.samsung.android.calendar.R;

import java.util.ArrayList;
import java.util.Arrays;

public class TodayTimezonePreference extends PopUpPreference {
    public String firstTimezone;
    public String secondTimezone;

    public TodayTimezonePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void loadEntries() {
        this.entries = new ArrayList(Arrays.asList(this.context.getResources().getStringArray(R.array.today_timezone_labels)));
        // The first two labels are format strings, and each receives one timezone field. Both
        // fields are read here, so they must be assigned before loadEntries runs; a null field is
        // formatted as "null".
        this.entries.set(0, String.format((String) this.entries.get(0), new Object[]{this.firstTimezone}));
        this.entries.set(1, String.format((String) this.entries.get(1), new Object[]{this.secondTimezone}));
        this.entryValues = new ArrayList();
        this.entryValues.add(String.valueOf(0));
        this.entryValues.add(String.valueOf(1));
    }
}
