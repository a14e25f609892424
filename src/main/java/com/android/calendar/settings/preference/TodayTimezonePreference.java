/*
 * Builds a two-choice list for which time zone the today view uses. The labels come from a string
 * array whose first two entries are format templates, filled with the display names of the app's
 * home zone and the system zone. The stored values are the indexes "0" and "1". refresh rebuilds
 * the labels and views and then reapplies the current selection, so it is the call to make when
 * either zone changes.
 */
package com.android.calendar.settings.preference;

import android.content.Context;
import android.util.AttributeSet;

import com.android.calendar.common.utils.TimeFormatter;
import com.android.calendar.common.utils.UsageLogger;
import com.android.calendar.core.provider.CalendarProviderHelper;
import com.android.calendar.core.util.AppNameProvider;
import com.android.calendar.timezone.util.TimeZoneFormatter;
import com.samsung.android.calendar.R;

import java.util.ArrayList;

public class TodayTimezonePreference extends com.android.calendar.settings.preference.SelectListPreference {

    public TodayTimezonePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initialize() {
        super.initialize();
        // Every selection change is logged through UsageLogger. super.initialize runs first, so
        // the listener is added on top of the base preference setup.
        this.setOnSelectionListener(() -> UsageLogger.log("020", "1210"));
    }

    @Override
    protected void loadEntries() {
        String homeZoneId = TimeFormatter.getTimeZone(this.context, null);
        String systemZoneId = CalendarProviderHelper.getSystemTimeZoneId();
        TimeZoneFormatter timeZoneFormatter = new TimeZoneFormatter(this.context, systemZoneId);
        // The array must hold at least two entries, each with a format placeholder, because
        // indexes 0 and 1 are overwritten below.
        this.entries = AppNameProvider.getStringList(this.context.getResources(), R.array.today_timezone_labels);
        this.entries.set(0, String.format(this.entries.get(0),
                timeZoneFormatter.getDisplayName(homeZoneId)));
        this.entries.set(1, String.format(this.entries.get(1),
                timeZoneFormatter.getDisplayName(systemZoneId)));
        // Value "0" pairs with the home-zone label and "1" with the system-zone label, matching
        // the entry order.
        this.entryValues = new ArrayList();
        this.entryValues.add(String.valueOf(0));
        this.entryValues.add(String.valueOf(1));
    }

    public void refresh() {
        this.loadEntries();
        this.updateViews();
        // Setting the same selection again pushes it into the rebuilt views.
        this.setSelection(this.getSelection());
    }
}
