/*
 * Builds the car trigger screen with a car name extra and acts on its radio buttons, app bar items
 * or back dispatcher. It then reads the result code and result intent the activity set before it
 * started finishing.
 */
package com.samsung.android.app.calendar.commonlocationpicker.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The car trigger: titled with the car's Bluetooth name; save returns arrive (1) or depart (2), back returns nothing. */
@RunWith(RobolectricTestRunner.class)
public class BTCarActivityTest {
    /**
     * setup() takes the activity through create, start and resume, so the views and menu items the
     * tests click already exist.
     */
    private BTCarActivity open() {
        return Robolectric.buildActivity(BTCarActivity.class,
                new Intent().putExtra("bluetooth_name", "My Car")).setup().get();
    }

    @Test
    public void departSavedReturnsTwo() {
        BTCarActivity activity = open();
        assertEquals("When connected to My Car",
                ((CollapsingToolbarLayout) activity.findViewById(R.id.collapsing_app_bar)).getTitle().toString());
        ((RadioButton) activity.findViewById(R.id.car_depart)).performClick();
        // Clicking depart must clear arrive, so the two buttons behave as one exclusive choice.
        assertFalse(((RadioButton) activity.findViewById(R.id.car_arrive)).isChecked());

        activity.findViewById(R.id.app_bar_menu_save).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // The default of 0 matches neither choice, so a result intent without the transition extra
        // fails here instead of passing.
        assertEquals(2, Shadows.shadowOf(activity).getResultIntent().getIntExtra("bundle_key_transition", 0));
    }

    @Test
    public void backAndCancelReturnNoChoice() {
        BTCarActivity activity = open();
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(activity).getResultCode());

        // A second activity is built because the first is already finishing. The cancel item must
        // yield the same canceled code as back.
        BTCarActivity other = open();
        other.findViewById(R.id.app_bar_menu_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(other).getResultCode());
    }
}
