/*
 * Runs one scheduled job. It broadcasts a profile-provider-changed action to this app's own
 * package, then passes the service to SyncJobs.onJobStarted.
 */
package com.samsung.android.libcalendar.platform.jobservice

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Intent
import qs.Logger
import sync.SyncJobs

class CalendarSyncJobService : JobService() {
    companion object {const val DEFAULT_VALUE : Int = 0}
    override fun onStartJob(job: JobParameters?): Boolean {
        Logger.e("CalendarSyncJob", "onStartJob called")
        Intent("com.samsung.android.calendar.ACTION_PROFILE_PROVIDER_CHANGED")
            .run { setPackage(packageName) }
            .run {
                sendBroadcast(this)
            }
        SyncJobs.onJobStarted(this)
        // Returning false reports the work as finished inside this call, so the system treats the
        // job as done once it returns.
        return false
    }

    override fun onStopJob(job: JobParameters?): Boolean {
        return false
    }
}
