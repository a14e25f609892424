package com.samsung.android.sdk.smartthings.headless.companionservice;

import Ci.c_2;
import Ci.d_2;

/**
 * Subscribers are grouped by what(), and each group shares one service listener.
 */
interface Subscriber<U extends SubscriptionResponse> extends d_2 {
    void onEvent(String responseJson);

    void onError(Throwable e);

    void dispose();

    int what();

    String getRequestJson();

    void subscribe(c_2 emitter);
}
