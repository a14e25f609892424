/*
 * Tests StickerPickerActivity. open() builds it with the current sticker ids and one event title,
 * and grid() waits until the sticker grid's adapter has items. The test picks a sticker and checks
 * the result intent. It then waits for StickerModel to record the pick as recent and reopens the
 * picker to find the pick at the head of the grid.
 */
package com.samsung.android.app.calendar.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.samsung.android.calendar.R;
import com.samsung.android.calendar.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

import stickermodel.StickerModel;

@RunWith(RobolectricTestRunner.class)
public class StickerPickerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each vararg becomes one slot of the "sticker_id" array, and a null slot has no sticker. The
     * single title is what the panel title must show.
     */
    private ActivityController<StickerPickerActivity> open(String... chosen) {
        Intent intent = new Intent(app, StickerPickerActivity.class).putExtra("sticker_id", chosen)
                .putStringArrayListExtra("titles", new ArrayList<>(Arrays.asList("Team lunch")));
        return Robolectric.buildActivity(StickerPickerActivity.class, intent).setup();
    }

    private GridView grid(ActivityController<StickerPickerActivity> controller) {
        GridView grid = controller.get().findViewById(R.id.sticker_grid_layout);
        // The adapter is filled after setup, so this polls until it exists and holds at least one
        // item.
        Waits.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        return grid;
    }

    @Test
    public void aStickerPickedGoesBackToTheEventAndComesFirstNextTime() {
        // Two empty slots: no sticker chosen yet.
        ActivityController<StickerPickerActivity> controller = open(null, null);
        assertEquals("Team lunch", ((TextView) controller.get().findViewById(R.id.sticker_panel_title)).getText().toString());
        GridView grid = grid(controller);
        assertEquals("local_1", grid.getAdapter().getItem(0));
        // Item 0 is local_1, and position 4 gives local_5. The result keeps both slots, with the
        // pick in the first and the second still null.
        grid.performItemClick(null, 4, 4);

        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
        assertArrayEquals(new String[]{"local_5", null},
                shadowOf(controller.get()).getResultIntent().getStringArrayExtra("event_sticker_id"));
        // Recents are written after the picker finishes, so the test waits for them before
        // reopening; otherwise the second grid could still start with local_1.
        Waits.waitFor(() -> !new StickerModel(app, false).getRecent().isEmpty());

        GridView again = grid(open("local_5", null));
        assertEquals("local_5", again.getAdapter().getItem(0));
        // The grid still holds 12 items with the pick at its head.
        assertEquals(12, again.getAdapter().getCount());
    }
}
