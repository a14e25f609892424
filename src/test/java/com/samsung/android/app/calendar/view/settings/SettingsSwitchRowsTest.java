/*
 * Opens the settings screen with calendar permissions and the weather app installed, then works
 * with the switch rows in its list. The row helpers lay the list out at a fixed size so view
 * holders exist, then find a row by preference key or by title; SettingsCardRowsTest also uses the
 * key form. Tests check that a row tap opens the row's own screen while the switch changes a value
 * stored through a content provider, and that the weather row hides its switch group.
 */
package com.samsung.android.app.calendar.view.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.calendar.activity.SettingsActivity;
import com.samsung.android.calendar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import com.samsung.android.calendar.OutsideApps;

import settings.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingsSwitchRowsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built fresh before each test in open.
     */
    private SettingsActivity activity;
    private SettingsFragment fragment;

    @Before
    public void open() {
        shadowOf(app).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR");
        // the weather row shows only on a device with the weather app
        OutsideApps.installWeatherApp(app);
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        fragment = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_extended_toolbar_content);
    }

    /**
     * Reads a switch value back through the preference content provider, passing the key as the
     * selection and returning the first column of the first row as a string.
     */
    private String provider(String key) {
        try (Cursor c = app.getContentResolver().query(Uri.parse("content://com.sec.android.calendar.preference/PreferenceBoolean"),
                null, key, null, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    /**
     * Measures and lays out the list at 1080 by 20000 pixels so that many rows are bound; a row
     * below that height would get no view holder.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    /** The bound row of the preference with the key. */
    static View row(RecyclerView list, String key, androidx.preference.PreferenceFragmentCompat fragment) {
        layOut(list);
        // Gets the key's adapter position from the preference adapter; a position with no bound
        // holder makes findViewHolderForAdapterPosition return null, and itemView then throws.
        int position = ((androidx.preference.PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition(key);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the laid-out child whose title view text equals the title, and fails the test with
     * an AssertionError when no child matches.
     */
    static View row(RecyclerView list, CharSequence title) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(android.R.id.title);
            // contentEquals compares the characters only, so a styled title still matches its
            // plain string.
            if (text != null && title.toString().contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void weekNumberRowOpensItsScreenWhileItsSwitchChangesTheValue() {
        ShowWeekNumberPreference preference = fragment.findPreference("preferences_show_week_num");
        View row = row(fragment.getListView(), preference.getTitle());
        row.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.samsung.android.app.calendar.activity.ShowWeekNumberActivity", started.getComponent().getClassName());
        // The row tap only opens the screen.
        assertFalse(preference.isChecked());
        // The switch's description is the row title, so it is announced with its label.
        CompoundButton toggle = row.findViewById(android.R.id.switch_widget);
        assertEquals(preference.getTitle(), toggle.getContentDescription());
        toggle.performClick();
        // Runs the work posted to the main looper before the checked state and the provider value
        // are read.
        ShadowLooper.idleMainLooper();
        assertTrue(preference.isChecked());
        // The provider stores the checked switch as "1".
        assertEquals("1", provider("preferences_show_week_num"));
    }

    @Test
    public void weatherRowHidesItsSwitchGroupWhenTheSwitchIsDisabled() {
        WeatherPreference preference = fragment.findPreference("preferences_weather");
        View row = row(fragment.getListView(), preference.getTitle());
        assertEquals(View.VISIBLE, row.findViewById(R.id.switch_divider_normal).getVisibility());
        // Sets the field and applies it by hand; the switch and its divider hide together.
        preference.switchEnabled = false;
        preference.applySwitchVisibility();
        assertEquals(View.GONE, row.findViewById(android.R.id.switch_widget).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.switch_divider_normal).getVisibility());
        // With the switch hidden, a tap on the row still opens the weather settings screen.
        row.performClick();
        assertEquals("com.samsung.android.app.calendar.activity.WeatherSettingsActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * On an sw800dp screen the switch rows use the large layout, and the
     * preferences_alert_smartthings row is present.
     */
    @Test
    @Config(qualifiers = "sw800dp")
    public void tabletGivesTheRowsTheirLargeLayout() {
        ShowWeekNumberPreference preference = fragment.findPreference("preferences_show_week_num");
        assertEquals(R.layout.layout_setting_switch_preference_large, preference.getLayoutResource());
        assertNotNull(fragment.findPreference("preferences_alert_smartthings"));
    }
}
