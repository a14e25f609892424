/*
 * Checks that the account receiver clears the stored account validation flag on a sign-out
 * broadcast and leaves it alone for other actions. Each test first sets the flag to true, then
 * reads it back with a default opposite to the expected value. A missing key therefore fails the
 * check just as a wrong stored value would.
 */
package com.android.calendar.common.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.android.calendar.CalendarUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SamsungAccountReceiverTest {
    private static final String KEY = "preferences_samsung_account_validation";

    @Test
    public void signOutClearsTheAccountValidation() {
        Application app = RuntimeEnvironment.getApplication();
        CalendarUtils.setBooleanPreference(app, KEY, true);

        // Sent as a package-scoped broadcast, so the receiver's registration for the sign-out
        // action is part of what is tested; idling the main looper delivers it.
        app.sendBroadcast(new Intent("osp.signin.SAMSUNG_ACCOUNT_SIGNOUT").setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();

        assertFalse(CalendarUtils.getBooleanPreference(app, KEY, true));
    }

    @Test
    public void otherActionsLeaveItAlone() {
        Application app = RuntimeEnvironment.getApplication();
        CalendarUtils.setBooleanPreference(app, KEY, true);

        // Called directly with the sign-in action, so only the receiver's own action check decides
        // whether the flag changes.
        new SamsungAccountReceiver().onReceive(app, new Intent("osp.signin.SAMSUNG_ACCOUNT_SIGNIN"));

        assertTrue(CalendarUtils.getBooleanPreference(app, KEY, false));
    }
}
