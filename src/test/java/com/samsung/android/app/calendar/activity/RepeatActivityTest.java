/*
 * Checks that RepeatActivity returns a RepeatData in its result intent under the key_data extra:
 * leaving with Back and no row tapped hands back the rule it was opened with, while tapping a row
 * sets a new type and a fresh rule.
 */
package com.samsung.android.app.calendar.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.samsung.android.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import ex.RepeatData;

@RunWith(RobolectricTestRunner.class)
public class RepeatActivityTest {
    @Test
    public void chosenRowIsTheResultAndTheOpenedRuleIsKept() {
        // initialize() runs before the fields are set; the opened state is repeatType 3 with an
        // interval of 2 on the current rule.
        RepeatData weekly = new RepeatData();
        weekly.initialize();
        weekly.repeatType = 3;
        weekly.currentRule().interval = 2;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepeatActivity.class).putExtra("key_data", weekly);

        RepeatActivity kept = Robolectric.buildActivity(RepeatActivity.class, intent).setup().get();
        // Back with no row tapped must return the opened rule, so its interval of 2 survives.
        kept.onBackPressed();
        RepeatData same = (RepeatData) Shadows.shadowOf(kept).getResultIntent().getSerializableExtra("key_data");
        assertEquals(2, same.currentRule().interval);

        // A second activity is built from the same intent, so the untouched case above does not
        // carry into this one.
        RepeatActivity changed = Robolectric.buildActivity(RepeatActivity.class, intent).setup().get();
        ListView list = changed.findViewById(R.id.repeat_choice_list);
        // Tapping position 3 is expected to report key_type 4, finish with RESULT_OK and hand back
        // a rule whose interval is back to 1.
        list.performItemClick(list.getChildAt(3), 3, 3);
        changed.onBackPressed();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(changed).getResultCode());
        assertEquals(4, Shadows.shadowOf(changed).getResultIntent().getIntExtra("key_type", -1));
        assertEquals(1, ((RepeatData) Shadows.shadowOf(changed).getResultIntent().getSerializableExtra("key_data")).currentRule().interval);
    }
}
