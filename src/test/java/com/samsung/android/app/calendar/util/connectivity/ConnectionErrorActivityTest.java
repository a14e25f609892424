/*
 * Takes the connection error activity through its full lifecycle and checks that a click on its OK
 * button finishes it.
 */
package com.samsung.android.app.calendar.util.connectivity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.samsung.android.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ConnectionErrorActivityTest {
    @Test
    public void okClosesTheScreen() {
        ActivityController<ConnectionErrorActivity> controller =
                Robolectric.buildActivity(ConnectionErrorActivity.class).setup();
        ConnectionErrorActivity activity = controller.get();
        // Checking before the click shows that finishing comes from the button and not from setup.
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btnOk).performClick();

        assertTrue(activity.isFinishing());
    }
}
