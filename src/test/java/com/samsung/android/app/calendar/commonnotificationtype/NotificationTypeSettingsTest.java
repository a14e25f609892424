/*
 * Opens the notification style screen and its ringtone picker under Robolectric and changes
 * choices by clicks and key events. The results are read back from shared preferences or from the
 * preference content provider. Tests first write the stored style or volume so the screen starts
 * in a known state. The selection preference exposes its buttons, containers and previews as
 * fields, which the tests both click and compare against freshly bound rows.
 */
package com.samsung.android.app.calendar.commonnotificationtype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.RadioButton;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.calendar.commonnotificationtype.activity.NotificationTypeSettingsActivity;
import com.samsung.android.app.calendar.commonnotificationtype.activity.RingtonePickerActivity;
import com.samsung.android.app.calendar.commonnotificationtype.view.notificationtype.NotificationTypeSelectPreference;
import com.samsung.android.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import notificationtype.NotificationTypeFragment;
import ringtone.RingtonePickerFragment;

@RunWith(RobolectricTestRunner.class)
public class NotificationTypeSettingsTest {
    @org.junit.Rule
    public com.samsung.android.calendar.CalendarProviderRule calendar = new com.samsung.android.calendar.CalendarProviderRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is MODE_PRIVATE. readType is handed this same preferences object, so values committed
     * here fix the starting style.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("com.android.calendar_preferences", 0);

    private NotificationTypeFragment openStyles() {
        NotificationTypeSettingsActivity activity = Robolectric.buildActivity(NotificationTypeSettingsActivity.class).setup().get();
        // Idling lets the fragment transaction commit before findFragmentById looks for the
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return (NotificationTypeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_extended_toolbar_content);
    }

    private String providerValue(String key) {
        // The key itself is passed as the selection string, and the value is read from column 0 of
        // the first row.
        try (Cursor c = app.getContentResolver().query(Uri.parse("content://com.sec.android.calendar.preference/Preference"),
                null, key, null, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    @Test
    public void choosingAStyleIsStoredAndReadBack() {
        prefs.edit().putString("preferences_notification_type_settings", "0").commit();
        NotificationTypeFragment fragment = openStyles();
        NotificationTypeSelectPreference select = fragment.findPreference(NotificationTypeFragment.KEY_SELECT);
        // A stored "0" shows as the weak choice. Together with the later asserts, 0, 1 and 2 map
        // to weak, moderate and strong.
        assertTrue(select.weakButton.isChecked());
        // Tapping the row container, not the radio button, is enough to select a style.
        select.strongContainer.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The new choice is visible through the preference provider, not only through the
        // preferences file.
        assertEquals("2", providerValue("preferences_notification_type_settings"));
        assertTrue(select.strongButton.isChecked());
        assertFalse(select.weakButton.isChecked());
        // A second style replaces the first; tapping the chosen one again changes nothing.
        select.moderateButton.performClick();
        // The button click has already made moderate the choice, so this container click is the
        // repeat tap.
        select.moderateContainer.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", prefs.getString("preferences_notification_type_settings", null));
        assertFalse(select.strongButton.isChecked());
    }

    @Test
    public void aNewRowShowsTheChosenStyle() {
        prefs.edit().putString("preferences_notification_type_settings", "2").commit();
        NotificationTypeFragment fragment = openStyles();
        NotificationTypeSelectPreference select = fragment.findPreference(NotificationTypeFragment.KEY_SELECT);
        RecyclerView list = fragment.getListView();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // The adapter position comes from PreferencePositionCallback, so the row is created with
        // that preference's own view type.
        int position = ((PreferenceGroup.PreferencePositionCallback) adapter).getPreferenceAdapterPosition(select);
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        // After binding, the preference's preview field refers to the view in the newly bound row,
        // so the preference follows its latest bound views.
        assertSame(row.itemView.findViewById(R.id.notification_type_preview_strong), select.strongPreview);
        assertTrue(((RadioButton) row.itemView.findViewById(R.id.notification_type_checkbox_strong)).isChecked());
    }

    @Test
    public void unknownStoredStyleReadsAsPopUp() {
        prefs.edit().putString("preferences_notification_type_settings", "7").commit();
        // An out-of-range number and a non-numeric string both fall back to 1, the value that the
        // moderate choice stores.
        assertEquals(1, NotificationTypeFragment.readType(prefs));
        prefs.edit().putString("preferences_notification_type_settings", "loud").commit();
        assertEquals(1, NotificationTypeFragment.readType(prefs));
    }

    @Test
    public void soundRowOpensThePickerWhoseVolumeKeysMoveTheStoredLevel() {
        NotificationTypeFragment fragment = openStyles();
        Preference sound = fragment.findPreference(NotificationTypeFragment.KEY_SOUND);
        sound.performClick();
        // The sound row starts the picker through an intent. That intent is reused to build the
        // picker, so its extras reach it.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(RingtonePickerActivity.class.getName(), open.getComponent().getClassName());

        // The level starts at 0 so the bottom edge is tested first.
        prefs.edit().putInt(RingtonePickerFragment.KEY_VOLUME, 0).commit();
        RingtonePickerActivity picker = Robolectric.buildActivity(RingtonePickerActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        // Volume down at level 0 leaves 0: the level does not go below the bottom.
        assertEquals(0, prefs.getInt(RingtonePickerFragment.KEY_VOLUME, -1));
        picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // Two key-down events raise the level from 0 to 2. The key-up in between does not count.
        assertEquals(2, prefs.getInt(RingtonePickerFragment.KEY_VOLUME, -1));
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
    }
}
