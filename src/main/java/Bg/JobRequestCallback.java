package Bg;

import android.app.job.JobParameters;
import android.app.job.JobService;

import io.reactivex.rxjava3.functions.Action;

/** Run when a job's request has ended; kind 7 (smart-home hub job): the job is finished, not to be rescheduled. */
public final class JobRequestCallback implements Action {
    public final int kind;
    public final JobService service;
    public final JobParameters parameters;

    public JobRequestCallback(int kind, JobService service, JobParameters parameters) {
        this.kind = kind;
        this.service = service;
        this.parameters = parameters;
    }

    @Override
    public void run() {
        if (kind != 7) {
            throw new IllegalArgumentException("kind " + kind);
        }
        service.jobFinished(parameters, false);
    }
}
