/*
 * Tests SelectReminderItemActivity, a picker launched with extras for the allowed methods, preset
 * reminder minutes, the current choice and a locale. A picked row comes back as minutes in
 * extra_reminder_item_value with RESULT_OK. A custom count and unit are turned into minutes. When
 * the locale extra differs from the default, the activity finishes with RESULT_CANCELED.
 */
package com.android.calendar.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.samsung.android.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SelectReminderItemActivityTest {

    /**
     * The presets 0, 10, 30 and 60 minutes become four rows. The value 10 with method 1 is the
     * current reminder, and extra_is_new_reminder false marks it as an existing reminder.
     */
    private static Intent picker(String locale) {
        return new Intent().putExtra("locale", locale)
                .putIntegerArrayListExtra("extra_method_value", new ArrayList<>(Arrays.asList(1, 2)))
                .putIntegerArrayListExtra("extra_reminder_value", new ArrayList<>(Arrays.asList(0, 10, 30, 60)))
                .putExtra("extra_reminder_item_value", 10).putExtra("extra_reminder_method_value", 1)
                .putExtra("extra_is_new_reminder", false);
    }

    @Test
    public void aPickedReminderIsReturned() {
        Activity activity = Robolectric.buildActivity(SelectReminderItemActivity.class,
                picker(Locale.getDefault().toString())).setup().get();
        ListView list = activity.findViewById(R.id.reminder_list);
        // rows: none, on time, 10 min, 30 min, 1 hour, customize
        assertEquals(6, list.getAdapter().getCount());
        // Position 3 is the 30 min row, after none at 0, on time at 1 and 10 min at 2.
        list.performItemClick(null, 3, 3);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals(30, Shadows.shadowOf(activity).getResultIntent().getIntExtra("extra_reminder_item_value", -1));
    }

    @Test
    public void aCustomCountIsTurnedIntoMinutes() {
        Activity activity = Robolectric.buildActivity(SelectReminderItemActivity.class,
                picker(Locale.getDefault().toString())).setup().get();
        ListView list = activity.findViewById(R.id.reminder_list);
        // Position 5, the last row, opens the custom count dialog.
        list.performItemClick(null, 5, 5);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText("2");
        ((android.widget.Spinner) dialog.findViewById(R.id.reminder_spinner)).setSelection(1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the result set by the button click is in place before it is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(120, Shadows.shadowOf(activity).getResultIntent().getIntExtra("extra_reminder_item_value", -1));
    }

    @Test
    public void anotherLocaleThanTheCallersClosesWithoutAnswer() {
        // xx_YY differs from the default locale string, so the activity closes at once with no
        // answer.
        Activity activity = Robolectric.buildActivity(SelectReminderItemActivity.class, picker("xx_YY")).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(activity).getResultCode());
    }
}
