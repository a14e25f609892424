/*
 * Tests CalendarColorPickerDialog with Robolectric. Each test shows the dialog in a
 * FragmentActivity with seven colours, black as the calendar colour and a selected colour it
 * chooses. It then clicks a swatch and checks which colours reach the listener, which swatch is
 * checked and whether the dialog has closed. The last test checks how the palette lays out its
 * rows.
 */
package com.android.calendar.colorpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TableRow;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarColorPickerDialogTest {
    private static final int[] COLORS = {0xFFD32F2F, 0xFFBA68C8, 0xFF81D4FA, 0xFF1976D2, 0xFF26A69A, 0xFF00E676, 0xFF388E3C};
    /**
     * Collects every colour the listener reports; JUnit makes a new test instance for each test,
     * so the list starts empty each time.
     */
    private final List<Integer> picked = new ArrayList<>();

    private CalendarColorPickerDialog show(int selected) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The black value shows up as the first swatch, as the last test asserts.
        CalendarColorPickerDialog dialog = CalendarColorPickerDialog.newInstance(7L,
                (position, color) -> picked.add(color), true, COLORS, null, selected, 0xFF000000, 1);
        dialog.show(activity.getSupportFragmentManager(), "color");
        // Runs the show transaction now, so the palette exists when the test reads it.
        activity.getSupportFragmentManager().executePendingTransactions();
        return dialog;
    }

    @Test
    public void pickingAnotherColourReportsItAndClosesTheDialog() {
        CalendarColorPickerDialog dialog = show(COLORS[0]);
        // Child 0 holds the calendar colour, so every palette colour sits one place later: child 3
        // is COLORS[2].
        ColorPickerSwatch third = (ColorPickerSwatch) ((TableRow) dialog.palette.getChildAt(0)).getChildAt(3);

        third.performClick();
        // Advances the main looper by one second, so any work posted with a delay up to then has
        // run before the checks.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        assertEquals(List.of(COLORS[2]), picked);
        assertTrue(third.isChecked());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void pickingAColourWhenNoneIsCheckedClosesTheDialog() {
        // The selected colour is not in the palette, so no swatch starts checked.
        CalendarColorPickerDialog dialog = show(0xFF123456);
        ColorPickerSwatch third = (ColorPickerSwatch) ((TableRow) dialog.palette.getChildAt(0)).getChildAt(3);

        third.performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        assertTrue(third.isChecked());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void pickingTheCurrentColourKeepsTheDialogOpen() {
        CalendarColorPickerDialog dialog = show(COLORS[1]);
        // Child 2 is COLORS[1], the colour that is already selected.
        ColorPickerSwatch current = (ColorPickerSwatch) ((TableRow) dialog.palette.getChildAt(0)).getChildAt(2);

        current.performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        assertTrue(picked.isEmpty());
        assertTrue(dialog.isAdded());
    }

    @Test
    public void calendarColourComesFirstAndTheLastRowIsPadded() {
        CalendarColorPickerDialog dialog = show(COLORS[0]);
        ColorPickerPalette palette = dialog.palette;

        // portrait: 5 columns; calendar colour + 7 colours = one full row, then 3 swatches and 2 spacers
        assertEquals(2, palette.getChildCount());
        TableRow first = (TableRow) palette.getChildAt(0);
        TableRow last = (TableRow) palette.getChildAt(1);
        assertEquals(0xFF000000, ((ColorPickerSwatch) first.getChildAt(0)).getColor());
        assertEquals(5, last.getChildCount());
        // Eight swatches minus the five in the first row leave three, at indexes 0 to 2; index 3
        // is padding.
        assertTrue(last.getChildAt(2) instanceof ColorPickerSwatch);
        assertFalse(last.getChildAt(3) instanceof ColorPickerSwatch);
    }
}
