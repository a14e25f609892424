package app.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;

import androidx.fragment.app.FragmentActivity;

import com.android.calendar.event.EventViewUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LinkChooserFragmentTest {
    private FragmentActivity activity;

    @Before
    public void setUp() {
        // The old editor sets this shared flag from the event it shows; as the app starts, it is on.
        EventViewUtils.enabledFlag = true;
    }

    /**
     * A fresh activity for every dialog, so each test reads only the intents and finishing state
     * of its own host.
     */
    private AlertDialog show(String url) {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinkChooserFragment.newInstance(url).show(activity.getSupportFragmentManager(), "chooser");
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The labels are the adapter items' text, in the order the dialog lists them.
     */
    private static List<String> labels(AlertDialog dialog) {
        ListAdapter adapter = dialog.getListView().getAdapter();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            labels.add(adapter.getItem(i).toString());
        }
        return labels;
    }

    @Test
    public void aPhoneLinkOffersItsActionsAndCallDialsTheNumberThenTheHostCloses() {
        AlertDialog dialog = show("tel-action:5550100;22");
        // The part after the semicolon is shown as the extension.
        assertEquals("5550100 ext. 22", shadowOf(dialog).getTitle().toString());
        assertEquals(List.of("Call", "Send message", "Add to contacts", "Copy", "Edit"), labels(dialog));

        shadowOf(dialog).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent keeps the number exactly as linked, extension included.
        assertEquals("5550100;22", dial.getData().getSchemeSpecificPart());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openUrlAddsTheSchemeAWebAddressLacks() {
        AlertDialog dialog = show("url-action:WWW.Example.com/Path");
        assertEquals(List.of("Open URL", "Add to bookmarks", "Copy", "Edit"), labels(dialog));

        shadowOf(dialog).clickOnItem(0);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Only the scheme is added; the host and path keep their upper-case letters.
        assertEquals("http://WWW.Example.com/Path", view.getDataString());
    }
}
