/*
 * Drives the hidden holiday settings screen through its two controls and checks what they store
 * and send. Clicking the auto update switch is expected to store true under the auto update
 * settings key. Clicking update now is expected to remove the stored check date and send the
 * update action to HolidayUpdateReceiver by explicit component.
 */
package com.android.calendar.common.holiday.china;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Switch;

import com.samsung.android.calendar.R;
import com.samsung.android.libcalendar.common.holidays.HolidayUpdateReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import common.AppTrace;
import prefs.PreferenceHelper;

/** The hidden holiday settings store the auto update switch and start an update now. */
@RunWith(RobolectricTestRunner.class)
public class HolidayHiddenSettingActivityTest {
    @Test
    public void theSwitchIsStoredAndUpdateNowClearsTheCheckDatesAndSendsTheUpdate() {
        HolidayHiddenSettingActivity activity = Robolectric.buildActivity(HolidayHiddenSettingActivity.class).setup().get();
        Switch autoUpdate = activity.findViewById(R.id.holiday_auto_update_switch);
        // A fresh preference store leaves the switch off, so a single click turns it on.
        assertFalse(autoUpdate.isChecked());
        autoUpdate.performClick();
        assertTrue(AppTrace.getPreferences(activity).getBoolean("preferences_china_holiday_auto_update_settings", false));

        // Seeded first so the test can see update now remove the key rather than find it merely
        // unset.
        PreferenceHelper.putInt(activity, "preferences_legal_holiday_auto_update_check_date", 2461000);
        activity.findViewById(R.id.holiday_update_now).performClick();
        assertFalse(PreferenceHelper.getPreferences(activity).contains("preferences_legal_holiday_auto_update_check_date"));
        // get(0) assumes the update is the first broadcast the application recorded during this
        // test.
        Intent sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.samsung.android.calendar.holiday.UPDATE_HOLIDAY", sent.getAction());
        // The intent names the receiver class, so the component is checked as well as the action.
        assertEquals(HolidayUpdateReceiver.class.getName(), sent.getComponent().getClassName());
    }
}
