/*
 * Drives the calendar-management screen under Robolectric against the provider that the rule
 * supplies. The helpers insert calendars and events, read one integer column of a calendar row
 * back, and measure and lay out the list so its rows exist as children before they are searched by
 * name. The first test goes through the proxy activity, which must start the real screen. It then
 * toggles a calendar's visibility and colour and checks the provider rows. The other two tests
 * deny calendar permissions and check that both the new screen and the older screen ask for them.
 */
package com.samsung.android.app.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.calendar.R;
import com.samsung.android.libcalendar.platform.permission.activity.LaunchPermissionActivity;

import static com.samsung.android.calendar.Waits.waitFor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.calendar2.CalendarColors;
import models.EventItem;
import month.MonthEventLoader;

@RunWith(RobolectricTestRunner.class)
public class ManageCalendarActivityTest {
    @org.junit.Rule
    public com.samsung.android.calendar.CalendarProviderRule calendar = new com.samsung.android.calendar.CalendarProviderRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Inserts a visible, syncing calendar with access level 700 and returns its row id, parsed
     * from the last path segment of the URI that insert returns. The account name is also stored
     * as the owner account.
     */
    private long calendar(String name, String account, String type, int color) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, name);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, account);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, type);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, account);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, color);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, 700);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        return Long.parseLong(app.getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, values).getLastPathSegment());
    }

    private void event(long calendarId, String title, long start) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DTSTART, start);
        // An event with no DTEND takes its length from DURATION, here 3600 seconds, so every event
        // made here lasts one hour.
        values.put(CalendarContract.Events.DURATION, "P3600S");
        values.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
        app.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
    }

    /**
     * The row must exist, because the cursor is read at its first position without another check.
     * Only the first projected column is returned.
     */
    private int intColumn(long calendarId, String column) {
        try (Cursor c = app.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, new String[]{column},
                CalendarContract.Calendars._ID + "=?", new String[]{String.valueOf(calendarId)}, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /**
     * Measures and lays the list out at a fixed 1080 by 2000 size so the RecyclerView binds its
     * rows as child views. Without this pass getChildCount stays 0 and row() finds nothing. It is
     * called again before each later search so the children reflect the latest data.
     */
    private static RecyclerView list(ManageCalendarActivity activity) {
        RecyclerView list = activity.findViewById(R.id.calendar_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    /**
     * Only the laid-out children are searched, and the calendar_name text must match exactly. Rows
     * without that view give null and are skipped. If no row matches, an AssertionError names the
     * missing calendar.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.calendar_name);
            if (text != null && name.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void listsAccountsHidesACalendarFromTheMonthAndRecoloursIt() {
        long work = calendar("Work", "ann@example.com", "com.google", 0xFF3F51B5);
        long family = calendar("Family", "ann@example.com", "com.google", 0xFFF44336);
        calendar("Phone", "local", "LOCAL", 0xFF4CAF50);
        long start = 1797498000000L;
        event(work, "Standup", start);
        // Piano starts 7,200,000 ms (two hours) after Standup. The month load below covers only
        // the Julian day of start.
        event(family, "Piano", start + 7200000L);

        // The proxy activity is set up only to see which activity it starts. startedManageScreen
        // then builds the real screen from that intent.
        Robolectric.buildActivity(ManageCalendarProxyActivity.class).setup();
        ManageCalendarActivity activity = startedManageScreen();
        // Three calendars under two accounts give five rows. The assertions below expect the
        // second account at child 3, after the first account's row and its two calendars.
        waitFor(() -> list(activity).getChildCount() == 5);
        RecyclerView list = list(activity);
        assertEquals("ann@example.com", ((TextView) list.getChildAt(0).findViewById(R.id.account_name)).getText().toString());
        assertEquals("local", ((TextView) list.getChildAt(3).findViewById(R.id.account_name)).getText().toString());

        ((CheckBox) row(list, "Family").findViewById(R.id.calendar_visible)).performClick();
        // The checkbox write reaches the provider asynchronously, so the test waits until VISIBLE
        // reads 0 before it asserts.
        waitFor(() -> intColumn(family, CalendarContract.Calendars.VISIBLE) == 0);
        assertEquals(0, intColumn(family, CalendarContract.Calendars.VISIBLE));
        assertEquals(1, intColumn(work, CalendarContract.Calendars.VISIBLE));
        // This is the Julian day of start at offset 0. Loading just that day must return only
        // Work's event, because Family is now hidden.
        int day = android.text.format.Time.getJulianDay(start, 0);
        List<EventItem> shown = new MonthEventLoader(app).load(day, day);
        assertEquals(1, shown.size());
        assertEquals("Standup", shown.get(0).title);

        // The list is laid out again before this lookup so the row views are current after the
        // visibility change.
        row(list(activity), "Work").findViewById(R.id.calendar_color).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup palette = dialog.findViewById(R.id.color_picker_palette);
        // The palette holds rows of swatches, so child 0 of row 0 is the first colour. The test
        // expects it to be CalendarColors.colorValues[0].
        View firstSwatch = ((ViewGroup) palette.getChildAt(0)).getChildAt(0);
        firstSwatch.findViewById(R.id.color_picker_swatch_container).performClick();
        int picked = CalendarColors.colorValues[0];
        waitFor(() -> intColumn(work, CalendarContract.Calendars.CALENDAR_COLOR) == picked);
        assertEquals(picked, intColumn(work, CalendarContract.Calendars.CALENDAR_COLOR));
    }

    private ManageCalendarActivity startedManageScreen() {
        // The proxy must already have started ManageCalendarActivity. Its intent, extras included,
        // is then used to build the screen, so this helper only works after the proxy's setup.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ManageCalendarActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ManageCalendarActivity.class, next).setup().get();
    }

    @Test
    public void withoutCalendarAccessTheScreenAsksForIt() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Robolectric.buildActivity(ManageCalendarActivity.class).setup();
        Intent asked = null;
        // Polls up to 300 times and idles the main looper each time, because the permission screen
        // is not necessarily started during setup. If nothing is ever started, asked stays null
        // and the assertion below throws.
        for (int i = 0; i < 300 && asked == null; i++) {
            ShadowLooper.idleMainLooper();
            asked = shadowOf(app).getNextStartedActivity();
            waitFor(() -> true);
        }
        assertEquals(LaunchPermissionActivity.class.getName(), asked.getComponent().getClassName());
        // The request travels as a string array under "permissions", and its first entry must be
        // READ_CALENDAR.
        assertEquals(Manifest.permission.READ_CALENDAR, asked.getStringArrayExtra("permissions")[0]);
    }

    @Test
    public void oldScreenAsksForCalendarAccessThenListsOrCloses() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        calendar("Work", "ann@example.com", "com.google", 0xFF3F51B5);
        com.android.calendar.managecalendar.ManageCalendarActivity refused =
                Robolectric.buildActivity(com.android.calendar.managecalendar.ManageCalendarActivity.class).setup().get();
        // The older screen requests the permissions itself with request code 1. This captured
        // request is reused to feed both outcomes below.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(refused).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        // -1 is PackageManager.PERMISSION_DENIED for both permissions, and a denial must make the
        // screen finish.
        refused.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{-1, -1});
        assertTrue(refused.isFinishing());

        com.android.calendar.managecalendar.ManageCalendarActivity granted =
                Robolectric.buildActivity(com.android.calendar.managecalendar.ManageCalendarActivity.class).setup().get();
        // The grant happens before the callback, so any check the screen makes afterwards sees the
        // permissions held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        granted.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{0, 0});
        ShadowLooper.idleMainLooper();
        // The most recent broadcast must announce the permission change.
        assertEquals("com.samsung.android.calendar.ACTION_PERMISSION_STATUS_CHANGED",
                shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
        RecyclerView list = granted.findViewById(R.id.calendar_list);
        // The test waits on the adapter's item count rather than on laid-out children, so no
        // measure pass is needed. The one inserted calendar yields two items.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
