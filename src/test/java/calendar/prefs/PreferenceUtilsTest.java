/*
 * Checks that applying the default preferences writes only keys that are not yet stored. It also
 * checks that a second application does not restore a key removed after the first one. Both tests
 * work on the object returned by getPreferences.
 */
package calendar.prefs;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void defaultsFillOnlyTheSettingsNotYetStored() {
        SharedPreferences prefs = PreferenceUtils.getPreferences(context);
        // A non-default value is stored first, so the test can tell a kept value from an
        // overwritten one.
        prefs.edit().putString("preferences_month_views", "2").commit();

        PreferenceUtils.applyDefaultValues(context);

        assertEquals("2", prefs.getString("preferences_month_views", null));
        assertEquals("1", prefs.getString("preferences_today_tz", null));
    }

    @Test
    public void defaultsAreAppliedOnceOnly() {
        SharedPreferences prefs = PreferenceUtils.getPreferences(context);
        PreferenceUtils.applyDefaultValues(context);
        prefs.edit().remove("preferences_today_tz").commit();

        PreferenceUtils.applyDefaultValues(context);

        assertEquals(null, prefs.getString("preferences_today_tz", null));
    }
}
