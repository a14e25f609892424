/*
 * Runs the settings, calendar style and default calendar screens under a calendar provider rule,
 * with calendar read and write granted, and taps controls inside their bound rows. Rows are found
 * through SettingsSwitchRowsTest.row, which lays out the list so the row's view holder exists.
 * Covered are the style button, the update card shown from a stored flag, the event colour radios,
 * the title font size bar and the add account row.
 */
package com.samsung.android.app.calendar.view.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.preference.PreferenceFragmentCompat;

import com.samsung.android.app.calendar.activity.CalendarStyleActivity;
import com.samsung.android.app.calendar.activity.DefaultCalendarActivity;
import com.samsung.android.app.calendar.activity.SettingsActivity;
import com.samsung.android.calendar.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import settings.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingsCardRowsTest {
    @Rule
    public com.samsung.android.calendar.CalendarProviderRule calendar = new com.samsung.android.calendar.CalendarProviderRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("com.android.calendar_preferences", 0);

    /**
     * Runs before each test body, so every screen built in a test is set up with calendar access.
     */
    @Before
    public void grant() {
        shadowOf(app).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR");
    }

    private SettingsActivity settings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * Returns the bound row for the key after the fragment's list has been laid out.
     */
    private static View itemOf(PreferenceFragmentCompat fragment, String key) {
        return SettingsSwitchRowsTest.row(fragment.getListView(), key, fragment);
    }

    @Test
    public void styleRowButtonOpensTheCalendarStyleScreen() {
        SettingsActivity activity = settings();
        // The settings fragment sits in the extended toolbar content container.
        SettingsFragment fragment = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_extended_toolbar_content);
        View row = itemOf(fragment, "preferences_calendar_style");
        row.findViewById(R.id.change_calendar_style_button).performClick();
        assertEquals(CalendarStyleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateCardShowsWhileANewerVersionIsKnownAndLaterClosesIt() {
        // With no closed_preferences flag stored, the update card is hidden.
        SettingsFragment hidden = (SettingsFragment) settings().getSupportFragmentManager().findFragmentById(R.id.fragment_extended_toolbar_content);
        assertFalse(hidden.findPreference("preferences_update_card").isVisible());
        // Writing closed_preferences_show_update_card as true before building a second activity
        // makes the card visible there.
        app.getSharedPreferences("closed_preferences", 0).edit().putBoolean("closed_preferences_show_update_card", true).commit();
        SettingsActivity activity = settings();
        SettingsFragment fragment = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_extended_toolbar_content);
        View card = itemOf(fragment, "preferences_update_card");
        card.findViewById(R.id.update_card_button).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The update button opens the market URI for the app's own package.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        card.findViewById(R.id.update_card_later_button).performClick();
        // "Later" writes false to the flag and hides the card at once in the same fragment.
        assertFalse(app.getSharedPreferences("closed_preferences", 0).getBoolean("closed_preferences_show_update_card", true));
        assertFalse(fragment.findPreference("preferences_update_card").isVisible());
    }

    /**
     * Builds the calendar style screen and returns its fragment from the same container id.
     */
    private PreferenceFragmentCompat styleScreen() {
        CalendarStyleActivity activity = Robolectric.buildActivity(CalendarStyleActivity.class).setup().get();
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_extended_toolbar_content);
    }

    @Test
    public void tappedEventColourIsStoredAndTheOthersAreCleared() {
        PreferenceFragmentCompat fragment = styleScreen();
        EventColorPreference colour = fragment.findPreference("preferences_event_color");
        View row = itemOf(fragment, "preferences_event_color");
        // Nothing stored yet: the muted choice is shown.
        assertTrue(colour.mutedRadio.isChecked());
        // Tapping the bright container stores "2" and moves the check from muted to bright,
        // leaving one radio checked.
        row.findViewById(R.id.event_color_bright_container).performClick();
        assertEquals("2", prefs.getString("preferences_event_color", null));
        assertTrue(colour.brightRadio.isChecked());
        assertFalse(colour.mutedRadio.isChecked());
        // Obtains an empty info for the container to fill in.
        android.view.accessibility.AccessibilityNodeInfo info = android.view.accessibility.AccessibilityNodeInfo.obtain();
        colour.brightlContainer.onInitializeAccessibilityNodeInfo(info);
        // The container's description joins the selected state, the choice label and the role.
        assertEquals("Selected, Bright, Radio button", info.getContentDescription().toString());
    }

    @Test
    public void storedColourOutsideTheFourChoicesChecksNone() {
        // "7" matches none of the four choices, so no radio is checked.
        prefs.edit().putString("preferences_event_color", "7").commit();
        PreferenceFragmentCompat fragment = styleScreen();
        EventColorPreference colour = fragment.findPreference("preferences_event_color");
        // The row is fetched only to bind it before the radios are read.
        itemOf(fragment, "preferences_event_color");
        assertFalse(colour.veryMutedRadio.isChecked() || colour.mutedRadio.isChecked()
                || colour.brightRadio.isChecked() || colour.veryBrightRadio.isChecked());
    }

    @Test
    public void titleSizeLabelsStepTheBarAndStopAtTheEnds() {
        PreferenceFragmentCompat fragment = styleScreen();
        EventTitleFontSizePreference size = fragment.findPreference("preferences_event_title_font_size");
        View row = itemOf(fragment, "preferences_event_title_font_size");
        // A phone starts one step below the middle.
        assertEquals(1, size.mEventTitleFontSizeSeekBar.getProgress());
        // From progress 1, tapping the large label steps up to 2 and stores "0". The stored value
        // is the progress minus 2, so progress 1 would store "-1".
        row.findViewById(R.id.event_title_font_size_large).performClick();
        assertEquals("0", prefs.getString("preferences_event_title_font_size", null));
        // Three steps down go from 2 to 1, then 0, then stay at 0, so the bar stops at its end and
        // stores 0 - 2 = "-2".
        size.updateSeekBar(false);
        size.updateSeekBar(false);
        size.updateSeekBar(false);
        assertEquals(0, size.mEventTitleFontSizeSeekBar.getProgress());
        assertEquals("-2", prefs.getString("preferences_event_title_font_size", null));
    }

    /**
     * The sw800dp qualifier gives Robolectric a tablet-sized screen, where the default index is 2,
     * the middle.
     */
    @Test
    @Config(qualifiers = "sw800dp")
    public void tabletTitleSizeStartsInTheMiddle() {
        PreferenceFragmentCompat fragment = styleScreen();
        EventTitleFontSizePreference size = fragment.findPreference("preferences_event_title_font_size");
        itemOf(fragment, "preferences_event_title_font_size");
        assertEquals(2, size.getFontSizeIndex());
    }

    @Test
    public void addAccountRowIsReadAsAButtonAndOpensAccountSettings() {
        DefaultCalendarActivity activity = Robolectric.buildActivity(DefaultCalendarActivity.class).setup().get();
        // The default calendar screen's fragment is read straight from its settingsFragment field.
        View row = itemOf(activity.settingsFragment, "preferences_add_account");
        // The title's description includes the role, so it is announced as a button.
        assertEquals("Add account, Button", row.findViewById(R.id.add_account_title).getContentDescription().toString());
        row.performClick();
        // A tap anywhere on the row opens the system add-account settings.
        assertEquals("android.settings.ADD_ACCOUNT_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }
}
