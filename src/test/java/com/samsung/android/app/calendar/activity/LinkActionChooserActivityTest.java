/*
 * Drives the link chooser activity with custom-scheme VIEW intents and checks what it starts. The
 * two -no-chooser schemes shown open their target at once. The other links put a dialog fragment
 * tagged LinkActionChooserDialog on screen, and the tests click its list rows before reading the
 * started intent. An intent without a link makes the activity finish.
 */
package com.samsung.android.app.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LinkActionChooserActivityTest {
    /**
     * setup() runs the activity up to resumed, and idling the main looper lets the pending dialog
     * fragment transaction run, so the dialog can be found by its tag.
     */
    private static LinkActionChooserActivity open(Intent intent) {
        LinkActionChooserActivity activity = Robolectric.buildActivity(LinkActionChooserActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void phoneLinkOffersCallMessageCopyAndCalls() {
        LinkActionChooserActivity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse("tel-action:555-0100")));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("LinkActionChooserDialog");
        ListView list = ((AlertDialog) dialog.getDialog()).getListView();
        // A tel-action link gets three rows, with Call first and Copy last; the middle row is not
        // checked here.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Call", list.getAdapter().getItem(0));
        assertEquals("Copy", list.getAdapter().getItem(2));

        // Idling after the click lets posted work run before the started intent is read. Choosing
        // Call yields ACTION_DIAL on the bare number and finishes the chooser.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ShadowLooper.idleMainLooper();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("555-0100", dial.getData().getSchemeSpecificPart());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mapSearchesTheWholeAddress() {
        LinkActionChooserActivity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse("geo-action:1%20Main%20St%20%235%20%26%20Co")));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("LinkActionChooserDialog");
        ListView list = ((AlertDialog) dialog.getDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ShadowLooper.idleMainLooper();
        Intent map = shadowOf(activity).getNextStartedActivity();
        // Stripping the 0,0?q= prefix and decoding must give back the whole address, so %23 and
        // %26 stay encoded inside the query. A raw # there would start a URI fragment, and a raw &
        // would split the query.
        assertEquals("1 Main St #5 & Co", Uri.decode(map.getData().getEncodedSchemeSpecificPart().substring("0,0?q=".length())));
    }

    @Test
    public void noChooserLinksOpenAtOnce() {
        LinkActionChooserActivity web = open(new Intent(Intent.ACTION_VIEW, Uri.parse("url-action-no-chooser:example.com")));
        assertEquals("http://example.com", shadowOf(web).getNextStartedActivity().getDataString());
        assertTrue(web.isFinishing());

        LinkActionChooserActivity mail = open(new Intent(Intent.ACTION_VIEW, Uri.parse("mailto-action-no-chooser:a@example.com")));
        assertEquals(Intent.ACTION_SENDTO, shadowOf(mail).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutLinkFinishes() {
        LinkActionChooserActivity activity = open(new Intent(Intent.ACTION_VIEW));
        assertTrue(activity.isFinishing());
    }
}
