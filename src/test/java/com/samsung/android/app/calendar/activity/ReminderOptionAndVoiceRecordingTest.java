/*
 * Checks the main settings screen and its reminder option and voice recording screens under
 * Robolectric, reading back what their rows write to the shared preference file
 * com.android.calendar_preferences and, for two switches, to the boolean table of the preference
 * content provider. Each test builds its activity with setup(), which runs it to the resumed
 * state, and finds a row by its preference key in the fragment in the extended toolbar content
 * container. Calendar read and write permissions are granted before every test, so the screens
 * open with calendar access. The last two tests compare the rows' layout resources on a large
 * landscape configuration and on the default phone one.
 */
package com.samsung.android.app.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.calendar.view.settings.ReminderOptionPreference;
import com.samsung.android.app.calendar.view.settings.VoiceRecordingPreference;
import com.samsung.android.calendar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import settings.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class ReminderOptionAndVoiceRecordingTest {
    /**
     * Robolectric's application for the running test; the preference file and the content resolver
     * queries below both go through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is MODE_PRIVATE; tests seed this file before opening a screen and read it back after
     * a click.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("com.android.calendar_preferences", 0);

    @Before
    public void grantCalendar() {
        shadowOf(app).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR");
    }

    /**
     * Runs SettingsActivity through create, start and resume, then casts the fragment in the
     * extended toolbar content container; a different fragment type there makes the cast throw,
     * and an empty container gives null.
     */
    private SettingsFragment openSettings() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_extended_toolbar_content);
    }

    /**
     * Queries the PreferenceBoolean table with the key as the selection string and returns the
     * first column of the first row as text, so true reads as "1". Try-with-resources closes the
     * cursor; an empty result makes getString throw, which fails the test.
     */
    private String providerBoolean(String key) {
        try (Cursor c = app.getContentResolver().query(Uri.parse("content://com.sec.android.calendar.preference/PreferenceBoolean"),
                null, key, null, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    @Test
    public void alertStyleRowShowsTheStoredStyle() {
        // commit() returns only after the write, so the stored style is in place before the screen
        // reads it.
        prefs.edit().putString("preferences_notification_type_settings", "0").commit();
        SettingsFragment fragment = openSettings();
        Preference alertStyle = fragment.findPreference("preferences_notification_type_settings");
        // A stored "0" is expected to show the weak notification type string as the row's summary.
        assertEquals(app.getString(R.string.preferences_notification_type_weak), alertStyle.getSummary().toString());
        // Rebinding the rows (permission granted again) reads the style stored since.
        prefs.edit().putString("preferences_notification_type_settings", "2").commit();
        fragment.refreshExtendedFragment();
        alertStyle = fragment.findPreference("preferences_notification_type_settings");
        // After the refresh, the stored "2" is expected to show the strong button description
        // instead.
        assertEquals(app.getString(R.string.notification_type_strong_button_description), alertStyle.getSummary().toString());
    }

    @Test
    public void reminderOptionRowOpensItsScreenAndOnlyTheSwitchToggles() {
        SettingsFragment fragment = openSettings();
        ReminderOptionPreference row = fragment.findPreference("preferences_show_completed_reminders");
        // Clicking the row body should open the reminder option screen and leave the stored flag
        // at its default of false.
        row.performClick();
        Intent open = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(ReminderOptionSettingsActivity.class.getName(), open.getComponent().getClassName());
        assertFalse(prefs.getBoolean("preferences_show_completed_reminders", false));

        // The list has no window in a unit test, so it is measured at 1080 pixels wide and at most
        // 4000 tall and laid out by hand; without this no view holders exist and the lookup below
        // returns null.
        RecyclerView list = fragment.getListView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // The holder at the row's adapter position carries the row's inflated view, which contains
        // the switch widget.
        View rowView = list.findViewHolderForAdapterPosition(indexOf(fragment, row)).itemView;
        // Clicking only the switch is expected to set the flag to true both in the shared
        // preferences and in the provider, where it reads as "1".
        rowView.findViewById(android.R.id.switch_widget).performClick();
        assertTrue(prefs.getBoolean("preferences_show_completed_reminders", false));
        assertEquals("1", providerBoolean("preferences_show_completed_reminders"));
    }

    /** The row's place in the list (the cards above the rows come first). */
    private static int indexOf(PreferenceFragmentCompat fragment, androidx.preference.Preference row) {
        // The adapter behind a PreferenceFragmentCompat list implements
        // PreferencePositionCallback, which maps a preference to its position among the shown
        // rows.
        return ((androidx.preference.PreferenceGroup.PreferencePositionCallback) fragment.getListView().getAdapter())
                .getPreferenceAdapterPosition(row);
    }

    @Test
    public void reminderOptionScreenChangesTheStoredOption() {
        ReminderOptionSettingsActivity activity = Robolectric.buildActivity(ReminderOptionSettingsActivity.class).setup().get();
        // The title check relies on the default English resources that Robolectric loads.
        assertEquals("Reminder options", activity.getSupportActionBar().getTitle().toString());
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_extended_toolbar_content);
        SwitchPreferenceCompat completed = fragment.findPreference("preferences_show_completed_reminders");
        assertFalse(completed.isChecked());
        // performClick on a SwitchPreferenceCompat toggles it and persists the new state under its
        // key, here from the unchecked default to true.
        completed.performClick();
        assertTrue(prefs.getBoolean("preferences_show_completed_reminders", false));
    }

    @Test
    public void voiceRecordingScreenChangesTheStoredSettingAndUpClosesIt() {
        // Seeded as on, so the single click below turns it off.
        prefs.edit().putBoolean("preferences_voice_recording", true).commit();
        VoiceRecordingActivity activity = Robolectric.buildActivity(VoiceRecordingActivity.class).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_extended_toolbar_content);
        SwitchPreferenceCompat recording = fragment.findPreference("preferences_voice_recording");
        assertTrue(recording.isChecked());
        recording.performClick();
        // The off state must reach the provider too, where false reads as "0".
        assertEquals("0", providerBoolean("preferences_voice_recording"));
        androidx.appcompat.widget.Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The up button is found as an ImageButton child of the toolbar rather than by id, and
        // every such child is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Runs what the click posted to the main looper before isFinishing is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    /**
     * The qualifier sets an 800dp smallest width in landscape, which should switch both rows to
     * their large layouts.
     */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void largeDisplaysGiveTheRowsTheirLargeLayout() {
        SettingsFragment fragment = openSettings();
        ReminderOptionPreference reminders = fragment.findPreference("preferences_show_completed_reminders");
        VoiceRecordingPreference recording = fragment.findPreference("preferences_voice_recording");
        assertEquals(2131559525, reminders.getLayoutResource());
        assertEquals(R.layout.layout_setting_switch_preference_large, recording.getLayoutResource());
    }

    @Test
    public void phonesGiveTheRowsTheirPlainLayout() {
        // On the default configuration the reminder row keeps the plain switch preference layout.
        SettingsFragment fragment = openSettings();
        ReminderOptionPreference reminders = fragment.findPreference("preferences_show_completed_reminders");
        assertEquals(2131559524, reminders.getLayoutResource());
        assertEquals(R.layout.layout_setting_switch_preference, reminders.getLayoutResource());
    }
}
