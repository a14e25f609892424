package com.samsung.android.sdk.smartthings.headless.companionservice;

import android.util.Log;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

/**
 * The library's callbacks: prints its log lines, turns an executor into the single answer of its
 * request, and disposes the executor once the answer was taken.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
final class CompanionCallbacks implements Logger.LogPrinter, Function<Executor, SingleSource>, Consumer<Executor> {
    @Override
    public void print(String tag, String msg, Throwable tr) {
        Log.i(tag, msg, tr);
    }

    @Override
    public SingleSource apply(Executor executor) {
        return Single.create(executor);
    }

    @Override
    public void accept(Executor executor) {
        Executor.onDispose(executor);
    }
}
