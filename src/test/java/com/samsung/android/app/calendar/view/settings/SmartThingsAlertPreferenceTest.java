/*
 * Robolectric tests of how the alert preference fills its row. Binding hides both summary lines
 * even when the alert flag is stored as on and the config lists a selected calendar. updateSummary
 * shows the calendar and device lines only while both strings are non-empty. Each test inflates
 * the real preference layout and wraps it in a test view holder.
 */
package com.samsung.android.app.calendar.view.settings;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.samsung.android.calendar.R;

import common.AppTrace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmartThingsAlertPreferenceTest {
    /**
     * The theme wrapper lets the inflated layout resolve attributes from the app's calendar theme.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Calendar);

    private PreferenceViewHolder holder() {
        View row = LayoutInflater.from(context).inflate(R.layout.preference_smartthings_alert, null);
        return PreferenceViewHolder.createInstanceForTests(row);
    }

    @Test
    public void withoutSmartHomeAccountTheSummaryIsHidden() {
        // commit rather than apply, so the flag is written before the preference is built and
        // bound.
        AppTrace.getPreferences(context).edit().putBoolean("preferences_alert_smartthings", true).commit();
        SmartThingsAlertPreference preference = new SmartThingsAlertPreference(context, null);
        preference.configJson = "{\"items\":[{\"title\":\"Work\",\"summary\":\"a@b.c\",\"selected\":true}]}";
        PreferenceViewHolder holder = holder();
        TextView calendars = holder.itemView.findViewById(R.id.smartthing_summary_calendars);
        TextView devices = holder.itemView.findViewById(R.id.smartthing_summary_devices);
        // Both lines start visible, so the GONE checks show that binding hid them.
        calendars.setVisibility(View.VISIBLE);
        devices.setVisibility(View.VISIBLE);

        preference.onBindViewHolder(holder);

        assertEquals(View.GONE, calendars.getVisibility());
        assertEquals(View.GONE, devices.getVisibility());
    }

    @Test
    public void summaryShowsOnlyWhenBothPartsHaveText() {
        SmartThingsAlertPreference preference = new SmartThingsAlertPreference(context, null);
        PreferenceViewHolder holder = holder();
        // Setting the holder directly lets updateSummary reach the row's views without a bind
        // pass.
        preference.holder = holder;
        TextView calendars = holder.itemView.findViewById(R.id.smartthing_summary_calendars);
        TextView devices = holder.itemView.findViewById(R.id.smartthing_summary_devices);

        preference.updateSummary("Calendars: Work", "Hub");
        assertEquals(View.VISIBLE, calendars.getVisibility());
        // The device part comes back prefixed with "Devices: ", while the calendar part is passed
        // already formatted.
        assertEquals("Devices: Hub", devices.getText().toString());

        // An empty device part hides both lines, not only the device one.
        preference.updateSummary("Calendars: Work", "");
        assertEquals(View.GONE, calendars.getVisibility());
        assertEquals(View.GONE, devices.getVisibility());
    }
}
