/*
 * Handles home hub broadcasts and requests. onReceive screens each intent action and passes
 * accepted ones, with this receiver, to ReceiverActionHandler. handleHomeHubRequest runs a request
 * as an RxJava chain that delays it, maps it through ContextAwareRequest, wraps it in
 * ErrorReturningSingle, finishes the given PendingResult and keeps its observer in disposables.
 * The static account helper selects device accounts with four predicates and, only when some
 * match, enables global auto-sync before acting on each one.
 */
package com.samsung.android.app.calendar.receiver.smartthings;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;

import D7.IndexedPredicate;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import Pb.IndexedConsumer;
import Pb.IndexedFunction;

import Qi.FinallySingle;

import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;
import Ri.MappedSingle;
import Ri.ErrorReturningSingle;
import Ri.DelayedSingle;

import T7.PendingResultConsumer;
import T7.ContextAwareRequest;

import io.reactivex.rxjava3.schedulers.Schedulers;

import Ag.BixbyRequest;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import G7.ReceiverActionHandler;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import n3.BixbyRequestObservables;

public class HomeHubBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "CalendarHomeHub$HomeHubBroadcastReceiver";

    /**
     * Collects the observer of each request started by handleHomeHubRequest, so they can be
     * disposed together.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public HomeHubBroadcastReceiver() {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String tag = TAG;
        String action = intent.getAction();
        Log.i(tag, "Action Received: " + action);
        // ofNullable skips a null action; a non-null action reaches ReceiverActionHandler only if
        // IndexedPredicate(22) accepts it.
        Optional.ofNullable(action)
                .filter(new IndexedPredicate(22))
                .ifPresent(new ReceiverActionHandler(this, context, intent, 4));
    }

    public final void handleHomeHubRequest(Context context, PendingResult pendingResult, BixbyRequest bixbyRequest) {
        SingleFromCallable request = BixbyRequestObservables.fromRequest(bixbyRequest, context);
        TimeUnit unit = TimeUnit.SECONDS;
        Scheduler scheduler = Schedulers.computation();
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        // Runs the request with an 8 second delay
        DelayedSingle delayed = new DelayedSingle(request, 8L, unit, scheduler);
        ContextAwareRequest requestHandler = new ContextAwareRequest(context, bixbyRequest);
        // The chain nests outward: the request, then the delay, then mapping through this handler,
        // then ErrorReturningSingle with IndexedFunction(22).
        MappedSingle handled = new MappedSingle(delayed, requestHandler, 0);
        IndexedFunction fallback = new IndexedFunction(22);
        ErrorReturningSingle recovered = new ErrorReturningSingle(handled, fallback, null, 0);
        // Finishes the pending broadcast once the request terminates
        PendingResultConsumer finishResult = new PendingResultConsumer(0, pendingResult);
        // subscribeOn moves subscription onto an I/O thread, and with it the callable that starts
        // the request; the delay itself waits on the computation scheduler.
        Single single = new FinallySingle(2, recovered, finishResult).subscribeOn(Schedulers.io());
        ContextAwareRequest resultHandler = new ContextAwareRequest(bixbyRequest, context);
        IndexedFunction errorHandler = new IndexedFunction(23);
        // Success values go to a ContextAwareRequest built with its arguments in the reverse order
        // from the mapping step; errors that reach this point go to IndexedFunction(23).
        ConsumerSingleObserver observer = new ConsumerSingleObserver(resultHandler, errorHandler);
        single.subscribe(observer);
        disposables.add(observer);
    }

    public static void ensureSamsungAccountSyncable(Context context) {
        Account[] accounts = AccountManager.get(context).getAccounts();
        // An account is kept only if IndexedPredicate(23) through IndexedPredicate(26) all accept
        // it.
        List list = Arrays.stream(accounts).filter(
                new IndexedPredicate(23)).filter(
                new IndexedPredicate(24)).filter(
                new IndexedPredicate(25)).filter(
                new IndexedPredicate(26)).collect(Collectors.toList());

        // With no match, the method returns before changing any sync setting.
        if (list.isEmpty()) {
            Log.w(TAG, "Samsung Account to be turned to syncable doesn't exist");
            return;
        }

        // Enabling device-wide auto-sync needs the WRITE_SYNC_SETTINGS permission; it runs once,
        // before IndexedConsumer(8) runs on each kept account.
        ContentResolver.setMasterSyncAutomatically(true);
        list.forEach(new IndexedConsumer(8));
    }
}
