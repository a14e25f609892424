/*
 * Starts the pause-alert screen with an initial state in an int extra and checks how the switch
 * and the list items change that state. The asserted numbers behave as bit flags. From 4, turning
 * the switch on and then checking item 0 gives 7 (4 | 1 | 2). From 3, turning the switch off
 * leaves 2. So the switch is bit 1 and item 0 is bit 2.
 */
package com.samsung.android.app.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.samsung.android.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PauseAlertActivityTest {
    /**
     * The state goes in under extra_pause_alert_state, the same key the result is read from.
     */
    private static ActivityController<PauseAlertActivity> start(int state) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PauseAlertActivity.class)
                .putExtra("extra_pause_alert_state", state);
        return Robolectric.buildActivity(PauseAlertActivity.class, intent).setup();
    }

    /**
     * Measures with unspecified specs (0) and lays the list out at 1000 by 1000 so view holders
     * exist. It is called again for each lookup so rows are rebound after a change.
     */
    private static CheckedTextView item(PauseAlertActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.pause_alert_item_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return (CheckedTextView) list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row turns the pause on, an item adds its flag, back hands the choice to the caller. */
    @Test
    public void choiceIsReturnedOnBack() {
        PauseAlertActivity activity = start(4).get();
        assertFalse(activity.getPauseSwitch().isChecked());
        // While the switch is off, tapping an item leaves the state at 4.
        item(activity, 0).performClick();
        assertEquals(4, activity.getViewModel().getState());

        // The switch is toggled through its container row. The looper is idled so the change
        // reaches the switch and the list.
        activity.findViewById(R.id.pause_alert_switch_container).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getPauseSwitch().isChecked());
        item(activity, 0).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(item(activity, 0).isChecked());

        // Back goes through the dispatcher, so the screen's back handling sets the result before
        // it finishes.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(7, shadowOf(activity).getResultIntent().getIntExtra("extra_pause_alert_state", -1));
    }

    /** Turning the pause off keeps the items' flags; a recreated screen shows the same choice. */
    @Test
    public void switchOffKeepsItemsAndStateSurvivesRecreation() {
        ActivityController<PauseAlertActivity> controller = start(3);
        controller.get().getPauseSwitch().performClick();
        assertEquals(2, controller.get().getViewModel().getState());
        // After recreate, controller.get() returns the new instance. It must show an unchecked
        // switch and the same state, 2.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertFalse(controller.get().getPauseSwitch().isChecked());
        assertEquals(2, controller.get().getViewModel().getState());
    }
}
