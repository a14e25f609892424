package streams;

import io.reactivex.rxjava3.internal.subscriptions.ScalarSubscription;

import org.reactivestreams.Subscriber;

import reactive.ResponseStream;

/** A stream of exactly one answer. */
public class ScalarResponseStream<T> extends ResponseStream<T> {
    private final T value;

    public ScalarResponseStream(T value) {
        this.value = value;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        subscriber.onSubscribe(new ScalarSubscription<>(subscriber, value));
    }
}
