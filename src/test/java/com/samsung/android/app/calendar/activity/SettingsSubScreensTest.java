/*
 * Covers the smaller settings screens: notifications, holidays, labs, week numbers, alternate and
 * default calendar, weather, reminders, about and the legal pages. Each test builds its activity
 * under Robolectric; most then find the preference fragment, in the extended toolbar content
 * container or in android.R.id.content for holidays, act on a row and check both the file
 * com.android.calendar_preferences and the row's summary. The reminder test follows one value
 * across two activities: the settings screen starts the reminder list, the list finishes with its
 * pick, and that result is fed back to the settings screen, which stores it.
 */
package com.samsung.android.app.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.samsung.android.app.calendar.commonnotificationtype.activity.NotificationTypeSettingsActivity;
import com.samsung.android.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsSubScreensTest {
    /**
     * JUnit applies the rule around each test; the default calendar test inserts its calendars
     * through the provider it sets up.
     */
    @org.junit.Rule
    public com.samsung.android.calendar.CalendarProviderRule calendar = new com.samsung.android.calendar.CalendarProviderRule();

    /**
     * Mode 0 is MODE_PRIVATE; tests seed it with commit() before building a screen so the screen
     * reads the seeded value.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("com.android.calendar_preferences", 0);

    @Test
    public void notificationSettingsAlertStyleRowOpensTheStyleScreen() {
        // The stored "0" should show as the weak style summary before the click opens the style
        // screen.
        prefs.edit().putString("preferences_notification_type_settings", "0").commit();
        NotificationSettingsActivity activity = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_extended_toolbar_content);
        Preference alertStyle = fragment.findPreference("preferences_notification_type_settings");
        assertEquals(activity.getString(R.string.preferences_notification_type_weak), alertStyle.getSummary().toString());
        alertStyle.performClick();
        assertEquals(NotificationTypeSettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void holidaySettingsSwitchAutoUpdate() {
        HolidaySettingsActivity activity = Robolectric.buildActivity(HolidaySettingsActivity.class).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        SwitchPreferenceCompat autoUpdate = fragment.findPreference("preferences_china_holiday_auto_update_settings");
        // The switch starts checked with nothing stored; one click stores false and changes the
        // summary to the auto update off string.
        assertTrue(autoUpdate.isChecked());
        autoUpdate.performClick();
        assertFalse(prefs.getBoolean("preferences_china_holiday_auto_update_settings", true));
        assertEquals(activity.getString(R.string.holiday_auto_update_off), autoUpdate.getSummary().toString());
    }

    @Test
    public void labsSwitchIgnoresRepeatedChangesForAMoment() {
        CalendarLabsActivity activity = Robolectric.buildActivity(CalendarLabsActivity.class).setup().get();
        assertEquals("Calendar Labs", activity.getTitle().toString());
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_extended_toolbar_content);
        SwitchPreferenceCompat handwriting = fragment.findPreference("preferences_labs_handwriting");
        // Lets 750 ms pass on the main looper before the first change, the gap the test relies on
        // between accepted changes.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(750, java.util.concurrent.TimeUnit.MILLISECONDS);
        handwriting.setChecked(true);
        // Set straight after true, this change falls inside the pause and is dropped, so the
        // stored value stays true.
        handwriting.setChecked(false);
        assertTrue(prefs.getBoolean("preferences_labs_handwriting", false));
        // After another 750 ms the same change is accepted and stored as false.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(750, java.util.concurrent.TimeUnit.MILLISECONDS);
        handwriting.setChecked(false);
        assertFalse(prefs.getBoolean("preferences_labs_handwriting", true));
    }

    @Test
    public void weekNumberScreenShowsThisWeeksNumberWhenOn() {
        // A stored week start of "2" pairs with the Monday first day set on the Calendar below.
        prefs.edit().putString("preferences_week_start_day", "2").commit();
        ShowWeekNumberActivity activity = Robolectric.buildActivity(ShowWeekNumberActivity.class).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_extended_toolbar_content);
        SwitchPreferenceCompat weekNumbers = fragment.findPreference("preferences_show_week_num");
        assertEquals("Week numbers are not shown.", weekNumbers.getSummary().toString());
        weekNumbers.performClick();
        assertTrue(prefs.getBoolean("preferences_show_week_num", false));
        // The expected number comes from java.util.Calendar with Monday first; the default
        // locale's minimal days in the first week still apply.
        java.util.Calendar today = java.util.Calendar.getInstance();
        today.setFirstDayOfWeek(java.util.Calendar.MONDAY);
        assertEquals("This week is week " + today.get(java.util.Calendar.WEEK_OF_YEAR) + ".", weekNumbers.getSummary().toString());
    }

    @Test
    public void alternateCalendarIsChosenFromTheList() {
        AlternateCalendarSettingsActivity activity =
                Robolectric.buildActivity(AlternateCalendarSettingsActivity.class).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_extended_toolbar_content);
        ListPreference alternate = fragment.findPreference("preferences_alternate_calendar");
        assertEquals("None", alternate.getSummary().toString());
        alternate.performClick();
        // The list preference shows its choices in an AppCompat AlertDialog, taken as the latest
        // dialog Robolectric recorded.
        androidx.appcompat.app.AlertDialog dialog =
                (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Row 4 stores "4", shows as Hijri calendar, and the pick closes the dialog.
        dialog.getListView().performItemClick(null, 4, 4);
        assertEquals("4", prefs.getString("preferences_alternate_calendar", null));
        assertEquals("Hijri calendar", alternate.getSummary().toString());
        assertFalse(dialog.isShowing());
    }

    /**
     * Inserts a visible calendar for the LOCAL account me with the given access level; the URI
     * carries CALLER_IS_SYNCADAPTER and the account as query parameters, which the calendar
     * contract requires for inserting calendars.
     */
    private long addCalendar(String name, int accessLevel) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(android.provider.CalendarContract.Calendars.ACCOUNT_NAME, "me");
        values.put(android.provider.CalendarContract.Calendars.ACCOUNT_TYPE, "LOCAL");
        values.put(android.provider.CalendarContract.Calendars.NAME, name);
        values.put(android.provider.CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, name);
        values.put(android.provider.CalendarContract.Calendars.VISIBLE, 1);
        values.put(android.provider.CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, accessLevel);
        android.net.Uri uri = android.provider.CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(android.provider.CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(android.provider.CalendarContract.Calendars.ACCOUNT_NAME, "me")
                .appendQueryParameter(android.provider.CalendarContract.Calendars.ACCOUNT_TYPE, "LOCAL").build();
        return android.content.ContentUris.parseId(
                RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values));
    }

    @Test
    public void defaultCalendarIsChosenAmongWritableCalendars() {
        // 700 is CAL_ACCESS_OWNER and 200 is CAL_ACCESS_READ, so only Work can be written to and
        // the list holds one entry.
        long work = addCalendar("Work", 700);
        addCalendar("Holidays", 200);
        DefaultCalendarActivity activity = Robolectric.buildActivity(DefaultCalendarActivity.class).setup().get();
        ListPreference defaultCalendar = activity.settingsFragment.findPreference("preferences_settings_default_calendar");
        assertEquals(1, defaultCalendar.getEntries().length);
        // With nothing stored, the summary says that no calendar is chosen.
        assertEquals("No calendar chosen", defaultCalendar.getSummary().toString());
        // setValue persists the id as text, and the summary then shows the calendar's display
        // name.
        defaultCalendar.setValue(String.valueOf(work));
        assertEquals(String.valueOf(work), prefs.getString("preferences_settings_default_calendar", null));
        assertEquals("Work", defaultCalendar.getSummary().toString());
    }

    @Test
    public void weatherSettingIsLockedWithoutLocationPermission() {
        // The device reports the location feature so the weather screen stays open; the next test
        // builds it without this.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_LOCATION, true);
        prefs.edit().putBoolean("preferences_weather", true).commit();
        WeatherSettingsActivity activity = Robolectric.buildActivity(WeatherSettingsActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        // With weather stored as on, the screen asks for fine location first.
        String[] asked = org.robolectric.Shadows.shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals("android.permission.ACCESS_FINE_LOCATION", asked[0]);
        // Every requested permission is answered as denied; the switch is then expected to be
        // disabled, the flag stored as false and the summary to ask for location permission.
        activity.onRequestPermissionsResult(
                org.robolectric.Shadows.shadowOf(activity).getLastRequestedPermission().requestCode, asked,
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED, android.content.pm.PackageManager.PERMISSION_DENIED});
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_extended_toolbar_content);
        SwitchPreferenceCompat weather = fragment.findPreference("preferences_weather");
        assertFalse(weather.isEnabled());
        assertFalse(prefs.getBoolean("preferences_weather", true));
        assertEquals("Needs permission to use your location.", weather.getSummary().toString());
    }

    @Test
    public void weatherScreenClosesWhereWeatherIsUnavailable() {
        // Without the location feature set as above, the screen is expected to finish during
        // setup.
        WeatherSettingsActivity activity = Robolectric.buildActivity(WeatherSettingsActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void defaultReminderIsChosenFromTheReminderList() {
        ReminderSettingsActivity activity = Robolectric.buildActivity(ReminderSettingsActivity.class).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_extended_toolbar_content);
        ListPreference events = fragment.findPreference("preferences_default_reminder");
        // Clicking the row starts ReminderListPreferenceActivity with the preference key in the
        // key extra rather than showing a dialog.
        events.performClick();
        android.content.Intent open = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ReminderListPreferenceActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("preferences_default_reminder", open.getStringExtra("key"));

        // The reminder list: "1 hour before" is picked and Back hands it over.
        org.robolectric.android.controller.ActivityController<ReminderListPreferenceActivity> list =
                Robolectric.buildActivity(ReminderListPreferenceActivity.class, open).setup();
        // The list fragment is found by its tag, not by a container id.
        reminder.ReminderListFragment listFragment = (reminder.ReminderListFragment) list.get().getSupportFragmentManager()
                .findFragmentByTag("ReminderListPreferenceFragment");
        ((android.widget.RadioButton) listFragment.requireView().findViewById(6)).setChecked(true);
        // Back is what hands the pick over, with RESULT_OK and the value extra.
        list.get().onBackPressed();
        org.robolectric.shadows.ShadowActivity listShadow = org.robolectric.Shadows.shadowOf(list.get());
        assertEquals(android.app.Activity.RESULT_OK, listShadow.getResultCode());
        assertEquals("60", listShadow.getResultIntent().getStringExtra("value"));

        // The settings activity receives the list's result as the answer to the intent it started;
        // it stores "60", updates the summary and sets its own result to RESULT_OK.
        org.robolectric.Shadows.shadowOf(activity).receiveResult(open, android.app.Activity.RESULT_OK, listShadow.getResultIntent());
        assertEquals("60", prefs.getString("preferences_default_reminder", null));
        assertEquals("1 hour before", events.getSummary().toString());
        assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
    }

    @Test
    public void customReminderIsNumberTimesUnit() {
        android.content.Intent open = new android.content.Intent()
                .putExtra("key", "preferences_default_reminder").putExtra("title", "Events");
        ReminderListPreferenceActivity list = Robolectric.buildActivity(ReminderListPreferenceActivity.class, open).setup().get();
        reminder.ReminderListFragment listFragment = (reminder.ReminderListFragment) list.getSupportFragmentManager()
                .findFragmentByTag("ReminderListPreferenceFragment");
        ((android.widget.RadioButton) listFragment.requireView().findViewById(8)).setChecked(true);
        listFragment.firstPicker.setValue(2);
        listFragment.secondPicker.setValue(1);
        // chosenValue multiplies the amount by the unit: 2 with unit 1 gives 120, so unit 1 counts
        // 60 minutes.
        assertEquals("120", listFragment.chosenValue());
    }

    @Test
    public void reminderSettingsCloseWhenCalendarAccessIsRefused() {
        // Calendar access is denied beforehand, so the screen asks for it during setup.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .denyPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR");
        ReminderSettingsActivity activity = Robolectric.buildActivity(ReminderSettingsActivity.class).setup().get();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked =
                org.robolectric.Shadows.shadowOf(activity).getLastRequestedPermission();
        // Denying both permissions is expected to finish the screen.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED, android.content.pm.PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutPageShowsVersionAndUpdateState() {
        // With closed_preferences_show_update_card true the page reports a new version; onRefresh
        // rereads the flag after it is set to false.
        RuntimeEnvironment.getApplication().getSharedPreferences("closed_preferences", 0).edit()
                .putBoolean("closed_preferences_show_update_card", true).commit();
        AboutCalendarSettingsActivity activity = Robolectric.buildActivity(AboutCalendarSettingsActivity.class).setup().get();
        TextView status = activity.findViewById(R.id.about_update_status);
        assertEquals("A new version is available.", status.getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.about_version)).getText().toString().startsWith("Version "));

        RuntimeEnvironment.getApplication().getSharedPreferences("closed_preferences", 0).edit()
                .putBoolean("closed_preferences_show_update_card", false).commit();
        activity.onRefresh();
        assertEquals("The latest version is installed.", status.getText().toString());

        // The app info menu item should open the system application details screen for this
        // package, addressed by a package: URI.
        org.robolectric.fakes.RoboMenuItem appInfo = new org.robolectric.fakes.RoboMenuItem(R.id.about_page_app_info);
        activity.onOptionsItemSelected(appInfo);
        android.content.Intent started = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", started.getAction());
        assertEquals("package:" + activity.getPackageName(), started.getDataString());
    }

    @Test
    public void legalPagesShowTheirLinks() {
        ThirdPartyAccessNoticeActivity notice = Robolectric.buildActivity(ThirdPartyAccessNoticeActivity.class).setup().get();
        TextView terms = notice.findViewById(R.id.foursquare_terms_and_conditions_text_view);
        // The text must be a Spanned with URLSpans for this cast to work; only the first span's
        // URL is compared.
        URLSpan[] spans = ((Spanned) terms.getText()).getSpans(0, terms.length(), URLSpan.class);
        assertEquals("https://foursquare.com/legal/terms", spans[0].getURL());

        SubscriptionLegalDetailActivity legal = Robolectric.buildActivity(SubscriptionLegalDetailActivity.class).setup().get();
        TextView message = legal.findViewById(R.id.legal_notice_message);
        // The subscription legal page only has to show a message starting with the expected
        // heading.
        assertTrue(message.getText().toString().startsWith("Subscription calendars"));
    }
}
