/*
 * Drives two older settings screens through Robolectric. One is a list chooser opened with an
 * intent naming the preferences file, key, current value, and the entries with their values. The
 * other is an edge settings screen with a row that toggles hiding content. Each test reads the
 * shared preferences file afterwards to see what the screen wrote.
 */
package com.android.calendar.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.android.calendar.preference.PreferenceListActivity;
import com.android.calendar.settings.ui.EdgeCalendarSettingActivity;
import com.samsung.android.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class OldSettingsScreensTest {
    /**
     * The current value "1" is the second entry value, so the list opens with position 1 checked.
     * The locale extra records which locale the intent was built for.
     */
    private static Intent choose(Context context, String locale) {
        return new Intent(context, PreferenceListActivity.class).putExtra("title", "Colour")
                .putExtra("prefs", "com.android.calendar_preferences").putExtra("key", "preferences_event_color")
                .putExtra("value", "1").putExtra("entries", new CharSequence[]{"Soft", "Bright"})
                .putExtra("entry_values", new CharSequence[]{"0", "1"}).putExtra("set_value", true)
                .putExtra("locale", locale);
    }

    @Test
    public void listChooserStoresThePickedValueAndHandsItBack() {
        Context context = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(PreferenceListActivity.class,
                choose(context, Locale.getDefault().toString())).setup().get();
        ListView list = activity.findViewById(R.id.preference_list);
        assertEquals(1, list.getCheckedItemPosition());
        // Position 0 is Soft, whose stored value is "0".
        list.performItemClick(null, 0, 0);
        assertEquals("0", context.getSharedPreferences("com.android.calendar_preferences", 0)
                .getString("preferences_event_color", null));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // Opened for another locale than the device's, it closes without a choice.
        Activity stale = Robolectric.buildActivity(PreferenceListActivity.class, choose(context, "xx_XX")).setup().get();
        assertTrue(stale.isFinishing());
    }

    @Test
    public void edgeRowTurnsHidingContentOffAndOn() {
        Context context = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(EdgeCalendarSettingActivity.class).setup().get();
        // Each click flips the stored flag, and the first one leaves it false.
        activity.findViewById(R.id.hide_text_body).performClick();
        // Each read uses the default opposite to the expected value, so a key that was never
        // written fails the check too.
        assertFalse(context.getSharedPreferences("com.android.calendar_preferences", 0)
                .getBoolean("preferences_hide_content", true));
        activity.findViewById(R.id.hide_text_body).performClick();
        assertTrue(context.getSharedPreferences("com.android.calendar_preferences", 0)
                .getBoolean("preferences_hide_content", false));
    }
}
