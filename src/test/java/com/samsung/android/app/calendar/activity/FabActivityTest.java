/*
 * Covers the chooser opened by the main screen's add button: openChooser clicks the button and
 * builds the chooser from the intent it started. The chooser's result goes back to the main screen
 * by hand, and the main screen then starts the editor. A boolean extra marks a reminder choice,
 * and pressing back leaves no result.
 */
package com.samsung.android.app.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.calendar.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The add button's chooser: its choice goes back to the main screen, which opens the editor for an event. */
@RunWith(RobolectricTestRunner.class)
public class FabActivityTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    private static FabActivity openChooser(MainActivity main) {
        // The chooser is started for a result, so its intent is taken from the application's queue
        // of started activities and checked for the chooser class.
        main.findViewById(R.id.floating_action_button).performClick();
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FabActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(FabActivity.class, started).setup().get();
    }

    @Test
    public void eventChoiceOpensTheEditorAndReminderChoiceIsReturned() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FabActivity chooser = openChooser(main);
        chooser.findViewById(R.id.fab_primary).performClick();
        // Moves the looper clock 500 ms so delayed work posted by the click can run before
        // finishing is checked.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ShadowActivity shadow = Shadows.shadowOf(chooser);
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The default passed here is true, so the check only passes if the extra is present and
        // set to false.
        assertFalse(shadow.getResultIntent().getBooleanExtra("fab_activity_is_reminder", true));

        // Robolectric does not send results between activities, so the chooser's code and intent
        // are handed to the main screen against the request it made.
        Shadows.shadowOf(main).receiveResult(Shadows.shadowOf(main).peekNextStartedActivityForResult().intent,
                shadow.getResultCode(), shadow.getResultIntent());
        // An event choice makes the main screen open the detail screen in insert mode.
        Intent editor = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, editor.getAction());
        assertEquals(DetailActivity.class.getName(), editor.getComponent().getClassName());

        FabActivity second = openChooser(main);
        second.findViewById(R.id.fab_secondary_text).performClick();
        // The default here is false, so the reminder choice must set the extra to true; the result
        // is read without idling because it is set before any delayed finish.
        assertTrue(Shadows.shadowOf(second).getResultIntent().getBooleanExtra("fab_activity_is_reminder", false));
    }

    @Test
    public void backLeavesWithoutAChoice() {
        FabActivity chooser = Robolectric.buildActivity(FabActivity.class).setup().get();
        // Back finishes with RESULT_CANCELED and no result intent, so the caller can tell it apart
        // from both choices.
        chooser.onBackPressed();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(chooser).getResultCode());
        assertNull(Shadows.shadowOf(chooser).getResultIntent());
    }
}
