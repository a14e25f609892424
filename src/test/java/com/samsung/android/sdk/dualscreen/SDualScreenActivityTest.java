/*
 * Checks SDualScreenActivity on a framework without dual-screen support. A wrapped activity cannot
 * be coupled and reports DualScreen.UNKNOWN with display id -1. getTaskInfo rejects -1 with
 * IllegalArgumentException but returns null for id 3.
 */
package com.samsung.android.sdk.dualscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SDualScreenActivityTest {
    @Test
    public void stockFrameworkHasNoDualScreenAndBadTaskIdsAreRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDualScreenActivity dual = new SDualScreenActivity(activity);
        assertFalse(dual.canBeCoupled());
        assertEquals(SDualScreenActivity.DualScreen.UNKNOWN, dual.getScreen());
        assertEquals(-1, SDualScreenActivity.DualScreen.UNKNOWN.getDisplayId());
        Intent intent = new Intent("x");
        // assertSame rather than assertEquals: makeIntent must hand back the very Intent object it
        // was given, not a copy.
        assertSame(intent, SDualScreenActivity.makeIntent(activity, intent, SDualScreenActivity.DualScreen.SUB, 0));
        assertThrows(IllegalArgumentException.class, () -> SDualScreenActivity.getTaskInfo(-1));
        assertEquals(null, SDualScreenActivity.getTaskInfo(3));
    }
}
