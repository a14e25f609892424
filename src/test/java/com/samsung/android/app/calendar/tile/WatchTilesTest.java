/*
 * Inserts events into the watch calendar provider and renders the next-event tile through the
 * reflective TileSteps helper. It checks the tile's text, launch target and icon, with events and
 * without them. setUp sets the default zone to UTC and registers the provider before each test.
 */
package com.samsung.android.app.calendar.tile;

import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.samsung.android.app.calendar.databases.WatchCalendarProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class WatchTilesTest {
    private static final Uri EVENTS = Uri.parse("content://com.samsung.android.calendar.watch/events");
    private static final long HOUR = 3_600_000L;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Robolectric.setupContentProvider(WatchCalendarProvider.class, "com.samsung.android.calendar.watch");
    }

    /**
     * Inserts a timed one-hour event into calendar 1.
     */
    private void event(String title, long begin) {
        ContentValues cv = new ContentValues();
        cv.put("calendarId", 1);
        cv.put("title", title);
        cv.put("begin", begin);
        cv.put("end", begin + HOUR);
        cv.put("allDay", 0);
        app.getContentResolver().insert(EVENTS, cv);
    }

    private static List<String> tile(Context app) throws Exception {
        // the launcher's tile step (src/test/.../TileSteps), reached from this package
        Class<?> steps = Class.forName("com.samsung.android.calendar.TileSteps");
        Method request = steps.getDeclaredMethod("request", Context.class, String.class);
        request.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<String> lines = (List<String>) request.invoke(null, app, NextEventTileService.class.getName());
        return lines;
    }

    @Test
    public void tileShowsTheNextOfTodaysEventsAndHowManyFollow() throws Exception {
        long now = System.currentTimeMillis();
        // a zone where it is about 07:00 now, so that both events fall in today
        int offset = 7 - (int) (now % 86_400_000L / HOUR);
        // now % 86,400,000 / HOUR is the current UTC hour h, and 7 - h is the offset that puts
        // local time near 07:00. Below -12 the offset wraps by adding 24. For example, h = 20
        // gives -13 and so GMT+11 (20 + 11 = 31, that is 07:00 the next day), while h = 3 gives
        // GMT+4.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("GMT" + (offset < -12 ? "+" + (offset + 24) : (offset >= 0 ? "+" : "") + offset)));
        // Standup starts first although it is inserted second, so it is shown and Dentist is
        // counted as the one more event.
        event("Dentist", now + 3 * HOUR);
        event("Standup", now + HOUR);
        String tile = String.join("\n", tile(app));
        assertTrue(tile, tile.contains("Text \"Standup\""));
        assertTrue(tile, tile.contains("1 more event today"));
        assertTrue(tile, tile.contains("TILE_LAUNCH_TARGET=1"));
        assertTrue(tile, tile.contains("IMAGE calendar_icon res=w_alert_app_ic_calendar"));
    }

    @Test
    public void tileWithoutEventsSaysSoAndOpensTheDayList() throws Exception {
        // With no events inserted, the tile shows the empty text and launch target 0.
        String tile = String.join("\n", tile(app));
        assertTrue(tile, tile.contains("No upcoming events"));
        assertTrue(tile, tile.contains("TILE_LAUNCH_TARGET=0"));
    }
}
