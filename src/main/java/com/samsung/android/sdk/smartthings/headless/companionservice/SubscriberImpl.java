/*
 * Adapts a Subscription to the aggregate and to an RxJava Flowable. Subscribing stores the emitter
 * and queues registration. Incoming JSON is parsed, filtered by accept and emitted, and dispose
 * queues unregistration. subscribe must run before any event or error arrives, since both use the
 * stored emitter.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.BackpressureStrategy;

final class SubscriberImpl<U extends SubscriptionResponse> implements Subscriber<U> {
    private final SubscriberAggregate mSubscriberAggregate;

    @SuppressWarnings("square.builder.type")
    private final Subscription<U> mSubscription;
    private final String mTag;

    private FlowableEmitter mEmittor;

    private SubscriberImpl(SubscriberAggregate subscriberAggregate, Subscription<U> subscription) {
        // The tag carries the concrete subscription class name, so log lines show which
        // subscription produced them.
        mTag = "Subscriber::" + subscription.getClass().getSimpleName();

        if (DebugHelper.DEBUG) {
            Logger.i(mTag, "Constructor");
        }

        mSubscriberAggregate = subscriberAggregate;
        mSubscription = subscription;
    }

    public static <U extends SubscriptionResponse> Flowable createFlowable(FlowableOnSubscribe subscriber) {
        int bufferSize = Flowable.bufferSize();
        // BUFFER keeps every event until downstream requests it, so a slow consumer uses more
        // memory instead of losing events.
        return Flowable.create(subscriber, BackpressureStrategy.BUFFER);
    }

    @SuppressWarnings("nullness:generic.argument.invalid")
    public static <U extends SubscriptionResponse> Subscriber<U> createSubscriber(
            SubscriberAggregate subscriberAggregate, Subscription<U> subscription) {
        return new SubscriberImpl<>(subscriberAggregate, subscription);
    }

    @Override
    public void subscribe(FlowableEmitter emitter) {
        mEmittor = emitter;
        // The emitter is stored before registration is queued because events can arrive as soon as
        // the listener is registered.
        mSubscriberAggregate.register(this);
    }

    @Override
    public void dispose() {
        mSubscriberAggregate.unregister(this);
    }

    @Override
    public int what() {
        return mSubscription.what();
    }

    @Override
    public void onEvent(String responseJson) {
        // The subscription's response type drives Gson parsing, and accept then decides per event
        // whether it is emitted.
        U response = GsonHelper.fromJson(responseJson, mSubscription.getResponseType());
        if (mSubscription.accept(response)) {
            mEmittor.onNext(response);
        }
    }

    @SuppressWarnings("return.type.incompatible")
    @Override
    public String getRequestJson() {
        return GsonHelper.toJson(mSubscription.getParams(), Request.TYPE);
    }

    public static void onDispose(Subscriber subscriber) {
        subscriber.dispose();
    }

    @Override
    public void onError(Throwable e) {
        mEmittor.onError(e);
    }
}
