/*
 * Drives the meeting response picker in a Robolectric activity and checks what a pick does. With
 * no app answering the email response action, the listener hears the pick at once. With one
 * registered, the pick opens a confirmation dialog whose choice starts that app with the event,
 * account and response flags. It also checks that no response dialog survives a restore after the
 * process died, and that picking the current response does nothing.
 */
package app.calendar.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectResponseDialogTest {
    private static final String RESPONSE_ACTION = "com.samsung.android.email.intent.action.CALENDAR_MEETING_RESPONSE";
    private FragmentActivity activity;
    /**
     * Every response the dialog reports through onResponseSelected, in order; tests compare it to
     * a list or expect it empty, and onResponseUpdated is ignored.
     */
    private final List<Integer> reported = new ArrayList<>();
    private final SelectResponseDialog.ResponseListener listener = new SelectResponseDialog.ResponseListener() {
        @Override
        public void onResponseSelected(int response) {
            reported.add(response);
        }

        @Override
        public void onResponseUpdated(int response, boolean isShowProposeDialog) {
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Running the pending transaction at once makes the dialog and its AlertDialog exist before
     * the test clicks an item.
     */
    private void show(DialogFragment dialog, String tag) {
        dialog.show(activity.getSupportFragmentManager(), tag);
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Makes the package manager resolve the response action to one activity; once this is
     * registered, a pick goes through the confirm dialog instead of being reported directly.
     */
    private void addEmailHandler() {
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "mail.app";
        handler.activityInfo.name = "mail.app.Respond";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(RESPONSE_ACTION), handler);
    }

    /**
     * Idling the main looper lets anything the click posts, such as showing the next dialog or
     * starting an activity, run before the test looks.
     */
    private static void clickItem(DialogFragment dialog, int position) {
        shadowOf((AlertDialog) dialog.getDialog()).clickOnItem(position);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void withoutAnEmailHandlerThePickIsReportedAtOnce() {
        SelectResponseDialog dialog = new SelectResponseDialog(listener, 5L, "uid", 9L, true, 1,
                "me@example.com", false, new ResponseChoiceHelper(activity));
        show(dialog, "select");

        clickItem(dialog, 2);

        // Position 2 comes back as response 2, with no confirm dialog in between.
        assertEquals(List.of(2), reported);
    }

    @Test
    public void easPickGoesThroughTheEmailAppWithItsResponseFlags() {
        addEmailHandler();
        // The event id 5 and the address given here come back as extras of the started intent.
        SelectResponseDialog dialog = new SelectResponseDialog(listener, 5L, "uid", 9L, true, 1,
                "me@example.com", false, new ResponseChoiceHelper(activity));
        show(dialog, "select");

        clickItem(dialog, 2);
        EasResponseDialog confirm = (EasResponseDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("Calendar$EASResponseDialog");
        clickItem(confirm, 0);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RESPONSE_ACTION, sent.getAction());
        assertEquals(5L, sent.getLongExtra("event_id", -1));
        assertEquals("me@example.com", sent.getStringExtra("account_email"));
        // declined (2) is the third title; the first item adds the flag 32
        assertEquals(2 + 1 + 32, sent.getIntExtra("meeting_response", -1));
        // Besides starting the email app, the pick is reported once to the listener.
        assertEquals(List.of(2), reported);
    }

    @Test
    public void eachResponseDialogClosesWhenTheScreenIsRestoredAfterTheProcessDied() {
        // the response picker itself, then the EAS confirm of a single and of a repeating event
        assertClosesOnRestore(false, false, null, "Calendar$SelectResponseDialog");
        assertClosesOnRestore(true, false, 2, "Calendar$EASResponseDialog");
        assertClosesOnRestore(true, true, 2, "Calendar$EASRepeatEventDialog");
    }

    private void assertClosesOnRestore(boolean eas, boolean repeating, Integer pick, String tag) {
        // The controller is kept so that this same activity can be paused, saved and stopped
        // below.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        if (eas) {
            addEmailHandler();
        }
        SelectResponseDialog dialog = new SelectResponseDialog(listener, 5L, "uid", 9L, eas, 1,
                "me@example.com", repeating, new ResponseChoiceHelper(activity));
        // The picker carries the checked tag only when no pick follows; otherwise the pick opens
        // the confirm dialog, which carries it.
        show(dialog, pick == null ? tag : "select");
        if (pick != null) {
            clickItem(dialog, pick);
        }

        Bundle saved = new Bundle();
        // Saving state and then building a fresh activity from the bundle models the process being
        // killed and the screen recreated, which is when the fragment manager brings saved
        // fragments back.
        controller.pause().saveInstanceState(saved).stop();
        FragmentActivity restored = Robolectric.buildActivity(FragmentActivity.class).setup(saved).get();
        // Idling lets the restored activity's fragments finish starting before the lookup.
        ShadowLooper.idleMainLooper();

        assertNull(tag, restored.getSupportFragmentManager().findFragmentByTag(tag));
        // Neither the pick nor the restore may have reported a response.
        assertTrue(reported.isEmpty());
    }

    @Test
    public void easPickOfTheCurrentResponseDoesNothing() {
        addEmailHandler();
        SelectResponseDialog dialog = new SelectResponseDialog(listener, 5L, "uid", 9L, true, 1,
                "me@example.com", false, new ResponseChoiceHelper(activity));
        show(dialog, "select");

        // As the test's name states, position 0 is the response the event already has, so neither
        // a confirm dialog nor a listener call follows.
        clickItem(dialog, 0);

        assertNull(activity.getSupportFragmentManager().findFragmentByTag("Calendar$EASResponseDialog"));
        assertTrue(reported.isEmpty());
    }
}
