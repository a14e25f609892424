/*
 * Contract between the aggregate and one RxJava stream: subscribe hands over the emitter, the
 * aggregate delivers onEvent and onError, and what() picks the listener group.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice;

import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;

interface Subscriber<U extends SubscriptionResponse> extends FlowableOnSubscribe {
    void onEvent(String responseJson);

    void onError(Throwable e);

    void dispose();

    int what();

    String getRequestJson();

    void subscribe(FlowableEmitter emitter);
}
