package com.samsung.android.sdk.smartthings.headless.companionservice;

import android.content.Context;

import io.reactivex.rxjava3.functions.Supplier;

/** Makes a new executor for one request each time a task is subscribed. */
final class ExecutorSupplier implements Supplier<Executor<? extends Response>> {
    private final Context context;
    private final Request<? extends Response> request;

    ExecutorSupplier(Context context, Request<? extends Response> request) {
        this.context = context;
        this.request = request;
    }

    @Override
    public Executor<? extends Response> get() {
        return SmartThingsInternalService.newExecutor(context, request);
    }
}
