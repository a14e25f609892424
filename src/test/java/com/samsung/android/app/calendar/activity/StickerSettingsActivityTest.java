/*
 * Tests the sticker settings screens against StickerRepository, which holds the sticker sets with
 * their shown flags and order, and StickerModel, which holds the picker's sticker list. The first
 * test ticks sets off in StickerSettingsSelectActivity's list. The drag tests open
 * StickerSettingsActivity through openLaidOutList and call the fragment's touchCallback directly:
 * onMove for each step, then clearView, as a drag would. Every check reads new repository and
 * model instances, so it sees the saved state rather than what the views hold.
 */
package com.samsung.android.app.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.calendar.R;
import com.samsung.android.calendar.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stickermodel.StickerModel;
import stickerstore.StickerGroupItem;
import stickerstore.StickerRepository;
import stickerui.StickerSettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class StickerSettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aSetTickedOffLeavesThePickerButTheLastOneStays() {
        ActivityController<StickerSettingsSelectActivity> controller =
                Robolectric.buildActivity(StickerSettingsSelectActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.sticker_setting_listview);
        // The three sets load after setup, so clicks wait until all three rows exist.
        Waits.waitFor(() -> list.getAdapter().getCount() == 3);
        // Clicks on rows 0 and 1 hide those two sets, which leaves row 2 as the only set shown.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 2, 2);  // the last set shown: refused

        List<StickerGroupItem> sets = new StickerRepository(app).getItems();
        assertFalse(sets.get(0).shown);
        assertFalse(sets.get(1).shown);
        // The refused click leaves the third set shown, so the picker is never left without a set.
        assertTrue(sets.get(2).shown);
        // With the first two sets hidden, the picker's list starts at local_9, from the only set
        // still shown.
        assertEquals("local_9", new StickerModel(app, false).load().get(0));
    }

    @Test
    public void aSetDraggedUpComesFirstInThePicker() {
        StickerSettingsFragment fragment = openLaidOutList();
        RecyclerView list = fragment.requireActivity().findViewById(R.id.sticker_setting_listview);
        // Moves row 2 to 1 and then 1 to 0 in adjacent steps, as a finger passes each row.
        fragment.touchCallback.onMove(list, list.findViewHolderForAdapterPosition(2), list.findViewHolderForAdapterPosition(1));
        fragment.touchCallback.onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(0));
        // clearView ends the drag, and only then is the repository read for the new order.
        fragment.touchCallback.clearView(list, list.findViewHolderForAdapterPosition(0));

        assertEquals("local_set_3", new StickerRepository(app).getItems().get(0).id);
        // Moving local_set_3 to the top makes its sticker local_9 the picker's first entry.
        assertEquals("local_9", new StickerModel(app, false).load().get(0));
    }

    @Test
    public void aSetDraggedPastTwoLeavesTheOthersInTheirOrder() {
        StickerSettingsFragment fragment = openLaidOutList();
        RecyclerView list = fragment.requireActivity().findViewById(R.id.sticker_setting_listview);
        // A single onMove jumps two rows. The other two sets must keep their order, 1 then 2,
        // rather than being swapped.
        fragment.touchCallback.onMove(list, list.findViewHolderForAdapterPosition(2), list.findViewHolderForAdapterPosition(0));
        fragment.touchCallback.clearView(list, list.findViewHolderForAdapterPosition(0));

        List<StickerGroupItem> sets = new StickerRepository(app).getItems();
        assertEquals("local_set_3", sets.get(0).id);
        assertEquals("local_set_1", sets.get(1).id);
        assertEquals("local_set_2", sets.get(2).id);
    }

    /** Opens the sticker settings and lays their list out, so that its rows can be dragged. */
    private static StickerSettingsFragment openLaidOutList() {
        ActivityController<StickerSettingsActivity> controller =
                Robolectric.buildActivity(StickerSettingsActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.sticker_setting_listview);
        // Waits until the RecyclerView's adapter is attached and holds all three sets.
        Waits.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Lays the list out at 1080 by 2000 so its rows get view holders. Without a layout,
        // findViewHolderForAdapterPosition returns null and the drag calls would get no rows.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        // The fragment is looked up by the tag it is added under, which exposes its touchCallback
        // to the tests.
        return (StickerSettingsFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag("StickerSettingsFragment");
    }
}
