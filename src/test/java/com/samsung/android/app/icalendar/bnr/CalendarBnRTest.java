package com.samsung.android.app.icalendar.bnr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract;

import com.samsung.android.app.icalendar.ICalReceiver;
import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.calendar.Waits;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Event backup and restore through ICalReceiver and the bnr services, as the backup app asks for them. */
@RunWith(RobolectricTestRunner.class)
public class CalendarBnRTest {
    private static final String ACTION = "com.samsung.android.intent.action.";

    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private ShadowApplication shadowApp;
    private ContentResolver resolver;
    private long calendarId;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = Shadows.shadowOf(app);
        resolver = app.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("calendar_displayName", "Mine");
        values.put("account_name", "local");
        values.put("account_type", "LOCAL");
        values.put("calendar_access_level", 700);
        calendarId = Long.parseLong(resolver.insert(CalendarContract.Calendars.CONTENT_URI, values).getLastPathSegment());
        shadowApp.grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR");
    }

    private void insertEvent(String title, long start, String rrule) {
        ContentValues values = new ContentValues();
        values.put("calendar_id", calendarId);
        values.put("title", title);
        values.put("dtstart", start);
        values.put("eventTimezone", "UTC");
        if (rrule == null) {
            values.put("dtend", start + 3600000L);
        } else {
            values.put("duration", "P3600S");
            values.put("rrule", rrule);
        }
        resolver.insert(CalendarContract.Events.CONTENT_URI, values);
    }

    private List<String> events() {
        List<String> rows = new ArrayList<>();
        try (Cursor c = resolver.query(CalendarContract.Events.CONTENT_URI, new String[]{"title", "dtstart", "rrule"}, null, null, "_id")) {
            while (c.moveToNext()) {
                rows.add(c.getString(0) + "|" + c.getLong(1) + "|" + c.getString(2));
            }
        }
        return rows;
    }

    /** Broadcasts the request to ICalReceiver, runs the service it started and returns the service's answer. */
    private Intent request(String action, String savePath, Class<? extends Service> expectedService) {
        Intent intent = new Intent(ACTION + action).putExtra("SOURCE", "test");
        if (savePath != null) {
            intent.putExtra("SAVE_PATH", savePath);
        }
        new ICalReceiver().onReceive(app, intent);
        Intent started = shadowApp.getNextStartedService();
        assertEquals(expectedService.getName(), started.getComponent().getClassName());
        int before = shadowApp.getBroadcastIntents().size();
        Robolectric.buildService(expectedService, started).create().startCommand(0, 1);
        Waits.waitFor(() -> shadowApp.getBroadcastIntents().size() > before);
        List<Intent> sent = shadowApp.getBroadcastIntents();
        assertEquals(before + 1, sent.size());
        Intent answer = sent.get(before);
        assertEquals(ACTION + action.replace("REQUEST_", "RESPONSE_"), answer.getAction());
        assertEquals("test", answer.getStringExtra("SOURCE"));
        return answer;
    }

    @Test
    public void backupWritesTheEventsAndRestoreBringsThemBack() throws Exception {
        insertEvent("Team lunch", 1797595200000L, null);
        insertEvent("Weekly sync", 1797843600000L, "FREQ=WEEKLY;COUNT=4");
        List<String> before = events();
        String savePath = folder.getRoot() + "/backup";

        Intent prepared = request("REQUEST_PREPARE_OSMOSIS_CALENDAR", savePath, PrepareCalendarDataService.class);
        assertEquals(0, prepared.getIntExtra("RESULT", -1));
        String index = new String(Files.readAllBytes(new File(savePath, "calendar_index.json").toPath()), StandardCharsets.UTF_8);
        assertTrue(index, index.contains("\"total_count\":2"));

        Intent backedUp = request("REQUEST_BACKUP_CALENDAR", savePath, ExportCalendarDataService.class);
        assertEquals(0, backedUp.getIntExtra("RESULT", -1));
        String text = new String(Files.readAllBytes(new File(savePath, "calendar.ics").toPath()), StandardCharsets.UTF_8);
        assertEquals(2, text.split("BEGIN:VEVENT", -1).length - 1);
        assertTrue(text.contains("RRULE:FREQ=WEEKLY;COUNT=4"));
        // the export's temp copy is gone
        File[] temps = new File(app.getCacheDir(), "ical").listFiles();
        assertTrue(temps == null || temps.length == 0);

        resolver.delete(CalendarContract.Events.CONTENT_URI, null, null);
        assertTrue(events().isEmpty());
        Intent restored = request("REQUEST_RESTORE_CALENDAR", savePath, ImportCalendarDataService.class);
        assertEquals(0, restored.getIntExtra("RESULT", -1));
        assertEquals(before, events());
    }

    @Test
    public void requestWithoutSavePathIsAnsweredAsInvalidData() {
        insertEvent("Team lunch", 1797595200000L, null);
        Intent answer = request("REQUEST_BACKUP_CALENDAR", null, ExportCalendarDataService.class);
        assertEquals(1, answer.getIntExtra("RESULT", -1));
        assertEquals(3, answer.getIntExtra("ERR_CODE", -1));
    }

    @Test
    public void restoreWithoutBackupOrPermissionIsRefusedAndChangesNothing() {
        String savePath = folder.getRoot() + "/empty";
        assertEquals(3, request("REQUEST_RESTORE_CALENDAR", savePath, ImportCalendarDataService.class).getIntExtra("ERR_CODE", -1));

        shadowApp.denyPermissions("android.permission.WRITE_CALENDAR");
        assertEquals(4, request("REQUEST_RESTORE_OSMOSIS_CALENDAR", savePath, ImportCalendarDataService.class).getIntExtra("ERR_CODE", -1));
        assertFalse(events().iterator().hasNext());
    }
}
