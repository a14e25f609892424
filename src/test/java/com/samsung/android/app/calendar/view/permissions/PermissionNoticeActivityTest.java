/*
 * Checks the two buttons of the first-launch permission notice. Continue writes false to the
 * first-launch preference, starts the day list with the launch extras and finishes. Cancel only
 * finishes and leaves the preference as it was.
 */
package com.samsung.android.app.calendar.view.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.samsung.android.app.calendar.view.daily.DailyActivity;
import com.samsung.android.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import preference.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class PermissionNoticeActivityTest {
    /**
     * Read through PreferenceUtils with a default of TRUE, so an unset key counts as still being
     * the first launch.
     */
    private static final String FIRST_LAUNCH = "preference_key_is_first_launch";

    @Test
    public void continueEndsTheFirstLaunchAndForwardsTheLaunchToTheDayList() {
        // The new-task flag is added so the test can check that it is not passed on to the
        // forwarded intent.
        Intent launch = new Intent().putExtra("extra_event_id", 7L).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PermissionNoticeActivity notice = Robolectric.buildActivity(PermissionNoticeActivity.class, launch).setup().get();
        notice.findViewById(R.id.continue_button).performClick();
        Intent started = shadowOf(notice).getNextStartedActivity();
        assertEquals(DailyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(7L, started.getLongExtra("extra_event_id", -1));
        // The flag is stripped while the event id extra is kept.
        assertEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // Reading false against a default of TRUE shows the value was actually written.
        assertFalse(PreferenceUtils.getBoolean(notice, FIRST_LAUNCH, Boolean.TRUE));
        assertTrue(notice.isFinishing());
    }

    @Test
    public void cancelOnlyClosesAndTheNoticeMayComeAgain() {
        PermissionNoticeActivity notice = Robolectric.buildActivity(PermissionNoticeActivity.class, new Intent()).setup().get();
        notice.findViewById(R.id.cancel_button).performClick();
        assertNull(shadowOf(notice).getNextStartedActivity());
        // Still TRUE, so the notice would show again on a later launch.
        assertTrue(PreferenceUtils.getBoolean(notice, FIRST_LAUNCH, Boolean.TRUE));
        assertTrue(notice.isFinishing());
    }
}
