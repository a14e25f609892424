/*
 * Drives the remaining widget providers and receivers, and two cover activities, as a launcher and
 * the system would. Broadcasts go straight to onReceive and views are read through WidgetHost.
 * Started activities, sent broadcasts and scheduled alarms are read from Robolectric's shadows of
 * the application. Event times are offsets from midnight UTC of the current day. The desktop
 * launcher case has no widget id, so launcherViews takes the RemoteViews from the last update
 * broadcast sent to it.
 */
package com.android.calendar.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import com.android.calendar.widget.complication.BigComplicationWidgetReceiver;
import com.android.calendar.widget.complication.SmallComplicationWidgetReceiver;
import com.android.calendar.widget.dexwidget.DexWidgetReceiver;
import com.android.calendar.widget.todaycover.MediumTodayCoverWidgetProvider;
import com.android.calendar.widget.todaycover.SmallTodayCoverWidgetProvider;
import com.samsung.android.app.calendar.widget.PermissionCoverActivity;
import com.samsung.android.app.calendar.widget.WidgetPinnedReceiver;
import com.samsung.android.app.calendar.widget.receiver.BigTodayComplicationWidgetReceiver;
import com.samsung.android.app.calendar.widget.receiver.SmallCountdownComplicationWidgetReceiver;
import com.samsung.android.app.calendar.widget.receiver.SmallTodayComplicationWidgetReceiver;
import com.samsung.android.calendar.CalendarProviderRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.TimeZone;

