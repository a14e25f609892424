package app.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.CalendarContract;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeleteEventDialogFragmentTest {
    private static final long HOUR = 3600_000L;
    private static final long SERIES_START = 1_700_000_000_000L - (1_700_000_000_000L % HOUR);

    private FragmentActivity host;
    private ShadowContentResolver provider;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        provider = shadowOf(host.getContentResolver());
    }

    private static EventModel event(long id, String rrule) {
        EventModel model = new EventModel();
        model.eventId = id;
        model.calendarId = 1;
        model.title = "Standup";
        model.timeZone = "UTC";
        model.begin = SERIES_START;
        model.rrule = rrule;
        model.syncId = "sync-" + id;
        return model;
    }

    private AlertDialog show(EventModel model, long start) {
        DeleteEventDialogFragment fragment = new DeleteEventDialogFragment(model, start, start + HOUR,
                null, null, null, false, false);
        fragment.show(host.getSupportFragmentManager(), "dialog");
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private void choose(AlertDialog dialog, int position) {
        ListView list = dialog.getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowLooper.idleMainLooper();
    }

    private void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForProvider();
    }

    private void waitForProvider() {
        for (int i = 0; i < 100 && provider.getDeletedUris().isEmpty() && provider.getInsertStatements().isEmpty()
                && provider.getUpdateStatements().isEmpty(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private static Uri eventUri(long id) {
        return Uri.withAppendedPath(CalendarContract.Events.CONTENT_URI, Long.toString(id));
    }

    @Test
    public void deletesASingleEvent() {
        AlertDialog dialog = show(event(42, null), SERIES_START);
        confirm(dialog);

        assertEquals(List.of(eventUri(42)), provider.getDeletedUris());
    }

    @Test
    public void deletesOnlyThisOccurrenceWithACancelledException() {
        long second = SERIES_START + 24 * HOUR;
        AlertDialog dialog = show(event(7, "FREQ=DAILY;COUNT=10"), second);
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());

        choose(dialog, 0);
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        confirm(dialog);

        ContentValues values = provider.getInsertStatements().get(0).getContentValues();
        assertEquals(7L, (long) values.getAsLong("original_id"));
        assertEquals(second, (long) values.getAsLong("originalInstanceTime"));
        assertEquals(2, (int) values.getAsInteger("eventStatus"));
        assertTrue(provider.getDeletedUris().isEmpty());
    }

    @Test
    public void deletesThisAndFollowingByEndingTheRuleBefore() {
        long third = SERIES_START + 48 * HOUR;
        AlertDialog dialog = show(event(7, "FREQ=DAILY;COUNT=10;BYHOUR=9"), third);

        choose(dialog, 1);
        confirm(dialog);

        ShadowContentResolver.UpdateStatement update = provider.getUpdateStatements().get(0);
        assertEquals(eventUri(7), update.getUri());
        String rule = update.getContentValues().getAsString("rrule");
        assertTrue(rule, rule.startsWith("FREQ=DAILY;UNTIL="));
        assertFalse(rule, rule.contains("COUNT"));
        assertTrue(rule, rule.endsWith("Z;BYHOUR=9"));
    }

    @Test
    public void deletesAllOccurrences() {
        long third = SERIES_START + 48 * HOUR;
        AlertDialog dialog = show(event(9, "FREQ=WEEKLY"), third);

        choose(dialog, 2);
        confirm(dialog);

        assertEquals(List.of(eventUri(9)), provider.getDeletedUris());
    }

    @Test
    public void theFirstOccurrenceOffersNoThisAndFollowing() {
        AlertDialog dialog = show(event(9, "FREQ=WEEKLY"), SERIES_START);

        assertEquals(2, dialog.getListView().getAdapter().getCount());
        choose(dialog, 1);
        confirm(dialog);

        assertEquals(List.of(eventUri(9)), provider.getDeletedUris());
    }

    @Test
    public void aNewEventWithoutIdDeletesNothing() {
        EventModel unsaved = event(-1, null);
        AlertDialog dialog = show(unsaved, SERIES_START);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(provider.getDeletedUris().isEmpty());
    }
}
