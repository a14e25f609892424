/*
 * Runs the attachment and conference-link syncs against a local HTTP server whose answers each
 * test sets through volatile fields. setUp starts the server, points AttachmentSource's root URL
 * at it, registers an account with an auth token, and inserts one synced calendar holding one
 * event. tearDown stops the server and restores the library default. Tests either send the
 * provider-changed broadcast to a receiver and poll for an extended property, or call
 * AttachmentSyncer.sync directly and inspect the recorded requests, stored sync token and event
 * properties.
 */
package com.samsung.android.app.calendar.googlesync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.startup.InitializationProvider;

import com.samsung.android.app.calendar.googlesync.attachment.GoogleAttachmentSyncReceiver;
import com.samsung.android.app.calendar.googlesync.conference.GoogleSyncReceiver;
import com.samsung.android.calendar.CalendarProviderRule;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import appstate.AppState;
import attachmentsync.AttachmentSource;
import attachmentsync.AttachmentSyncer;
import attachmentsync.CalendarIdProvider;
import attachmentsync.SyncStateStore;

/** The cloud attachment and conference-link syncs against a stand-in Calendar API server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class GoogleSyncTest {
    private static final String ACCOUNT = "me@example.com";

    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    /**
     * The server records requests on its own threads while the test thread reads the list, hence
     * the synchronized wrapper.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** Event list answers, by whether the request carries a sync token. */
    private volatile String fullAnswer = "{\"items\":[],\"nextSyncToken\":\"t1\"}";
    private volatile String incrementalAnswer = "{\"items\":[],\"nextSyncToken\":\"t2\"}";
    /**
     * Status for incremental requests. Setting it to 410 makes a stored sync token look expired.
     */
    private volatile int incrementalStatus = 200;

    private HttpServer server;
    private Application app;
    private ContentResolver resolver;
    private long calendarId;
    private long eventId;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when building the root URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // getRawQuery returns null when there is no query. String.valueOf turns that into the
            // text "null", so contains() below cannot throw.
            String query = String.valueOf(exchange.getRequestURI().getRawQuery());
            requests.add(exchange.getRequestURI().getRawPath() + "?" + query + " auth=" + exchange.getRequestHeaders().getFirst("Authorization"));
            // A request with a sync token is answered from the incremental fields; any other
            // request gets the full answer with status 200.
            boolean incremental = query.contains("syncToken=");
            String body = incremental ? incrementalAnswer : fullAnswer;
            int status = incremental ? incrementalStatus : 200;
            // A request for the single event ev1 always gets a fixed event with one attachment and
            // status 200, whatever the other fields hold.
            if (exchange.getRequestURI().getRawPath().endsWith("/events/ev1")) {
                body = "{\"id\":\"ev1\",\"attachments\":[{\"fileId\":\"f9\",\"title\":\"Agenda.pdf\",\"fileUrl\":\"https://drive.example/f9\",\"mimeType\":\"application/pdf\"}]}";
                status = 200;
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length given is the byte count of the UTF-8 body, not the string length.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        AttachmentSource.rootUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        app = RuntimeEnvironment.getApplication();
        // Android creates the manifest's providers at start: WorkManager's start-up initializer among them.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.samsung.android.calendar.androidx-startup");
        resolver = app.getContentResolver();
        Account account = new Account(ACCOUNT, "com.google");
        shadowOf(AccountManager.get(app)).addAccount(account);
        // Requests then carry this token, which the first test checks as a bearer Authorization
        // header.
        AccountManager.get(app).setAuthToken(account, AttachmentSource.AUTH_TOKEN_TYPE, "token-1");

        // Inserted through the sync-adapter URI so that _sync_id can be written. The calendar's
        // sync id is the path segment the server later sees.
        calendarId = insert(asSyncAdapter(CalendarContract.Calendars.CONTENT_URI), "account_name", ACCOUNT,
                "account_type", "com.google", "_sync_id", "team@example.com", "calendar_displayName", "Team");
        eventId = insert(asSyncAdapter(CalendarContract.Events.CONTENT_URI), "calendar_id", calendarId,
                "_sync_id", "ev1", "title", "Review", "dtstart", 1_000_000L, "dtend", 2_000_000L, "eventTimezone", "UTC");
        // The restricted flag is set through a static call, so each test starts it unrestricted.
        AppState.setRestricted(false);
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Restoring the library default keeps later tests from sending to a stopped server.
        AttachmentSource.rootUrl = com.google.api.services.calendar.Calendar.DEFAULT_ROOT_URL;
    }

    private static Uri asSyncAdapter(Uri uri) {
        return uri.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter("account_name", ACCOUNT).appendQueryParameter("account_type", "com.google").build();
    }

    private long insert(Uri uri, Object... kv) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < kv.length; i += 2) {
            // Every value is put as its string form, including ids and times.
            values.put((String) kv[i], String.valueOf(kv[i + 1]));
        }
        return ContentUris.parseId(resolver.insert(uri, values));
    }

    private String property(String name) {
        try (Cursor c = resolver.query(CalendarContract.ExtendedProperties.CONTENT_URI, new String[]{"value"},
                "event_id=? AND name=?", new String[]{String.valueOf(eventId), name}, null)) {
            // Returns null when the event has no property of that name, which waitFor and the
            // removal test rely on.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times, about 10 ms apart, idling the main looper each time. On timeout
        // it returns quietly, and the following assertion reports the failure.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    private static String event(String extra) {
        // Wraps the given fields into a full-sync answer holding one item ev1 and the next sync
        // token t1.
        return "{\"items\":[{\"id\":\"ev1\"," + extra + "}],\"nextSyncToken\":\"t1\"}";
    }

    @Test
    public void attachmentBroadcastStoresTheEventsDriveFiles() throws Exception {
        fullAnswer = event("\"attachments\":[{\"fileId\":\"f1\",\"title\":\"Plan.docx\",\"fileUrl\":\"https://drive.example/f1\","
                + "\"mimeType\":\"application/vnd.google-apps.document\",\"iconLink\":\"https://drive.example/icon\"}]");
        // The extra names the calendar id as a string.
        new GoogleAttachmentSyncReceiver().onReceive(app,
                new Intent("com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED").putExtra("calIdsFromApp", String.valueOf(calendarId)));
        waitFor(() -> property("attachments") != null);

        String json = property("attachments");
        // The stored JSON names the file's id, name and url instead of the API's fileId, title and
        // fileUrl, and adds the account name.
        assertTrue(json, json.contains("\"id\":\"f1\"") && json.contains("\"name\":\"Plan.docx\"")
                && json.contains("\"url\":\"https://drive.example/f1\"") && json.contains("\"accountName\":\"me@example.com\""));
        // The first request is the full event list for the calendar, addressed by its sync id.
        assertTrue(requests.get(0), requests.get(0).startsWith("/calendar/v3/calendars/team@example.com/events?"));
        assertTrue(requests.get(0), requests.get(0).endsWith("auth=Bearer token-1"));
    }

    @Test
    public void conferenceBroadcastStoresTheMeetingLink() throws Exception {
        // Of the phone and video entry points, only the video URI ends up as the link.
        fullAnswer = event("\"conferenceData\":{\"entryPoints\":[{\"entryPointType\":\"phone\",\"uri\":\"tel:+1-555-0100\"},"
                + "{\"entryPointType\":\"video\",\"uri\":\"https://meet.example/abc\"}]}");
        new GoogleSyncReceiver().onReceive(app, new Intent("com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED"));
        waitFor(() -> property("hangoutLink") != null);
        assertEquals("https://meet.example/abc", property("hangoutLink"));
    }

    @Test
    public void restrictedAppDoesNotSyncConferences() throws Exception {
        AppState.setRestricted(true);
        fullAnswer = event("\"hangoutLink\":\"https://meet.example/x\"");
        new GoogleSyncReceiver().onReceive(app, new Intent("com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED"));
        // There is nothing to poll for, so a fixed wait gives a sync that should not start time to
        // show up as a request.
        Thread.sleep(300);
        assertTrue(requests.isEmpty());
        assertNull(property("hangoutLink"));
    }

    private AttachmentSyncer syncer() {
        return new AttachmentSyncer(app, new CalendarIdProvider(app), new AttachmentSource(app), new SyncStateStore(app));
    }

    @Test
    public void laterSyncsAskOnlyForChangesAndDropRemovedAttachments() {
        fullAnswer = event("\"attachments\":[{\"fileId\":\"f1\",\"title\":\"Plan\"}]");
        // The first sync has no stored token, so it makes a full request and stores the answer's
        // token t1.
        assertEquals(1, syncer().sync(Collections.singletonList(calendarId), 0, null));
        assertEquals("t1", new SyncStateStore(app).syncToken(calendarId));

        incrementalAnswer = "{\"items\":[{\"id\":\"ev1\"}],\"nextSyncToken\":\"t2\"}";
        // The second sync sends t1 as syncToken. The changed item has no attachments, so the
        // stored property is removed and t2 is kept.
        assertEquals(1, syncer().sync(Collections.singletonList(calendarId), 0, null));
        assertTrue(requests.get(1), requests.get(1).contains("syncToken=t1"));
        assertNull(property("attachments"));
        assertEquals("t2", new SyncStateStore(app).syncToken(calendarId));
    }

    @Test
    public void expiredSyncTokenStartsAFullSync() {
        new SyncStateStore(app).saveSyncToken(calendarId, "old");
        incrementalStatus = 410;
        fullAnswer = event("\"attachments\":[{\"fileId\":\"f2\",\"title\":\"Notes\"}]");
        // The stored token gets 410, so the syncer falls back to a full request. That makes two
        // requests in all, and the full answer's t1 replaces the old token.
        assertEquals(1, syncer().sync(Collections.singletonList(calendarId), 0, null));
        assertEquals(2, requests.size());
        assertEquals("t1", new SyncStateStore(app).syncToken(calendarId));
    }

    @Test
    public void oneEventSyncKeepsTheTokenAndOtherCalendarsAreSkipped() {
        long local = insert(CalendarContract.Calendars.CONTENT_URI, "account_name", "local", "account_type", "LOCAL",
                "calendar_displayName", "Phone");
        new SyncStateStore(app).saveSyncToken(calendarId, "keep");
        // The local calendar is not under the Google account, so only calendarId is synced. Given
        // an event id, the syncer asks for that one event.
        assertEquals(1, syncer().sync(java.util.Arrays.asList(local, calendarId), 0, "ev1"));
        assertEquals(1, requests.size());
        assertTrue(property("attachments").contains("Agenda.pdf"));
        // A single-event sync leaves the stored token untouched.
        assertEquals("keep", new SyncStateStore(app).syncToken(calendarId));
    }

    @Test
    public void calendarOfAnAccountWithoutTokenIsLeftAsItIs() {
        ContentValues values = new ContentValues();
        values.put("account_name", "other@example.com");
        // Moving the calendar to an account that has no auth token makes the sync skip it.
        resolver.update(ContentUris.withAppendedId(asSyncAdapter(CalendarContract.Calendars.CONTENT_URI), calendarId), values, null, null);
        fullAnswer = event("\"attachments\":[{\"fileId\":\"f1\"}]");
        // The sync returns 0 and sends nothing; here the second argument is 1.
        assertEquals(0, syncer().sync(Collections.singletonList(calendarId), 1, null));
        assertTrue(requests.isEmpty());
    }
}
