/*
 * Drives RingtonePickerActivity under Robolectric after OutsideApps.installMediaProvider has set
 * up media content. It checks that the list shows four sounds, and that a tapped row is stored in
 * the calendar's shared preferences as an internal MediaStore audio URI. The tapped row must show
 * checked, and stay checked after the screen is reopened. It also checks that a volume-key press
 * changes the level the list plays at. openList and relayout give the RecyclerView a fixed size so
 * that view holders exist before they are read.
 */
package ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.calendar.commonnotificationtype.activity.RingtonePickerActivity;
import com.samsung.android.app.calendar.commonnotificationtype.view.ringtonepicker.RingtonePickerListView;
import com.samsung.android.calendar.OutsideApps;
import com.samsung.android.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RingtoneListTest {

    /**
     * Each call builds a new activity, so a test can check what a freshly opened screen shows.
     */
    private static RecyclerView openList() {
        RingtonePickerActivity activity = Robolectric.buildActivity(RingtonePickerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.ringtone_list);
        relayout(list);
        return list;
    }

    private static void relayout(RecyclerView list) {
        // Runs posted work, such as loading the list, before layout so the rows are bound.
        shadowOf(Looper.getMainLooper()).idle();
        // Exact 1080 by 1920 specs lay out enough rows for findViewHolderForAdapterPosition to
        // return holders for the first positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static boolean checked(RecyclerView list, int position) {
        // Rows are CheckedTextViews. The position must be laid out, else
        // findViewHolderForAdapterPosition returns null and this throws.
        return ((CheckedTextView) list.findViewHolderForAdapterPosition(position).itemView).isChecked();
    }

    /**
     * The device's alarm and notification sounds are listed; a tapped one is stored and checked in place of
     * the one before, and checked again when the screen opens again.
     */
    @Test
    public void tappedSoundIsStored() {
        OutsideApps.installMediaProvider();
        RecyclerView list = openList();
        assertEquals(4, list.getAdapter().getItemCount());
        // The stored value is the internal audio content URI with the tapped sound's id appended;
        // for position 1 that id is 3.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "/3", storedSound());
        // Relayout rebinds the rows so the checked state reflects the click.
        relayout(list);
        assertTrue(checked(list, 1));
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        relayout(list);
        assertFalse(checked(list, 1));
        assertTrue(checked(list, 2));
        assertEquals(MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "/2", storedSound());
        // openList builds a new activity, which must read the stored sound back and check row 2.
        assertTrue(checked(openList(), 2));
    }

    /** The list plays a tapped sound at the level the volume key moved to (11, the default, to 12), not the one it opened with. */
    @Test
    public void soundsPlayAtTheLevelTheVolumeKeyChose() {
        OutsideApps.installMediaProvider();
        RingtonePickerActivity activity = Robolectric.buildActivity(RingtonePickerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The key goes through the activity's dispatchKeyEvent; the level is then read straight
        // from the list view's ringtoneVolume field.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(12, ((RingtonePickerListView) activity.findViewById(R.id.ringtone_list)).ringtoneVolume);
    }

    private static String storedSound() {
        // Reads the preferences file and key the picker writes; returns null when nothing is
        // stored.
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.android.calendar_preferences", 0).getString("preferences_alerts_ringtone", null);
    }
}
