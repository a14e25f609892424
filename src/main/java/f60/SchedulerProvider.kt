package f60

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

object SchedulerProvider {
    /** Work that waits on I/O (provider and contacts queries). */
    @JvmField
    val BACKGROUND: Scheduler = Schedulers.io()
}
