/*
 * Handles the lazy boot broadcast. It sets the first-launch-after-boot flag and queues the
 * incoming intent as job work for DeleteCalendarFilesService. It then opens the calendar database
 * and runs StartupTask on a new thread.
 */
package com.samsung.android.app.calendar.receiver

import android.app.job.JobWorkItem
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import b3.WorkEnqueuer
import ce.StartupTask
import b3.JobSchedulerRegistry
import com.samsung.android.app.icalendar.DeleteCalendarFilesService
import fu.AlertLogger
import fu.CalendarDatabase
import qs.Logger
import z.PreferenceHelper

class LazyBootCompleteActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Logger.debug(TAG, "LazyBootCompleteActionReceiver called")
        val action = intent.action
        // equals with ignoreCase returns false for a null action, so a missing action also ends
        // here.
        if (!ACTION_LAZY_BOOT_COMPLETE.equals(action, ignoreCase = true)) {
            AlertLogger.log("intent is null or action is not LAZY_BOOT_COMPLETE | action : ", action, TAG)
            return
        }
        PreferenceHelper.boolean(context, FIRST_LAUNCH_AFTER_BOOTING_PREFERENCE_KEY, true)
        // Hands the intent to DeleteCalendarFilesService through the job scheduler.
        val componentName = ComponentName(context, DeleteCalendarFilesService::class.java)
        // The registry map is shared, so the lookup, the insert and the enqueue all run under its
        // lock. Only one WorkEnqueuer exists per component, and it is reused on later broadcasts.
        // ensureJobId runs before every enqueue.
        synchronized(JobSchedulerRegistry.lock) {
            val enqueuers = JobSchedulerRegistry.enqueuers
            var enqueuer = enqueuers[componentName] as WorkEnqueuer?
            if (enqueuer == null) {
                enqueuer = WorkEnqueuer(context, componentName)
                enqueuers[componentName] = enqueuer
            }
            enqueuer.ensureJobId()
            enqueuer.jobScheduler.enqueue(enqueuer.jobInfo, JobWorkItem(intent))
        }
        // The result is not used. Reading readableDatabase opens the database on the calling
        // thread before StartupTask starts.
        CalendarDatabase.instance.get(context).readableDatabase
        // A plain thread that is not tied to the receiver, and onReceive returns without waiting
        // for it.
        Thread { StartupTask(context).run() }.start()
    }

    companion object {
        private const val TAG = "LazyBootCompleteActionReceiver"
        private const val ACTION_LAZY_BOOT_COMPLETE = "com.samsung.intent.action.LAZY_BOOT_COMPLETE"
        private const val FIRST_LAUNCH_AFTER_BOOTING_PREFERENCE_KEY = "closed_preferences_first_app_launch_after_booting"
    }
}
