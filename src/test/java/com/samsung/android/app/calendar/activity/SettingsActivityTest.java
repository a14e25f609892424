/*
 * Tests SettingsActivity, with calendar permissions granted before each test. The checks follow
 * settings from the screen to storage: the week start picked in its row is read back through the
 * PreferenceString table of the preference provider, and a home time zone from the picker result
 * lands in the shared preference file and in the row summary. They also check that the presenter
 * holds the fragment on screen and is dropped on destroy, and that a large landscape configuration
 * shows a one-week preview.
 */
package com.samsung.android.app.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;


import com.samsung.android.app.calendar.view.settings.WeekStartDayPreference;
import com.samsung.android.calendar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import settings.SettingsFragment;
import settingspresenter.SettingsContract;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantCalendar() {
        // Granted on the application's shadow, so permission checks inside the activity find both
        // held.
        shadowOf(app).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR");
    }

    @Test
    public void weekStartChosenOnTheScreenIsReadThroughThePreferenceProvider() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsFragment fragment = (SettingsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_extended_toolbar_content);
        // The presenter holds the same fragment the screen shows.
        assertSame(fragment, ((SettingsContract) activity.presenterHolder.value).view);
        WeekStartDayPreference weekStart = fragment.findPreference("preferences_week_start_day");
        // What the row's pop-up list does when Monday is picked (Robolectric's spinner would call
        // its listener back on every selection).
        weekStart.spinner.setOnItemSelectedListener(null);
        // Index 3 in the list is expected to be stored as "2", so the list index and the stored
        // value differ.
        weekStart.setSelectedIndex(3);
        // Lets the work posted by the selection run before the provider is read.
        ShadowLooper.idleMainLooper();
        // The key goes in the selection string, and the stored value is the first column of the
        // first row.
        try (Cursor c = app.getContentResolver().query(Uri.parse("content://com.sec.android.calendar.preference/PreferenceString"),
                null, "preferences_week_start_day", null, null)) {
            c.moveToFirst();
            assertEquals("2", c.getString(0));
        }
    }

    @Test
    public void pickedHomeTimeZoneIsStoredAndDestroyClearsThePresenter() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        // Request code 306 is the time zone picker's and -1 is RESULT_OK; the zone id comes in the
        // timezone extra.
        activity.onActivityResult(306, -1, new Intent().putExtra("timezone", "Asia/Seoul"));
        assertEquals("Asia/Seoul", app.getSharedPreferences("com.android.calendar_preferences", 0).getString("preferences_home_tz", null));
        // A cancelled pick changes nothing.
        activity.onActivityResult(306, 0, new Intent().putExtra("timezone", "Europe/Paris"));
        assertEquals("Asia/Seoul", app.getSharedPreferences("com.android.calendar_preferences", 0).getString("preferences_home_tz", null));
        // Destroy is expected to clear presenterHolder, which the null check below confirms.
        controller.pause().stop().destroy();
        assertNull(activity.presenterHolder);
    }

    @Test
    public void theHomeTimeZoneRowNamesThePickedZoneWhenTheScreenIsBack() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsFragment fragment = (SettingsFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_extended_toolbar_content);
        // As on a device: the settings pause for the picker, take its result and resume.
        controller.pause();
        controller.get().onActivityResult(306, -1, new Intent().putExtra("timezone", "Asia/Tokyo"));
        // The summary is only expected after resume and after the main looper has run what resume
        // posted.
        controller.resume();
        ShadowLooper.idleMainLooper();
        // The zone id is shown as its long name with its GMT offset, here Tokyo at +09:00.
        assertEquals("Japan Standard Time (GMT+09:00)",
                String.valueOf(fragment.findPreference("preferences_home_tz").getSummary()));
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletLandscapeShowsTheOneWeekPreview() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Under the large landscape qualifier the preview exists and shows a single week, and its
        // style button opens CalendarStyleActivity.
        assertNotNull(activity.monthPreview);
        assertEquals(1, activity.monthPreview.weekCount);
        activity.findViewById(R.id.change_calendar_style_button).performClick();
        assertEquals(CalendarStyleActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
