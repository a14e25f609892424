/*
 * Checks the receiver that answers always-on-display requests. It draws calendar faces as PNG
 * images and stores them in the AodServiceProviderStandIn content provider, then broadcasts one
 * REMOTEVIEWS_UPDATE per face it published. setUp must register that provider before any onReceive
 * call so that aod.image can read the stored images back. updates() lists the update broadcasts,
 * which shows which faces were published and in what order. CalendarProviderRule supplies the
 * calendar data that the month face marks, and a third test checks the weekday colour table built
 * from the weekend setting and the week start.
 */
package com.samsung.android.app.calendar.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.CalendarContract;

import com.samsung.android.app.aodservice.AodServiceProviderStandIn;
import com.samsung.android.calendar.CalendarProviderRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

import time.ZonedTime;
import widgetdata.WidgetDataSource;

@RunWith(RobolectricTestRunner.class)
public class AodCalendarReceiverTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private AodServiceProviderStandIn aod;

    @Before
    public void setUp() {
        // Registers the provider under its authority, which is where the receiver writes its
        // images and where aod.image looks them up.
        aod = Robolectric.setupContentProvider(AodServiceProviderStandIn.class, AodServiceProviderStandIn.AUTHORITY);
    }

    /**
     * Inserts a one-hour event at 10:00 on the given day of the current month, in the default time
     * zone. Only the day and hour are set, so minutes and seconds keep the current time. A lenient
     * Calendar rolls a day past the month's end into the next month, which is why the test uses
     * days 3 and 20, which every month has.
     */
    private void addEvent(long calendarId, String title, int dayOfMonth) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        day.set(Calendar.HOUR_OF_DAY, 10);
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DTSTART, day.getTimeInMillis());
        event.put(CalendarContract.Events.DTEND, day.getTimeInMillis() + 3600_000L);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, day.getTimeZone().getID());
        app.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
    }

    /**
     * Keeps the "type" extra of each REMOTEVIEWS_UPDATE broadcast sent so far, in sending order,
     * and skips other broadcasts. The list grows over a test, so later calls also include earlier
     * updates.
     */
    private List<String> updates() {
        List<String> types = new ArrayList<>();
        for (Intent sent : Shadows.shadowOf(app).getBroadcastIntents()) {
            if ("com.samsung.android.app.aodservice.REMOTEVIEWS_UPDATE".equals(sent.getAction())) {
                types.add(sent.getStringExtra("type"));
            }
        }
        return types;
    }

    @Test
    public void monthFaceIsDrawnWithItsEventDaysAndPublished() {
        ContentValues cal = new ContentValues();
        cal.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Mine");
        cal.put(CalendarContract.Calendars.ACCOUNT_NAME, "local");
        cal.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        long calendarId = ContentUris.parseId(app.getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, cal));
        addEvent(calendarId, "Dentist", 3);
        addEvent(calendarId, "Review", 20);

        // The request names the "calendar" target and the single face month01, so only that face
        // is drawn.
        new AodCalendarReceiver().onReceive(app, new Intent("com.samsung.android.app.aodservice.REMOTEVIEWS_REQUEST")
                .putExtra("target", "calendar").putExtra("type", "month01"));

        assertEquals(List.of("month01"), updates());
        byte[] png = aod.image("calendar", "month01");
        assertNotNull(png);
        Bitmap face = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The face is seven day columns of 44 pixels each: 7 × 44 = 308.
        assertEquals(7 * 44, face.getWidth());
        WidgetDataSource source = new WidgetDataSource(app, "month01", 0);
        // For the current month, busyDays must report exactly the two event days, 3 and 20.
        assertEquals(Set.of(3, 20), source.busyDays(ZonedTime.now(), source.loadMonth(ZonedTime.now())));
    }

    @Test
    public void allFacesOnWeekStartChangeAndNoneForAnotherTarget() {
        // A request for the "clock" target is ignored: nothing is broadcast and no image is
        // stored.
        new AodCalendarReceiver().onReceive(app, new Intent("com.samsung.android.app.aodservice.REMOTEVIEWS_REQUEST")
                .putExtra("target", "clock").putExtra("type", "month01"));
        assertEquals(List.of(), updates());
        assertNull(aod.image("calendar", "month01"));

        // A week-start preference change redraws every face, published in the order month,
        // month01, clock_month.
        new AodCalendarReceiver().onReceive(app, new Intent("com.sec.android.intent.CHANGE_SHARE")
                .putExtra("key", "preferences_week_start_day"));
        assertEquals(List.of("month", "month01", "clock_month"), updates());
        assertNotNull(aod.image("calendar", "clock_month"));
    }

    @Test
    public void weekendColoursFollowTheWeekStartAndTheWeekendSetting() {
        // The colour values equal their indexes, so each result entry shows which colour a column
        // took; columns count from the week start. With SATSUN and Sunday first, column 0 (Sunday)
        // gets colours[2] and column 6 (Saturday) gets colours[1]. With FRISAT and Monday first,
        // columns 4 and 5 (Friday and Saturday) get colours[1], and Sunday in column 6 keeps
        // colours[0].
        int[] colors = {0, 1, 2};
        // Sunday first, Saturday and Sunday off
        assertArrayEquals(new int[]{2, 0, 0, 0, 0, 0, 1}, text.StringUtils.buildDayColors("SATSUN", colors, Calendar.SUNDAY));
        // Monday first, Friday and Saturday off
        assertArrayEquals(new int[]{0, 0, 0, 0, 1, 1, 0}, text.StringUtils.buildDayColors("FRISAT", colors, Calendar.MONDAY));
    }
}