/** The widget providers and receivers, placed and told things as a launcher and the system do. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WidgetReceiversTest {
    private static final long DAY = 86_400_000L;
    /**
     * Midnight UTC of the current day; every event time below is an offset from it.
     */
    private static final long TODAY = System.currentTimeMillis() / DAY * DAY;

    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();
    private WidgetHost host;
    private final android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        host = new WidgetHost();
        l8.WidgetIdRegistry.clear();
        // Both live in static state that outlives a single test, so clearing them keeps ids and
        // pending taps from an earlier test from changing this one.
        MediumTodayCoverWidgetProvider.pendingUpdates.clear();
    }

    private void twoEventsToday(long cal) {
        // Standup runs 00:30 to 01:00 and Review 01:30 to 02:00 UTC today.
        host.event(cal, "Standup", TODAY + 1_800_000L, TODAY + 3_600_000L);
        host.event(cal, "Review", TODAY + 5_400_000L, TODAY + 7_200_000L);
    }

    @Test
    public void briefUpcomingComplicationsShowTheNextEventsOrSayThereAreNone() throws Exception {
        // Placed before any calendar exists, so the first draw has nothing to list.
        int empty = host.add(new BigComplicationWidgetReceiver());
        assertTrue(WidgetHost.texts(host.await(empty, null)).contains("No upcoming events"));

        long cal = host.calendar();
        host.event(cal, "Launch", TODAY + 5 * DAY, TODAY + 5 * DAY + 3_600_000L);
        host.event(cal, "Standup", TODAY + DAY + 3_600_000L, TODAY + DAY + 7_200_000L);
        View before = host.shadow.getViewFor(empty);
        // The midnight date-change broadcast is what makes the receiver redraw with the events
        // inserted after placing.
        new BigComplicationWidgetReceiver().onReceive(host.app, new Intent("com.samsung.android.calendar.ACTION_MIDNIGHT_DATE_CHANGED"));
        List<String> big = WidgetHost.texts(host.await(empty, before));
        // Launch is five days out and Standup one day out, so Standup must come first. The >= 0
        // check requires Standup to be present at all.
        assertTrue(big.toString(), big.indexOf("Standup") >= 0 && big.indexOf("Standup") < big.indexOf("Launch"));

        int small = host.add(new SmallComplicationWidgetReceiver());
        List<String> texts = WidgetHost.texts(host.await(small, null));
        // The small complication is expected to show only the nearest event, not the later one.
        assertTrue(texts.toString(), texts.contains("Standup") && !texts.contains("Launch"));
    }

    @Test
    public void glanceWidgetsShowTodayAndThePinnedCountdown() throws Exception {
        long cal = host.calendar();
        twoEventsToday(cal);
        // Launch starts at 07:00 UTC five days from today, which the pinned widget is expected to
        // show as 5 days left.
        host.event(cal, "Launch", TODAY + 5 * DAY + 7 * 3_600_000L, TODAY + 5 * DAY + 8 * 3_600_000L);
        int today = host.add(new BigTodayComplicationWidgetReceiver());
        List<String> texts = WidgetHost.texts(host.await(today, null));
        assertTrue(texts.toString(), texts.contains("Standup") && texts.contains("Review"));

        WidgetPinnedReceiver pinned = new WidgetPinnedReceiver();
        int id = host.add(pinned);
        View unpicked = host.await(id, null);
        assertTrue(WidgetHost.texts(unpicked).contains("Tap to pick an event"));
        // a pin without an item keeps -1 and still asks for one
        pinned.onReceive(host.app, new Intent("com.samsung.android.calendar.ACTION_PINNED_WIDGET_ADDED").putExtra("appWidgetId", id));
        assertTrue(WidgetHost.texts(host.await(id, unpicked)).contains("Tap to pick an event"));
        View before = host.shadow.getViewFor(id);
        pinned.onReceive(host.app, new Intent("com.samsung.android.calendar.ACTION_PINNED_WIDGET_ADDED")
                .putExtra("appWidgetId", id).putExtra("item_id", 3L));
        texts = WidgetHost.texts(host.await(id, before));
        assertTrue(texts.toString(), texts.contains("Launch") && texts.contains("5 days left"));
        // The last broadcast sent must announce the pinned update, with is_added_widget set to
        // true.
        Intent told = Shadows.shadowOf(app).getBroadcastIntents().get(Shadows.shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.samsung.android.calendar.ACTION_PINNED_WIDGET_UPDATED", told.getAction());
        assertTrue(told.getBooleanExtra("is_added_widget", false));
    }

    @Test
    public void removingTheLastCountdownComplicationKeepsTheTodayWidgetsMidnightAlarm() {
        host.add(new SmallTodayComplicationWidgetReceiver());
        // Only the countdown receiver is told it was disabled. The today complication placed above
        // still needs its midnight alarm.
        new SmallCountdownComplicationWidgetReceiver().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        // The PendingIntent is rebuilt for the same action and compared with each scheduled
        // alarm's operation.
        android.app.PendingIntent midnight = tm.BroadcastHelper.getPendingIntent(app, "com.samsung.android.calendar.ACTION_MIDNIGHT_DATE_CHANGED");
        assertTrue(Shadows.shadowOf(app.getSystemService(android.app.AlarmManager.class)).getScheduledAlarms().stream()
                .anyMatch(alarm -> midnight.equals(alarm.operation)));
    }

    @Test
    public void coverWidgetsShowTodayOpenTheDetailAndAskForPermission() throws Exception {
        twoEventsToday(host.calendar());
        int small = host.add(new SmallTodayCoverWidgetProvider());
        List<String> texts = WidgetHost.texts(host.await(small, null));
        // With two events today, the small cover widget is expected to show one and count the
        // other.
        assertTrue(texts.toString(), texts.contains("1 more event today"));

        MediumTodayCoverWidgetProvider medium = new MediumTodayCoverWidgetProvider();
        int id = host.add(medium);
        texts = WidgetHost.texts(host.await(id, null));
        assertTrue(texts.toString(), texts.contains("Standup") && texts.contains("Review"));
        Intent row = new Intent("com.samsung.android.calendar.ACTION_LAUNCH_DETAIL_FROM_MEDIUM_TODAY_WIDGET")
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id).putExtra("extra_event_id", 2L);
        medium.onReceive(host.app, row);
        // a second tap while the first is pending is dropped
        medium.onReceive(host.app, row);
        // getNextStartedActivity consumes the queue, so the null check after it proves that the
        // second tap started nothing.
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("com.samsung.android.app.calendar.widget.DetailCoverActivity", started.getComponent().getClassName());
        assertEquals(2L, started.getLongExtra("extra_event_id", -1));
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());

        Shadows.shadowOf(app).denyPermissions(Manifest.permission.READ_CALENDAR);
        View before = host.shadow.getViewFor(small);
        // With READ_CALENDAR denied before this cover-widget midnight broadcast, the redraw must
        // show the permission prompt.
        new SmallTodayCoverWidgetProvider().onReceive(host.app, new Intent("com.samsung.android.calendar.ACTION_MIDNIGHT_DATE_CHANGED_FOR_COVER_WIDGET"));
        assertTrue(WidgetHost.texts(host.await(small, before)).contains("Tap to allow access to your calendar"));
    }

    @Test
    public void dexWidgetSendsTodayToTheLauncherOrAPermissionNotice() throws Exception {
        twoEventsToday(host.calendar());
        // This test toggles READ_CONTACTS: it is granted here for the events view and denied below
        // for the permission notice.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        new DexWidgetReceiver().onReceive(host.app, new Intent("com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED"));
        List<String> texts = WidgetHost.texts(launcherViews());
        assertTrue(texts.toString(), texts.contains("Standup") && texts.contains("Review"));

        new DexWidgetReceiver().onReceive(host.app, new Intent("com.samsung.android.calendar.ACTION_TODAY_LAUNCH_MONTH_POP_UP_DEX")
                .putExtra("extra_selected_millis", TODAY + DAY));
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        // The started activity's data is the calendar time URI for the selected millis, one day
        // after TODAY.
        assertEquals("content://com.android.calendar/time/" + (TODAY + DAY), started.getDataString());
        assertTrue(started.getBooleanExtra("extra_need_month_popup", false));

        Shadows.shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS);
        // Clearing earlier broadcasts makes launcherViews wait for the new update instead of
        // returning the one already sent.
        Shadows.shadowOf(app).clearBroadcastIntents();
        new DexWidgetReceiver().onReceive(host.app, new Intent("com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED"));
        assertTrue(WidgetHost.texts(launcherViews()).contains("Tap to allow access to your calendar"));
    }

    /** The views of the last update the desktop launcher was sent. */
    private View launcherViews() throws InterruptedException {
        RemoteViews views = null;
        // Polls up to 500 times, 20 ms apart (about 10 s). Each pass scans every sent broadcast
        // and keeps the EXPANDED views of the last update.
        for (int i = 0; i < 500 && views == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            for (Intent sent : Shadows.shadowOf(app).getBroadcastIntents()) {
                if ("com.sec.android.app.launcher.dex.widgets.receive.UPDATE".equals(sent.getAction())) {
                    views = sent.getParcelableExtra("EXPANDED");
                }
            }
        }
        // Applying the RemoteViews into a FrameLayout inflates them so that WidgetHost.texts can
        // read them.
        return views.apply(host.app, new FrameLayout(host.app));
    }

    @Test
    public void permissionCoverAsksAndTellsTheWidgetsOnlyWhenAllAreGranted() {
        Shadows.shadowOf(app).denyPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ActivityController<PermissionCoverActivity> controller = Robolectric.buildActivity(PermissionCoverActivity.class).setup();
        PermissionCoverActivity activity = controller.get();
        // Both denied calendar permissions are requested together in one call.
        assertEquals(2, Shadows.shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        // -1 is PackageManager.PERMISSION_DENIED. One denial is enough for the activity to finish
        // without telling the widgets.
        activity.onRequestPermissionsResult(0, new String[] {Manifest.permission.READ_CALENDAR}, new int[] {-1});
        assertTrue(activity.isFinishing());
        assertFalse(Shadows.shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.samsung.android.calendar.ACTION_PERMISSION_STATUS_CHANGED".equals(i.getAction())));

        PermissionCoverActivity again = Robolectric.buildActivity(PermissionCoverActivity.class).setup().get();
        // 0 is PERMISSION_GRANTED for both, so this time the status-changed broadcast must be
        // sent.
        again.onRequestPermissionsResult(0, new String[] {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, new int[] {0, 0});
        assertTrue(again.isFinishing());
        assertTrue(Shadows.shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.samsung.android.calendar.ACTION_PERMISSION_STATUS_CHANGED".equals(i.getAction())));
    }

    @Test
    public void coverQuickAddSavesALineAsAnEventOfTheDay() throws Exception {
        host.calendar();
        com.samsung.android.app.calendar.widget.QuickAddEventCoverActivity activity =
                Robolectric.buildActivity(com.samsung.android.app.calendar.widget.QuickAddEventCoverActivity.class).setup().get();
        android.widget.TextView calendarName = activity.findViewById(com.samsung.android.calendar.R.id.quick_add_cover_calendar);
        // Polls up to 250 times, 20 ms apart (about 5 s), until the activity has loaded the
        // calendar inserted above.
        for (int i = 0; i < 250 && calendarName.getText().length() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Mine", calendarName.getText().toString());
        View save = activity.findViewById(com.samsung.android.calendar.R.id.quick_add_cover_save);
        save.performClick();
        // Saving with no text leaves the activity open.
        assertFalse(activity.isFinishing());
        ((android.widget.EditText) activity.findViewById(com.samsung.android.calendar.R.id.quick_add_cover_text)).setText("Lunch");
        save.performClick();
        assertTrue(activity.isFinishing());
        try (android.database.Cursor c = app.getContentResolver().query(android.provider.CalendarContract.Events.CONTENT_URI,
                new String[] {"title", "dtstart"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Lunch", c.getString(0));
            // The event is saved at TODAY, midnight UTC of the current day.
            assertEquals(TODAY, c.getLong(1));
        }
    }
}
