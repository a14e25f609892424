/*
 * Runs as a JobScheduler job triggered by changes under the calendar provider and three reminder
 * content URIs, and turns each trigger into broadcasts sent only to this app's package. Each run
 * first schedules the job again, because a content-trigger job fires once and must be registered
 * again to keep watching. The static fields are shared across runs in the process:
 * lastJobStartMillis drops runs less than two seconds apart, and scheduleRetryCount caps
 * scheduling attempts. When a calendar authority changed and hybrid sync is on, a background task
 * also starts on a new thread.
 */
package com.samsung.android.libcalendar.platform.jobservice;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.CalendarContract;

import androidx.appcompat.app.BackgroundTask;

import common.SyncConfig;

import qs.Logger;

public class CalendarProviderObserverJobService extends JobService {
    /**
     * Wall-clock time of the last run that passed the throttle; it starts at 0, so the first run
     * is never throttled.
     */
    public static long lastJobStartMillis;
    /**
     * Counts scheduling attempts since the last reset in onStartJob; scheduleJob stops once it
     * exceeds 5, which allows six attempts (counts 0 through 5).
     */
    public static int scheduleRetryCount;

    /**
     * Builds job 10009 for this service with content triggers on the calendar provider and three
     * reminder URIs. Flag 1 makes changes to descendant URIs fire as well. The job runs once
     * changes have been quiet for 5 seconds, and no later than 30 seconds after the first change.
     */
    public static JobInfo buildJobInfo(Context context) {
        JobInfo.Builder builder = new JobInfo.Builder(
            10009,
            new ComponentName(context, CalendarProviderObserverJobService.class));
        builder.addTriggerContentUri(new JobInfo.TriggerContentUri(
            CalendarContract.CONTENT_URI, 1));
        builder.addTriggerContentUri(new JobInfo.TriggerContentUri(
            Uri.parse("content://com.samsung.android.app.reminder/reminder"), 1));
        builder.addTriggerContentUri(new JobInfo.TriggerContentUri(
            Uri.parse("content://com.samsung.android.app.reminder/space_category"), 1));
        builder.addTriggerContentUri(new JobInfo.TriggerContentUri(
            Uri.parse("content://com.samsung.android.app.reminder/open/space_category"), 1));
        builder.setTriggerContentUpdateDelay(5000);
        builder.setTriggerContentMaxDelay(30000);
        return builder.build();
    }

    /**
     * Registers the job, replacing any pending job with the same id. The count is incremented
     * before each attempt, so failed results and exceptions both use up attempts.
     */
    public static void scheduleJob(Context context) {
        // Give up after a few attempts to avoid endless rescheduling
        if (scheduleRetryCount > 5) {
            return;
        }
        JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
        if (jobScheduler == null) {
            Logger.error("CalendarSyncJob", "Can't find JobSchedulerService");
            return;
        }
        try {
            scheduleRetryCount++;
            if (jobScheduler.schedule(buildJobInfo(context)) == JobScheduler.RESULT_SUCCESS) {
                Logger.info("CalendarSyncJob", "CalendarProviderObserverJobService is successfully scheduled");
            } else {
                Logger.error("CalendarSyncJob", "Fail to schedule CalendarProviderObserverJobService");
            }
        } catch (Exception e) {
            Logger.error("CalendarSyncJob", "Fail to schedule CalendarProviderObserverJobService " + e);
            e.printStackTrace();
            // After an exception, a BackgroundTask with argument 2 is posted to run one second
            // later on the calling thread's Handler, which needs a Looper on that thread.
            new Handler().postDelayed(
                new BackgroundTask(context, 2), 1000);
        }
    }

    @Override
    public final boolean onStartJob(JobParameters jobParameters) {
        Logger.info("CalendarSyncJob", "onStartJob called");
        Logger.info("CalendarSyncJob", "Start Schedule Job again");
        // Resets the cap so each run gets fresh scheduling attempts before registering itself for
        // the next change.
        scheduleRetryCount = 0;
        scheduleJob(this);
        Logger.info("CalendarSyncJob", "onStartJob time : " + (System.currentTimeMillis() - lastJobStartMillis));
        // Ignore triggers that arrive too soon after the previous run
        if (System.currentTimeMillis() - lastJobStartMillis < 2000) {
            Logger.info("CalendarSyncJob", "Not executed due to too fast requests");
            return false;
        }
        // Only runs that pass the throttle update the timestamp. With triggers at 0, 1500 and 2500
        // ms, the second is dropped, and the third runs because 2500 − 0 ≥ 2000.
        lastJobStartMillis = System.currentTimeMillis();
        // Joins the triggered authorities as "a, b, ". The text stays empty when the parameters or
        // the list are null, and then neither broadcast is sent.
        StringBuilder sb = new StringBuilder();
        if (jobParameters != null) {
            String[] triggeredContentAuthorities = jobParameters.getTriggeredContentAuthorities();
            if (triggeredContentAuthorities != null) {
                for (String authority : triggeredContentAuthorities) {
                    sb.append(authority);
                    sb.append(", ");
                }
            }
        }
        Logger.info("CalendarSyncJob", "triggered by " + sb);

        // Matching is by substring on the joined text, so one run can send both broadcasts when
        // both kinds of provider changed.
        if (sb.toString().contains("com.samsung.android.app.reminder")) {
            sendBroadcast(new Intent("com.samsung.android.calendar.ACTION_REMINDER_PROVIDER_CHANGED").setPackage(getPackageName()));
        }
        if (sb.toString().contains("calendar")) {
            sendBroadcast(new Intent("com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED")
                    .setPackage(getPackageName()));
            Context applicationContext = getApplicationContext();
            if (SyncConfig.HYBRID_SYNC && applicationContext != null) {
                new Thread(new BackgroundTask(applicationContext, 3)).start();
            }
        }
        Logger.info("CalendarSyncJob", "onStartJob done");
        // Returns false because no work is left running after this method, so the job counts as
        // finished. The throttled path returns false as well.
        return false;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        // Returning false asks the scheduler not to retry the stopped run; the job scheduled again
        // at start still covers later changes.
        return false;
    }
}
