/*
 * Base for event subscriptions: always asynchronous, with accept deciding for each event whether
 * it is delivered.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice;

public abstract class Subscription<U extends SubscriptionResponse> extends Request<U> {
    public boolean dispose(U response) {
        return false;
    }

    public abstract boolean accept(U response);

    @Override
    public final boolean isAsync() {
        return true;
    }
}
