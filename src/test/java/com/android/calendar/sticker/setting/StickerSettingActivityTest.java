/*
 * Checks the sticker set settings screen. Reordering sets by drag and drop is written to the
 * sticker repository. Selecting a set in action mode and deleting it hides that set and drops its
 * stickers from the loaded sticker model. The list fills asynchronously, so the test waits on the
 * adapter count before acting.
 */
package com.android.calendar.sticker.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
public class StickerSettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Asks the adapter for a fresh row view at the given position, passing no recycled view.
     */
    private View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void aSetDroppedFirstLeadsThePickerAndATickedSetIsDeletedFromIt() {
        ActivityController<StickerSettingActivity> controller = Robolectric.buildActivity(StickerSettingActivity.class).setup();
        StickerSettingActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.sticker_setting_listview);
        // Waits until the asynchronous load has filled the list with three sets.
        Waits.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(3, list.getAdapter().getCount());

        ((StickerSettingAdapter) list.getAdapter()).dropDone(2, 0);
        // The new order is read back from the repository only after the drag has ended, so moving
        // position 2 to 0 must leave local_set_3 first.
        activity.onDragAndDropEnd();
        assertEquals("local_set_3", new StickerRepository(app).getItems().get(0).id);

        // Clicking a row enters selection, and the action mode title then shows how many sets are
        // ticked, here 1.
        row(list, 1).performClick();
        TextView title = activity.findViewById(R.id.sticker_actionmode_title);
        assertEquals("1", title.getText().toString());
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        Waits.waitFor(() -> list.getAdapter().getCount() == 2);

        assertEquals(2, list.getAdapter().getCount());
        List<StickerGroupItem> sets = new StickerRepository(app).getItems();
        // The set at index 1 is still in the repository but marked not shown, and its sticker
        // local_1 is gone from what the model loads.
        assertFalse(sets.get(1).shown);
        assertFalse(new StickerModel(app, false).load().contains("local_1"));
    }
}
