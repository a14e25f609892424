/*
 * Opens DateTimePickerDialog through its builder with a start and an end one hour apart, then
 * checks what reaches the callback. The callback stores the resulting DateTimeModel in result,
 * which stays null unless the positive button is clicked. The fragment is looked up by its tag
 * after the looper is idled, and its datePicker, timePicker, alertDialog and datePickerContainer
 * fields are driven directly. Opening again while one dialog is shown returns the same fragment.
 * Switching the time picker's text entry on and then off at once leaves the date picker visible.
 */
package calendar.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.calendar.time.CalendarTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DateTimePickerDialogTest {

    private DateTimeModel result;

    private DateTimePickerDialog open(FragmentActivity activity, boolean showTime) {
        CalendarTime start = new CalendarTime("UTC");
        // The start and end differ only in the third argument, by one, and the first test's
        // assertion shows the end one hour after the start.
        start.setDateTime(0, 0, 9, 18, 11, 2026);
        CalendarTime end = new CalendarTime("UTC");
        end.setDateTime(0, 0, 10, 18, 11, 2026);
        // show commits a fragment transaction that the idle below carries out; the callback only
        // records the model.
        new DateTimePickerDialog.DateTimeDialogBuilder(activity).setStartDate(start).setEndDate(end)
                .setShowTimePicker(showTime).setCallback(model -> result = model).show();
        ShadowLooper.idleMainLooper();
        return (DateTimePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("Calendar$DateTimePickerDialog");
    }

    /** A date and time set on the start tab reach the listener; the end keeps the event's length. */
    @Test
    public void theSetDateAndTimeReachTheListener() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DateTimePickerDialog dialog = open(activity, true);
        // Month 11 is the last month, because months are zero-based.
        dialog.datePicker.updateDate(2026, 11, 24);
        dialog.timePicker.setHour(14);
        dialog.timePicker.setMinute(30);
        dialog.alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(result);
        CalendarTime start = result.getStartTimeCopy();
        assertEquals(2026, start.getYear());
        assertEquals(11, start.getMonth());
        assertEquals(24, start.getMonthDay());
        assertEquals(14, start.getHour());
        assertEquals(30, start.getMinute());
        // The end follows the start and keeps the one-hour gap, so a start of 14:30 gives an end
        // of 15:30.
        assertEquals(start.normalize() + 3_600_000L, result.getEndTimeCopy().normalize());
    }

    /** Discard hands nothing to the listener, and a second dialog is not opened over the first. */
    @Test
    public void discardGivesNothing() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DateTimePickerDialog dialog = open(activity, true);
        // Opening a second time while the first dialog is shown returns the same fragment, so no
        // second dialog is stacked on top.
        assertEquals(dialog, open(activity, true));
        dialog.alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(result);
    }

    /** Typing a time and leaving the text entry within half a second keeps the date picker shown. */
    @Test
    public void leavingTimeEntryAtOnceKeepsTheDatePicker() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DateTimePickerDialog dialog = open(activity, true);
        // Text entry is switched on and off back to back, and idling for one second lets any
        // delayed change to the date picker's visibility run before the check.
        dialog.timePicker.setEditTextMode(true);
        dialog.timePicker.setEditTextMode(false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, dialog.datePickerContainer.getVisibility());
    }
}
