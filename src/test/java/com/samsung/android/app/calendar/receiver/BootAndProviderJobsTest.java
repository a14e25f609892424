/*
 * Checks two startup paths: the boot receivers, which record first-launch flags and schedule the
 * app's jobs, and the provider-observer job, which turns content changes into broadcasts. Both
 * tests reset static fields on CalendarProviderObserverJobService first, because those fields live
 * for the whole process and carry over between tests. Scheduling happens away from the test
 * thread. The first test therefore polls the JobScheduler, and the second idles the main looper
 * before it reads the recorded broadcasts.
 */
package com.samsung.android.app.calendar.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.SharedPreferences;

import com.samsung.android.libcalendar.platform.jobservice.CalendarProviderObserverJobService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import z.PreferenceHelper;

/** Boot schedules the app's jobs; the provider-change job turns a change into the app's broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class BootAndProviderJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Collects the ids of all pending jobs from the Robolectric JobScheduler. Their order is not
     * fixed, so callers check membership and size only.
     */
    private List<Integer> pendingJobIds() {
        List<Integer> ids = new ArrayList<>();
        for (JobInfo job : app.getSystemService(JobScheduler.class).getAllPendingJobs()) ids.add(job.getId());
        return ids;
    }

    @Test
    public void bootMarksFirstLaunchAndLazyBootSchedulesTheJobs() throws Exception {
        // A fresh process: no scheduling attempts yet.
        CalendarProviderObserverJobService.scheduleRetryCount = 0;
        // Sending the plain boot action to the boot receiver sets both preference flags checked
        // below.
        new BootCompletedActionReceiver().onReceive(app, new Intent("android.intent.action.BOOT_COMPLETED"));
        SharedPreferences prefs = PreferenceHelper.preferences(app);
        assertTrue(prefs.getBoolean("closed_preferences_first_app_launch_after_booting", false));
        assertTrue(prefs.getBoolean("closed_preferences_update_complete_csc", false));

        // A wrong action is ignored.
        app.getSystemService(JobScheduler.class).cancelAll();
        // The lazy-boot receiver is given the plain boot action and schedules nothing. The 300 ms
        // sleep gives any background work time to show up before the check.
        new LazyBootCompleteActionReceiver().onReceive(app, new Intent("android.intent.action.BOOT_COMPLETED"));
        Thread.sleep(300);
        assertTrue(pendingJobIds().isEmpty());

        // The process-wide enqueuers may hold another test's application and its job scheduler.
        b3.JobSchedulerRegistry.enqueuers.clear();
        new LazyBootCompleteActionReceiver().onReceive(app, new Intent("com.samsung.intent.action.LAZY_BOOT_COMPLETE"));
        // Polls for up to 20 s (20_000_000_000 ns) in 50 ms steps until three jobs are pending,
        // since the receiver schedules them asynchronously.
        long until = System.nanoTime() + 20_000_000_000L;
        while (pendingJobIds().size() < 3 && System.nanoTime() < until) Thread.sleep(50);
        List<Integer> ids = pendingJobIds();
        assertTrue(ids.toString(), ids.contains(10009));
        assertTrue(ids.toString(), ids.contains(10010));
        // Exactly three jobs are pending: 10009, 10010 and one more whose id is left unchecked.
        assertEquals(ids.toString(), 3, ids.size());
    }

    /**
     * Builds a JobParameters by reflection because its constructors are not public. It takes the
     * declared constructor with the most parameters, fills every int with job id 10009, every
     * boolean with false and every String[] with the given authorities, and leaves all other
     * arguments null.
     */
    private static JobParameters params(String... authorities) throws Exception {
        Constructor<?> ctor = JobParameters.class.getDeclaredConstructors()[0];
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            if (c.getParameterCount() > ctor.getParameterCount()) ctor = c;
        }
        Object[] args = new Object[ctor.getParameterCount()];
        Class<?>[] types = ctor.getParameterTypes();
        for (int i = 0; i < args.length; i++) {
            if (types[i] == int.class) args[i] = 10009;
            else if (types[i] == boolean.class) args[i] = false;
            else if (types[i] == String[].class) args[i] = authorities;
        }
        ctor.setAccessible(true);
        return (JobParameters) ctor.newInstance(args);
    }

    /** The change broadcasts sent so far (the receivers of these send broadcasts of their own). */
    private List<String> sentActions() {
        List<String> actions = new ArrayList<>();
        // Keeps only actions ending in _PROVIDER_CHANGED, so broadcasts sent by the receivers of
        // those actions do not change the count.
        for (Intent i : Shadows.shadowOf(app).getBroadcastIntents()) {
            if (i.getAction() != null && i.getAction().endsWith("_PROVIDER_CHANGED")) actions.add(i.getAction());
        }
        return actions;
    }

    @Test
    public void providerChangeJobSendsTheChangeBroadcastsAndThrottlesRepeats() throws Exception {
        // Zeroing lastJobStartMillis puts the first run outside the throttle window. A value left
        // by another test could otherwise suppress it.
        CalendarProviderObserverJobService.lastJobStartMillis = 0;
        CalendarProviderObserverJobService.scheduleRetryCount = 0;
        CalendarProviderObserverJobService service =
                Robolectric.buildService(CalendarProviderObserverJobService.class).create().get();
        // onStartJob returns false, so the job finishes within the call. One change broadcast per
        // authority follows: calendar and reminder here.
        assertFalse(service.onStartJob(params("com.android.calendar", "com.samsung.android.app.reminder")));
        ShadowLooper.idleMainLooper();
        List<String> actions = sentActions();
        assertTrue(actions.contains("com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED"));
        assertTrue(actions.contains("com.samsung.android.calendar.ACTION_REMINDER_PROVIDER_CHANGED"));
        // The job watches again after each run.
        assertNotNull(app.getSystemService(JobScheduler.class).getPendingJob(10009));

        // A second change within two seconds sends nothing more.
        int before = sentActions().size();
        // Reuses the same service right away, so the lastJobStartMillis recorded by the first run
        // is what holds this run back.
        service.onStartJob(params("com.android.calendar"));
        assertEquals(before, sentActions().size());
    }
}
