/*
 * Covers the calendar settings screens and reads their results from the preferences file that
 * prefs() opens. open() and openScreen() grant both calendar permissions before building an
 * activity, so those screens open with access already given; the denial test skips them and
 * delivers a refusal by hand. Most tests click list rows by position and then read the stored key.
 * The voice tests call the listener registered with BixbyApi, or a row's state handler, and check
 * the stored value and the messages recorded by getSent.
 */
package com.android.calendar.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.preference.PreferenceFragment;
import android.widget.ListView;

import com.android.calendar.settings.ui.CalendarSettingsActivity;
import com.android.calendar.settings.ui.DefaultReminderSettingActivity;
import com.android.calendar.settings.ui.NotificationSettingActivity;
import com.android.calendar.settings.ui.WeatherSettingsActivity;
import com.samsung.android.sdk.bixby.BixbyApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CalendarSettingsTest {
    /**
     * The two permissions the screens need, granted together by open() and openScreen().
     */
    private static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    private static ActivityController<CalendarSettingsActivity> open() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALENDAR);
        return Robolectric.buildActivity(CalendarSettingsActivity.class).setup();
    }

    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.android.calendar_preferences", Context.MODE_PRIVATE);
    }

    @Test
    public void rowsShowAndATappedSwitchIsStored() {
        Activity activity = open().get();
        // The settings fragment is attached at android.R.id.content.
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        // No newer version in the store: no update card; the week-start row comes first, then week numbers.
        assertNull(fragment.findPreference("preferences_update_card"));
        ListView list = activity.findViewById(android.R.id.list);
        assertTrue(list.getAdapter().getCount() >= 6);
        // Position 1 is the week-number switch; each click flips it, and each read's default is
        // the opposite of the expected value, so a missing key fails.
        list.performItemClick(null, 1, 1);
        assertTrue(prefs().getBoolean("preferences_show_week_num", false));
        list.performItemClick(null, 1, 1);
        assertFalse(prefs().getBoolean("preferences_show_week_num", true));
    }

    @Test
    public void voiceStatesTurnTheirRowOnAndOff() {
        open();
        // The listener is the one the screen registered while it was being set up.
        BixbyApi.InterimStateListener listener = BixbyApi.getInstance().getInterimStateListener();
        // true means the state was handled; an unknown name returns false.
        assertTrue(listener.onStateReceived("HideDeclinedEventsOn"));
        assertTrue(prefs().getBoolean("preferences_hide_declined", false));
        assertTrue(listener.onStateReceived("HideDeclinedEventsOff"));
        assertFalse(prefs().getBoolean("preferences_hide_declined", true));
        assertFalse(listener.onStateReceived("NoSuchState"));
    }

    @Test
    public void weekStartFollowsTheDaySaidAndRefusesAnUnknownOne() {
        Activity activity = open().get();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        com.android.calendar.settings.preference.StartDayPreference row =
                (com.android.calendar.settings.preference.StartDayPreference) fragment.findPreference("preferences_week_start_day");
        java.util.List<String> sent = BixbyApi.getInstance().getSent();
        sent.clear();
        // "weekDay" carries the day as a string; "2" is accepted and stored as is.
        row.onBixbyStateReceived(new com.samsung.android.sdk.bixby.data.State("FirstDayOfWeek", java.util.Map.of("weekDay", "2")));
        assertEquals("2", prefs().getString("preferences_week_start_day", null));
        // Each handled state ends with a response message, so the last one sent tells success or
        // failure.
        assertEquals("RESPONSE STATE_SUCCESS", sent.get(sent.size() - 1));
        row.onBixbyStateReceived(new com.samsung.android.sdk.bixby.data.State("FirstDayOfWeek", java.util.Map.of("weekDay", "9")));
        // "9" is refused, so the earlier "2" stays stored.
        assertEquals("2", prefs().getString("preferences_week_start_day", null));
        assertEquals("RESPONSE STATE_FAILURE", sent.get(sent.size() - 1));
        // No day said: the row asks for one and fails the state.
        assertTrue(BixbyApi.getInstance().getInterimStateListener().onStateReceived("FirstDayOfWeek"));
        // The request for a day is sent before the failure response, which makes it the
        // second-to-last message.
        assertTrue(sent.get(sent.size() - 2).contains("SettingFirstDayOfWeek.Exist=no"));
    }

    @Test
    public void updateCardShowsForANewerVersionUntilClosed() {
        // Server version 7 is above the 5 stored for the card, so the card is shown.
        prefs().edit().putInt("app_server_version", 7).putInt("preferences_update_card", 5).commit();
        Activity activity = open().get();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(fragment.findPreference("preferences_update_card") != null);
        ListView list = activity.findViewById(android.R.id.list);
        list.measure(0, 0);
        // Measure and layout give the list real child views; the card is the first of them.
        list.layout(0, 0, 1080, 4000);
        list.getChildAt(0).findViewById(com.samsung.android.calendar.R.id.update_card_close).performClick();
        // Closing stores the server version 7 under the card key, which hides the card until a
        // higher version arrives.
        assertEquals(7, prefs().getInt("preferences_update_card", 0));
        assertNull(fragment.findPreference("preferences_update_card"));
    }

    @Test
    public void deniedCalendarPermissionClosesTheScreen() {
        // No permissions are granted here, unlike open().
        CalendarSettingsActivity activity = Robolectric.buildActivity(CalendarSettingsActivity.class).setup().get();
        activity.onRequestPermissionsResult(1, CALENDAR, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }

    private static <T extends Activity> T openScreen(Class<T> type) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALENDAR);
        return Robolectric.buildActivity(type).setup().get();
    }

    @Test
    public void alertSettingsStoreTheSwitchAndThePickedTone() {
        NotificationSettingActivity activity = openScreen(NotificationSettingActivity.class);
        ListView list = activity.findViewById(android.R.id.list);
        assertEquals(3, list.getAdapter().getCount());
        // Position 2 is the vibrate switch and position 1 the tone row.
        list.performItemClick(null, 2, 2);
        assertTrue(prefs().getBoolean("preferences_alerts_vibrate", false));
        // The tone row opens the ringtone picker (request 1003), which answers with the notification sound.
        list.performItemClick(null, 1, 1);
        android.content.Intent picker = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("android.intent.action.RINGTONE_PICKER", picker.getAction());
        android.net.Uri tone = android.provider.Settings.System.DEFAULT_NOTIFICATION_URI;
        // The answer uses the platform's picked-ringtone extra key, and the URI is stored as its
        // string form.
        Shadows.shadowOf(activity).receiveResult(picker,
                Activity.RESULT_OK, new android.content.Intent().putExtra("android.intent.extra.ringtone.PICKED_URI", tone));
        assertEquals(tone.toString(), prefs().getString("preferences_alerts_ringtone", null));
    }

    @Test
    public void weatherSettingsStoreTheForecastSwitch() {
        Activity activity = openScreen(WeatherSettingsActivity.class);
        ListView list = activity.findViewById(android.R.id.list);
        list.performItemClick(null, 0, 0);
        assertTrue(prefs().getBoolean("preferences_weather", false));
    }

    @Test
    public void defaultReminderRowsStoreAPickAndACustomTime() {
        DefaultReminderSettingActivity activity = openScreen(DefaultReminderSettingActivity.class);
        ListView list = activity.findViewById(android.R.id.list);
        list.performItemClick(null, 0, 0);
        android.app.AlertDialog choices = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Position 3 stores "10".
        choices.getListView().performItemClick(null, 3, 3);
        assertEquals("10", prefs().getString("preferences_default_reminder", null));
        // "Customize" (the last choice) asks for a time: 2 hours is stored as 120 minutes and listed.
        list.performItemClick(null, 0, 0);
        choices = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        choices.getListView().performItemClick(null, 8, 8);
        // Idles the looper so that the custom dialog opened by the choice is showing before it is
        // fetched.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.app.AlertDialog custom = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) custom.findViewById(com.samsung.android.calendar.R.id.reminder_custom_value)).setText("2");
        ((android.widget.Spinner) custom.findViewById(com.samsung.android.calendar.R.id.reminder_custom_unit)).setSelection(1);
        custom.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("120", prefs().getString("preferences_default_reminder", null));
    }

    @Test
    public void aboutTellsOfANewerVersionAndOpensItsStorePage() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.net.ConnectivityManager cm = app.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities internet = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(internet).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Gives the active network internet capability, which makes the About screen treat the
        // device as online.
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
        // Server version 2 is what the screen compares with the installed app.
        prefs().edit().putInt("app_server_version", 2).commit();
        Activity about = openScreen(com.android.calendar.settings.ui.AboutCalendarActivity.class);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.widget.TextView available = about.findViewById(com.samsung.android.calendar.R.id.about_calendar_available);
        assertEquals("A new version is available.", available.getText().toString());
        assertTrue(prefs().getBoolean("preferences_about_calendar", false));
        about.findViewById(com.samsung.android.calendar.R.id.about_calendar_update_button).performClick();
        assertEquals("market://details?id=" + app.getPackageName(),
                Shadows.shadowOf(about).getNextStartedActivity().getDataString());
        // Offline, the same button offers a retry instead.
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), null);
        // With null capabilities on the active network, a newly opened About screen is offline.
        Activity offline = openScreen(com.android.calendar.settings.ui.AboutCalendarActivity.class);
        assertEquals("Retry", ((android.widget.Button) offline.findViewById(
                com.samsung.android.calendar.R.id.about_calendar_update_button)).getText().toString());
    }

    @Test
    public void oldListChooserStoresThePickedReminder() {
        // The current value "0" is index 1 of entry_values {"-1", "0", "10"}, so "On time" starts
        // checked.
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(),
                com.android.calendar.settings.ui.PreferenceListActivity.class)
                .putExtra("title", "Events").putExtra("prefs", "com.android.calendar_preferences")
                .putExtra("key", "preferences_default_reminder").putExtra("value", "0")
                .putExtra("entries", new CharSequence[]{"None", "On time", "10 minutes"})
                .putExtra("entry_values", new CharSequence[]{"-1", "0", "10"})
                .putExtra("set_value", true).putExtra("locale", java.util.Locale.getDefault().toString());
        Activity chooser = Robolectric.buildActivity(com.android.calendar.settings.ui.PreferenceListActivity.class, intent).setup().get();
        // The chooser's list is the first child of its content view.
        ListView list = (ListView) ((android.view.ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, list.getCheckedItemPosition());
        // Picking position 2 stores its entry value "10" under the given key and finishes the
        // chooser.
        list.performItemClick(null, 2, 2);
        assertEquals("10", prefs().getString("preferences_default_reminder", null));
        assertTrue(chooser.isFinishing());
    }
}
