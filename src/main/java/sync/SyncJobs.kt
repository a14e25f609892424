/*
 * Schedules a single JobScheduler job, under a fixed id, that fires when the contacts profile or
 * any row under it changes. onJobStarted just calls schedule again.
 */
package sync

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.provider.ContactsContract
import com.samsung.android.libcalendar.platform.jobservice.CalendarSyncJobService
import qs.Logger

/**
 * Keeps [CalendarSyncJobService] watching the owner's profile in the contacts provider. A
 * content-trigger job fires once, so each run schedules the next.
 */
object SyncJobs {
    private const val TAG = "CalendarSyncJob"
    const val JOB_ID = 10010

    @JvmStatic
    fun schedule(context: Context) {
        val scheduler = context.getSystemService(JobScheduler::class.java)
        // Without the scheduler service, nothing is scheduled and only an error is logged.
        if (scheduler == null) {
            Logger.e(TAG, "Can't find JobSchedulerService")
            return
        }
        // Reusing JOB_ID replaces a pending job rather than adding a second one. Changes are
        // batched: the job runs 5 s after the last change, and at most 30 s after the first.
        val job = JobInfo.Builder(JOB_ID, ComponentName(context, CalendarSyncJobService::class.java))
            .addTriggerContentUri(
                JobInfo.TriggerContentUri(ContactsContract.Profile.CONTENT_URI, JobInfo.TriggerContentUri.FLAG_NOTIFY_FOR_DESCENDANTS)
            )
            .setTriggerContentUpdateDelay(5000)
            .setTriggerContentMaxDelay(30000)
            .build()
        if (scheduler.schedule(job) != JobScheduler.RESULT_SUCCESS) {
            Logger.e(TAG, "Fail to schedule CalendarSyncJobService")
        }
    }

    @JvmStatic
    fun onJobStarted(context: Context) = schedule(context)
}
