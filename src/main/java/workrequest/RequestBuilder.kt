/*
 * Collects a worker's settings and turns them into a request only in build, so input written to
 * workSpec or tags added after build do not reach that request.
 */
package workrequest

import androidx.work.BackoffPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.impl.model.WorkSpec
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Builds a one-time work request: the input goes into [workSpec], [tags] are added, with an
 * initial delay and a linear retry delay.
 */
class RequestBuilder(private val workerClass: Class<out ListenableWorker>) {
    /**
     * Build reads only this spec's input; its random id is not carried over to the request.
     */
    val workSpec: Any = WorkSpec(UUID.randomUUID().toString(), workerClass.name)
    val tags: MutableSet<String> = LinkedHashSet()
    private var initialDelayMillis = 0L
    private var retryDelayMillis = 0L

    fun setInitialDelay(duration: Long, unit: TimeUnit): RequestBuilder {
        // Kept in milliseconds, so 2 minutes becomes 120000.
        initialDelayMillis = unit.toMillis(duration)
        return this
    }

    fun setRetryDelay(millis: Long): RequestBuilder {
        retryDelayMillis = millis
        return this
    }

    fun build(): OneTimeWorkRequest {
        val builder = OneTimeWorkRequest.Builder(workerClass)
            .setInputData((workSpec as WorkSpec).input)
            .setInitialDelay(initialDelayMillis, TimeUnit.MILLISECONDS)
        // Zero (the default) or a negative value leaves WorkManager's default backoff in place.
        if (retryDelayMillis > 0) builder.setBackoffCriteria(BackoffPolicy.LINEAR, retryDelayMillis, TimeUnit.MILLISECONDS)
        tags.forEach { builder.addTag(it) }
        return builder.build()
    }
}
