/*
 * Opens DatePickerDialogFragment through showDatePicker on a new activity and checks the date its
 * listener receives. The fragment is found by its tag once the main looper has committed the
 * transaction, and then its dialog's picker is set and its buttons are clicked. Months are
 * zero-based, a starting year outside the picker's range is clamped, and the negative button does
 * not call the listener.
 */
package calendar.picker;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;
import androidx.picker.widget.SeslDatePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DatePickerDialogFragmentTest {
    /**
     * Holds the year, month and day that the listener receives; values left at zero mean the
     * listener was not called, which works here because no test picks year 0.
     */
    private final int[] picked = new int[3];

    private DatePickerDialogFragment show(int year, int month, int day) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The theme is set before the dialog is shown, so the dialog inflates under an AppCompat
        // theme.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        DatePickerDialogFragment.showDatePicker(activity, (view, y, m, d) -> {
            picked[0] = y;
            picked[1] = m;
            picked[2] = d;
        }, year, month, day, 0);
        // Idling commits the pending fragment transaction, so findFragmentByTag can see the
        // dialog.
        ShadowLooper.idleMainLooper();
        return (DatePickerDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Calendar$DatePickerDialog");
    }

    @Test
    public void savePassesThePickedDate() {
        DatePickerDialogFragment fragment = show(2026, 11, 18);
        SeslDatePicker picker = fragment.dialog.getDatePicker();
        assertEquals(2026, picker.getYear());
        // Month 0 is the first month, and after the positive button the listener must receive
        // exactly 2027, 0 and 5.
        fragment.dialog.updateDate(2027, 0, 5);
        fragment.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2027, picked[0]);
        assertEquals(0, picked[1]);
        assertEquals(5, picked[2]);
    }

    @Test
    public void yearOutsideTheRangeIsClampedAndDiscardSavesNothing() {
        DatePickerDialogFragment fragment = show(2040, 2, 1);
        // A requested year of 2040 opens the picker at 2036, the clamped year this assertion
        // expects.
        assertEquals(2036, fragment.dialog.getDatePicker().getYear());
        fragment.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The negative button leaves picked[0] at its initial 0.
        assertEquals(0, picked[0]);
    }
}
