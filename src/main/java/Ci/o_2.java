package Ci;

import io.reactivex.rxjava3.core.Scheduler;

import java.util.function.Supplier;

/**
 * A scheduler (RxJava's Scheduler) that hands its work to one of RxJava's standard schedulers,
 * looked up each time a worker is made (so a scheduler the RxJava plugins set is used).
 */
public final class o_2 extends Scheduler {
    private final Supplier<Scheduler> scheduler;

    public o_2(Supplier<Scheduler> scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public Worker createWorker() {
        return scheduler.get().createWorker();
    }
}
