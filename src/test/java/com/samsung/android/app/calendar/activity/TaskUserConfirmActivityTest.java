/*
 * Tests TaskUserConfirmActivity's dialog and its result. CalendarProviderRule backs the calendar
 * content URI the first test writes a tasks account to. shownDialog idles the looper and takes the
 * latest dialog. The first test checks the Exchange message and a yes answer. The second checks
 * the plain message and a no answer, then a screen that is paused without any answer.
 */
package com.samsung.android.app.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.calendar.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The task confirmation: its dialog names the Exchange account when one syncs tasks; the answer is the screen's result. */
@RunWith(RobolectricTestRunner.class)
public class TaskUserConfirmActivityTest {
    /**
     * A new rule instance per test, so an account inserted in one test is not present in the
     * other.
     */
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    /**
     * Idles the main looper first so a dialog shown through posted work exists before it is
     * fetched.
     */
    private AlertDialog shownDialog() {
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void yesWithAnExchangeAccountGivesOk() {
        ContentValues values = new ContentValues();
        // An account row of the Exchange type in TasksAccounts is what switches the dialog to the
        // EAS message.
        values.put("_sync_account", "me@work.example");
        values.put("_sync_account_type", "com.samsung.android.exchange");
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(Uri.parse("content://com.android.calendar/TasksAccounts"), values);
        TaskUserConfirmActivity activity = Robolectric.buildActivity(TaskUserConfirmActivity.class).setup().get();
        AlertDialog dialog = shownDialog();
        assertEquals(activity.getString(R.string.task_user_confirm_message_eas),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // Yes finishes the screen with RESULT_OK.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
    }

    @Test
    public void noAnswerOrLeavingGivesCancelled() {
        // No account is inserted here, so the plain message must show.
        ActivityController<TaskUserConfirmActivity> controller = Robolectric.buildActivity(TaskUserConfirmActivity.class).setup();
        AlertDialog dialog = shownDialog();
        assertEquals(controller.get().getString(R.string.task_user_confirm_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // No finishes the screen with RESULT_CANCELED.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(controller.get()).getResultCode());

        // A screen left by a pause without an answer also finishes, with the same cancelled
        // result.
        ActivityController<TaskUserConfirmActivity> left = Robolectric.buildActivity(TaskUserConfirmActivity.class).setup();
        left.pause();
        assertTrue(left.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(left.get()).getResultCode());
    }
}
