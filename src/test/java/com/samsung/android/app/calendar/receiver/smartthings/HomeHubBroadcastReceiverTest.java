/*
 * Checks the receiver for the home hub's requests. A FindEvents request turns on sync for the
 * account of type com.osp.app.signin, and after an 8-second delay it schedules the hub job with
 * today's event titles. RxJava's computation scheduler is swapped for a TestScheduler advanced by
 * hand, and IO work runs on the trampoline, so all work happens on the test thread. tearDown
 * resets the plugins so other tests get the normal schedulers back.
 */
package com.samsung.android.app.calendar.receiver.smartthings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.CalendarContract;

import com.samsung.android.calendar.CalendarProviderRule;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** The smart-home hub's request: the day's events reach the hub 8 s later, by the hub job. */
@RunWith(RobolectricTestRunner.class)
public class HomeHubBroadcastReceiverTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();
    /**
     * Virtual clock: work scheduled on the computation scheduler does not run until advanceTimeBy
     * moves it forward.
     */
    private final TestScheduler clock = new TestScheduler();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // The trampoline runs IO work inline on the calling thread, so results are ready as soon
        // as the clock fires.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Inserts a one-hour event today at the given hour in the default zone. Minutes and seconds
     * keep the current time, so events still sort by hour.
     */
    private void event(long calendarId, String title, int hour) {
        Calendar day = Calendar.getInstance(TimeZone.getDefault());
        day.set(Calendar.HOUR_OF_DAY, hour);
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DTSTART, day.getTimeInMillis());
        values.put(CalendarContract.Events.DTEND, day.getTimeInMillis() + 3_600_000L);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        app.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
    }

    private void request(String action) {
        new HomeHubBroadcastReceiver().onReceive(app, new Intent("com.samsung.android.app.calendar.action.HOME_HUB_REQUEST")
                .putExtra("action", action));
    }

    private List<JobInfo> jobs() {
        return app.getSystemService(JobScheduler.class).getAllPendingJobs();
    }

    @Test
    public void theDaysEventsGoToTheHubAfterTheDelayAndTheSamsungAccountSyncs() {
        Account samsung = new Account("me@example.com", "com.osp.app.signin");
        Account other = new Account("me@gmail.com", "com.google");
        shadowOf(AccountManager.get(app)).addAccount(samsung);
        shadowOf(AccountManager.get(app)).addAccount(other);
        ContentValues cal = new ContentValues();
        cal.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Mine");
        // The calendar's account name matches the signed-in account, and the calendar is visible
        // with access level 700.
        cal.put(CalendarContract.Calendars.ACCOUNT_NAME, "me@example.com");
        cal.put(CalendarContract.Calendars.ACCOUNT_TYPE, "LOCAL");
        cal.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, 700);
        cal.put(CalendarContract.Calendars.VISIBLE, 1);
        long calendarId = Long.parseLong(app.getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, cal).getLastPathSegment());
        event(calendarId, "Standup", 9);
        event(calendarId, "Team lunch", 12);

        request("FindEvents");
        // Right after the request the matching account is syncable and syncs automatically. The
        // other account stays at 0 or unknown, and no job exists yet because the delay has not
        // passed.
        assertEquals(1, ContentResolver.getIsSyncable(samsung, CalendarContract.AUTHORITY));
        assertTrue(ContentResolver.getSyncAutomatically(samsung, CalendarContract.AUTHORITY));
        assertTrue(ContentResolver.getIsSyncable(other, CalendarContract.AUTHORITY) <= 0);
        assertTrue(jobs().isEmpty());

        // Advancing exactly 8 seconds fires the delayed work, and the job is pending immediately.
        clock.advanceTimeBy(8, TimeUnit.SECONDS);
        assertEquals(1, jobs().size());
        JobInfo job = jobs().get(0);
        assertEquals("com.samsung.android.libcalendar.platform.smartthings.homehub.HomeHubJobService", job.getService().getClassName());
        assertEquals(Arrays.asList("todayEvents"), Arrays.asList(job.getExtras().getStringArray("KEY_ATTRIBUTE_NAMES")));
        // KEY_VALUES[0] holds today's titles as a JSON array in start order: Standup at 9, then
        // Team lunch at 12.
        assertEquals("[\"Standup\",\"Team lunch\"]", job.getExtras().getStringArray("KEY_VALUES")[0]);
    }

    @Test
    public void anActionTheAppHasNoHandlerForSendsTheHubNothing() {
        // FindEvent, without the s, has no handler, so no job is scheduled even after the delay.
        request("FindEvent");
        clock.advanceTimeBy(8, TimeUnit.SECONDS);
        assertTrue(jobs().isEmpty());
    }
}
