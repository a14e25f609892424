package com.samsung.android.app.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.samsung.android.app.calendar.widget.DetailCoverActivity;
import com.samsung.android.calendar.CalendarProviderRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Event intents reach the proxy and are routed to the detail, main or cover screen. */
@RunWith(RobolectricTestRunner.class)
public class DetailProxyActivityTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    private static final long BEGIN = 1_893_456_000_000L; // 2030-01-01 00:00 UTC
    private static final long END = BEGIN + 3_600_000L;

    private static Intent route(Intent intent) {
        Activity proxy = Robolectric.buildActivity(DetailProxyActivity.class, intent).setup().get();
        assertTrue(proxy.isFinishing());
        return org.robolectric.Shadows.shadowOf(proxy).getNextStartedActivity();
    }

    private static long insert(Uri uri, Object... kv) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < kv.length; i += 2) {
            values.put((String) kv[i], String.valueOf(kv[i + 1]));
        }
        return ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values));
    }

    @Test
    public void viewOfEventUriOpensDetailWithIdAndTimes() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("content://com.android.calendar/events/42"))
                .putExtra("beginTime", BEGIN).putExtra("endTime", END);
        Intent started = route(view);
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(42L, started.getLongExtra("extra_event_id", -1L));
        assertEquals(BEGIN, started.getLongExtra("beginTime", -1L));
        assertEquals(END, started.getLongExtra("endTime", -1L));
        assertTrue(started.getBooleanExtra("key_enable_home_as_up", false));
    }

    @Test
    public void insertOpensDetailWithoutEventId() {
        Intent insert = new Intent(Intent.ACTION_INSERT).setType("vnd.android.cursor.dir/event")
                .putExtra("beginTime", BEGIN);
        Intent started = route(insert);
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.ACTION_INSERT, started.getAction());
        assertFalse(started.hasExtra("extra_event_id"));
        assertEquals(BEGIN, started.getLongExtra("beginTime", -1L));
    }

    @Test
    public void nonNumericUriKeepsExtraId() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("content://com.android.calendar/events/abc"))
                .putExtra("extra_event_id", 7L);
        assertEquals(7L, route(view).getLongExtra("extra_event_id", -1L));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletOpensMainScreenInAddModeWithoutId() {
        zi.DeviceUtils.initializeOptions(RuntimeEnvironment.getApplication());
        Intent started = route(new Intent(Intent.ACTION_INSERT).setType("vnd.android.cursor.dir/event"));
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.sec.android.calendar.ADD_EVENT", started.getAction());
    }

    @Test
    public void coverDetailShowsLoadedEvent() throws Exception {
        long calendarId = insert(CalendarContract.Calendars.CONTENT_URI, "calendar_displayName", "Work",
                "account_name", "me@example.com", "account_type", "LOCAL", "calendar_access_level", 700);
        long id = insert(CalendarContract.Events.CONTENT_URI, "calendar_id", calendarId, "title", "Review",
                "dtstart", BEGIN, "dtend", END, "eventTimezone", "UTC", "eventLocation", "Room 4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailCoverActivity.class)
                .putExtra("extra_event_id", id).putExtra("extra_event_begin_time", BEGIN)
                .putExtra("extra_event_end_time", END);
        DetailCoverActivity cover = Robolectric.buildActivity(DetailCoverActivity.class, intent).setup().get();
        String shown = "";
        for (int i = 0; i < 300 && !shown.contains("Room 4"); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            shown = texts(cover.findViewById(android.R.id.content));
        }
        assertTrue(shown, shown.contains("Review") && shown.contains("Work") && shown.contains("Room 4"));
        assertFalse(cover.isFinishing());
    }

    @Test
    public void coverDetailClosesWhenEventIsGone() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailCoverActivity.class)
                .putExtra("extra_event_id", 999L);
        DetailCoverActivity cover = Robolectric.buildActivity(DetailCoverActivity.class, intent).setup().get();
        for (int i = 0; i < 300 && !cover.isFinishing(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(cover.isFinishing());
    }

    private static String texts(View view) {
        assertNotNull(view);
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
