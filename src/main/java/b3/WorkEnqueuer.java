package b3;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

/**
 * Hands intents to a job service as job work items: one job per service component, its id fixed by
 * {@link #ensureJobId()} before the first enqueue.
 */
public final class WorkEnqueuer {
    /** Job ids of the services that take work items, by class name. */
    private static final int JOB_ID_BASE = 10100;

    private final ComponentName component;
    public final JobScheduler jobScheduler;
    public JobInfo jobInfo;
    private int jobId;
    private boolean hasJobId;

    public WorkEnqueuer(Context context, ComponentName component) {
        this.component = component;
        this.jobScheduler = context.getApplicationContext().getSystemService(JobScheduler.class);
    }

    public void ensureJobId() {
        if (!hasJobId) {
            jobId = JOB_ID_BASE + (component.getClassName().hashCode() & 0xff);
            hasJobId = true;
            jobInfo = new JobInfo.Builder(jobId, component).setOverrideDeadline(0).build();
        }
    }
}
