package reactive;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;

/** The single answer of a request to a service: an RxJava Single that can be moved to a scheduler. */
public class ResponseTask<T> extends Single<T> {
    private final Single<T> source;

    public ResponseTask(Single<T> source) {
        this.source = source;
    }

    /** The same task, subscribed on the given scheduler. */
    public ResponseTask<T> runOn(Scheduler scheduler) {
        return new ResponseTask<>(source.subscribeOn(scheduler));
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(observer);
    }
}
