/*
 * Watches activity lifecycle events across the whole app and runs caller-supplied callbacks only
 * for events from activities whose class name equals the one captured at construction. A monitor
 * is built with makeMonitor and configured through the chained setters. It must be registered as
 * lifecycle callbacks before any event arrives. Start, stop and destroy events all go through the
 * same pipeline: match the name, check that the stored callback is not null, then run it.
 */
package com.samsung.android.sdk.stkit.client;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Optional;

class ActivityStatusMonitor implements Application.ActivityLifecycleCallbacks {

    /**
     * Holds the fully qualified class name, so every instance of that activity class triggers
     * callbacks, not only the instance passed in.
     */
    private final String activityName;

    /**
     * Each callback may stay null; the find methods then yield empty and the event is ignored.
     */
    Runnable stoppedCallback;
    Runnable startedCallback;
    Runnable finishedCallback;

    private ActivityStatusMonitor(Activity activity) {
        activityName = activity.getClass().getName();
    }

    public static ActivityStatusMonitor makeMonitor(Activity activity) {
        return new ActivityStatusMonitor(activity);
    }

    /**
     * Returns this so the setters can be chained after makeMonitor.
     */
    public ActivityStatusMonitor setStoppedCallback(Runnable stoppedCallback) {
        this.stoppedCallback = stoppedCallback;
        return this;
    }

    public ActivityStatusMonitor setStartedCallback(Runnable startedCallback) {
        this.startedCallback = startedCallback;
        return this;
    }

    public ActivityStatusMonitor setFinishedCallback(Runnable finishedCallback) {
        this.finishedCallback = finishedCallback;
        return this;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Runs the callback synchronously inside the lifecycle callback, only when the class name
        // matches and a started callback is set.
        Optional.of(activity.getClass().getName())
                .filter(this::matchesActivityName)
                .flatMap(this::findStartedCallback)
                .ifPresent(Runnable::run);
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Optional.of(activity.getClass().getName())
                .filter(this::matchesActivityName)
                .flatMap(this::findStoppedCallback)
                .ifPresent(Runnable::run);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outstate) {
    }

    /**
     * The destroy event maps to the finished callback.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        Optional.of(activity.getClass().getName())
                .filter(this::matchesActivityName)
                .flatMap(this::findFinishedCallback)
                .ifPresent(Runnable::run);
    }

    private Optional<Runnable> findStoppedCallback(String name) {
        return Optional.ofNullable(this.stoppedCallback);
    }

    private Optional<Runnable> findStartedCallback(String name) {
        return Optional.ofNullable(this.startedCallback);
    }

    private Optional<Runnable> findFinishedCallback(String name) {
        return Optional.ofNullable(this.finishedCallback);
    }

    /**
     * Exact, case-sensitive comparison of fully qualified names; a subclass of the watched
     * activity does not match.
     */
    private boolean matchesActivityName(String name) {
        return name.equals(this.activityName);
    }
}
