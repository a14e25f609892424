package streams;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.internal.subscriptions.EmptySubscription;

import org.reactivestreams.Subscriber;

/** A stream that completes at once without any answer. */
public class EmptyResponseStream<T> extends Flowable<T> {
    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        EmptySubscription.complete(subscriber);
    }
}
