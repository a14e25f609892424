/*
 * Sends panel update and touch broadcasts to the edge provider, then reads back both the panel's
 * content view and the rows built by the list service's factory. The tests cover the day header
 * and one row per event of today sorted by start, and an update with no panel ids being ignored.
 * They also cover opening a tapped event or task, completing a task from its checkbox, and the
 * locked and permission-denied states. List queries run on the AsyncTask serial executor, so each
 * test ends by waiting for them, and the provider's static throttle clock is zeroed before each
 * test.
 */
package com.android.calendar.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Intent;
import android.provider.CalendarContract;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.android.calendar.widget.common.WidgetData;
import com.android.calendar.widget.edge.EdgeProvider;
import com.android.calendar.widget.edge.EdgeService;
import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.calendar.OutsideApps;
import com.samsung.android.sdk.look.cocktailbar.SlookCocktailManager;
import com.samsung.android.sdk.look.cocktailbar.SlookCocktailProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class EdgePanelTest {
    // The panel lists the wall clock's day (real time here): events at 09:00 and 13:00 UTC of today.
    private static final long DAY_START = System.currentTimeMillis() / 86_400_000L * 86_400_000L;
    private static final long HOUR = 3600_000L;

    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();
    /**
     * JUnit builds a new test object for each test, so every test gets its own host.
     */
    private final WidgetHost host = new WidgetHost();

    @Before
    public void setUp() throws Exception {
        // The times below are built from UTC day boundaries, so the default zone must be UTC for
        // 09:00 to read as 9:00 AM.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // the provider drops an action that comes within 600 ms of the last one (a static clock)
        java.lang.reflect.Field last = EdgeProvider.class.getDeclaredField("lastActionTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    @After
    public void letQueriesFinish() throws InterruptedException {
        // the panel's list receiver reloads on each broadcast; its query runs off the main thread
        ShadowLooper.idleMainLooper();
        // Waiting here keeps a query started in this test from finishing during the next one.
        waitForQueries();
    }

    /** Waits until the queries already started have run (they keep their model even when cancelled). */
    private static void waitForQueries() throws InterruptedException {
        // The serial executor runs one task at a time in submission order, so this countdown runs
        // only after every task submitted before it.
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // Fails the test if the queue has not drained within 10 s.
        assertTrue(done.await(10, java.util.concurrent.TimeUnit.SECONDS));
        // Delivers the results those tasks posted back to the main thread.
        ShadowLooper.idleMainLooper();
    }

    private void update(int... ids) {
        // With no ids the varargs array is empty, which the second test uses for an update that
        // names no panel.
        new EdgeProvider().onReceive(host.app, new Intent(SlookCocktailProvider.ACTION_COCKTAIL_UPDATE)
                .putExtra(SlookCocktailProvider.EXTRA_COCKTAIL_IDS, ids));
        ShadowLooper.idleMainLooper();
    }

    /** The rows EdgeService's factory gives once its query has run, as texts. */
    private List<List<String>> rows() throws InterruptedException {
        // The service goes through its create step before onGetViewFactory is asked for a factory.
        RemoteViewsService service = Robolectric.buildService(EdgeService.class).create().get();
        RemoteViewsService.RemoteViewsFactory factory = service.onGetViewFactory(new Intent(host.app, EdgeService.class));
        factory.onCreate();
        // an unloaded list counts one row (the permission or loading row) until its query has run
        for (int i = 0; i < 50 && factory.getCount() == 1; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < factory.getCount(); i++) {
            RemoteViews row = factory.getViewAt(i);
            // Each row is inflated into a throwaway parent so its texts can be read in view order.
            rows.add(WidgetHost.texts(row.apply(host.app, new FrameLayout(host.app))));
        }
        return rows;
    }

    private List<String> panel(int id) {
        // Inflates the panel's stored content view for this id into a throwaway parent and reads
        // its texts.
        RemoteViews content = SlookCocktailManager.getInstance(host.app).getCocktailInfo(id).getContentView();
        return WidgetHost.texts(content.apply(host.app, new FrameLayout(host.app)));
    }

    @Test
    public void updateDrawsThePanelAndItsListHasOneRowPerEventOfToday() throws Exception {
        long cal = host.calendar();
        host.event(cal, "Review", DAY_START + 13 * HOUR, DAY_START + 14 * HOUR);
        host.event(cal, "Standup", DAY_START + 9 * HOUR, DAY_START + 10 * HOUR);
        // 33 hours after 00:00 UTC is 09:00 tomorrow, which must not be listed.
        host.event(cal, "Tomorrow", DAY_START + 33 * HOUR, DAY_START + 34 * HOUR);

        update(5);

        SlookCocktailManager manager = SlookCocktailManager.getInstance(host.app);
        assertTrue(manager.isEnabledCocktail(new android.content.ComponentName(host.app, EdgeProvider.class)));
        // The first text is the day header: a weekday name, a month name and a day number.
        assertTrue(panel(5).toString(), panel(5).get(0).matches("\\w+day, \\w+ \\d+"));
        List<List<String>> rows = rows();
        assertEquals(rows.toString(), 2, rows.size());
        // Standup comes first although it was inserted second, so rows are ordered by start; the
        // narrow no-break space some time formats use is swapped for a plain space.
        assertEquals("9:00 AM - 10:00 AM", rows.get(0).get(0).replace('\u202F', ' '));
        assertEquals("Standup", rows.get(0).get(1));
        assertEquals("Review", rows.get(1).get(1));
    }

    @Test
    public void updateWithoutPanelIdsIsIgnoredAndOtherActionsNeedABoundPanel() {
        update();
        // No panel was registered, so the manager reports none.
        assertTrue(SlookCocktailManager.getInstance(host.app).getCocktailInfos().isEmpty());
        new EdgeProvider().onReceive(host.app, new Intent("com.samsung.android.calendar.ACTION_TOUCH")
                .putExtra("com.samsung.calendar.launchCalendar", true));
        // The touch asks to launch the app, but no panel is bound, so nothing starts.
        assertNull(Shadows.shadowOf((android.app.Application) host.app).getNextStartedActivity());
    }

    @Test
    public void tappedRowOpensItsEvent() {
        // Binds panel 5 first, since touches need a bound panel, as the test above shows.
        update(5);
        new EdgeProvider().onReceive(host.app, new Intent("com.samsung.android.calendar.ACTION_TOUCH")
                .putExtra("com.android.calendar.EXTRA_EVENT_ID", 7L).putExtra("event_title", "Standup")
                .putExtra("beginTime", DAY_START + 9 * HOUR).putExtra("endTime", DAY_START + 10 * HOUR));
        Intent opened = Shadows.shadowOf((android.app.Application) host.app).getNextStartedActivity();
        // The touch's event id becomes the last segment of the event URI, and its begin time is
        // passed on as an extra.
        assertEquals("content://com.android.calendar/events/7", opened.getDataString());
        assertEquals(DAY_START + 9 * HOUR, opened.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
    }

    @Test
    public void tappedTaskKindRowOpensItsTask() {
        update(5);
        // A static setting, restored in finally so a failing receive cannot leave task kinds
        // enabled for later tests.
        com.android.calendar.AppSettings.isKindOfTaskEnabled = true;
        try {
            new EdgeProvider().onReceive(host.app, new Intent("com.samsung.android.calendar.ACTION_TOUCH")
                    .putExtra("kind_of_item", 10).putExtra("source_id", "42").putExtra("calendar_id", 3L));
        } finally {
            com.android.calendar.AppSettings.isKindOfTaskEnabled = false;
        }
        Intent opened = Shadows.shadowOf((android.app.Application) host.app).getNextStartedActivity();
        // The task opens by its source id 42; the calendar id 3 does not appear in the URI.
        assertEquals(WidgetData.TASKS_URI + "/42", opened.getDataString());
    }

    @Test
    public void checkboxTapMarksTheTaskDoneAndTellsTheList() throws Exception {
        android.content.ContentValues task = new android.content.ContentValues();
        task.put("subject", "Pay rent");
        // Due an hour from now, so it falls on today's list.
        task.put("due_date", System.currentTimeMillis() + HOUR);
        long id = android.content.ContentUris.parseId(host.app.getContentResolver().insert(WidgetData.TASKS_URI, task));
        update(5);
        // The task appears under an All day heading row, followed by its own row.
        assertEquals("[[All day], [Pay rent]]", rows().toString());

        new EdgeProvider().onReceive(host.app, new Intent("com.samsung.android.calendar.ACTION_TOUCH").putExtra("isTask", true)
                .putExtra("com.android.calendar.EXTRA_TASK_ID", id).putExtra("com.samsung.calendar.EXTRA_IS_CHECKBOX", true)
                .putExtra("com.samsung.calendar.EXTRA_IS_COMPLETE", true));
        // Advances the main looper clock by 400 ms, so work the touch posted with a delay gets to
        // run.
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        try (android.database.Cursor c = host.app.getContentResolver().query(WidgetData.TASKS_URI, new String[] {"complete"}, null, null, null)) {
            c.moveToFirst();
            assertEquals(1, c.getInt(0));
        }
        // The list is told of the change through this broadcast, which the shadow application
        // records.
        assertTrue(Shadows.shadowOf((android.app.Application) host.app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.samsung.android.calendar.ACTION_EDGE_CHECKBOX_SELECTED".equals(i.getAction())));
    }

    @Test
    public void lockedDeviceHidesTheListAndWithoutPermissionTheListAsksForIt() throws Exception {
        Shadows.shadowOf(host.app.getSystemService(KeyguardManager.class)).setIsDeviceLocked(true);
        update(5);
        // On a locked device the panel shows only the hidden-content message.
        assertTrue(panel(5).toString(), panel(5).contains("Content hidden. Tap to show your Calendar events."));
        // Lets the query started by the update finish before the permissions change.
        waitForQueries();

        Shadows.shadowOf((android.app.Application) host.app).denyPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // the platform's calendar permission group, whose label the row names
        OutsideApps.installCalendarPermissionGroup((android.app.Application) host.app);
        List<List<String>> rows = rows();
        assertEquals(1, rows.size());
        // With the permissions denied, the list holds a single row: a prompt, the group label and
        // an Allow button.
        assertEquals("[To show your events, allow Calendar to use:, Calendar, Allow]", rows.get(0).toString());
    }
}
