/*
 * Static entry points for sending requests to a companion service and for reading version data.
 * Query and Update requests both go through acquire0, which tags the request with the caller's
 * package name. acquire0 then wraps an ExecutorSupplier in a ResourceTask set to run on the RxJava
 * io scheduler. getServiceVersion fetches the companion package's application info with metadata
 * and maps it through ServiceVersionReader, falling back to an empty string. A static initializer
 * installs a log printer when DebugHelper.DEBUG is set.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.internal.operators.flowable.FlowableJust;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Optional;

import reactive.ResponseTask;

import streams.EmptyResponseStream;

import tasks.ResourceTask;

public final class SmartThingsInternalService {
    private static final String CALLER_PACKAGE = "caller-package";
    public static final String SERVICE_IS_NOT_SUPPORTED = "";

    static {
        // Runs once when the class is loaded, so the printer is in place before any static method
        // here executes.
        if (DebugHelper.DEBUG) {
            Logger.setLogPrinter(new CompanionCallbacks());
        }
    }

    public static <R extends Response> ResponseTask acquire(Context context, Query<R> request) {
        return acquire0(context, request);
    }

    public static <R extends Response> ResponseTask acquire(Context context, Update<R> request) {
        return acquire0(context, request);
    }

    public static <R extends SubscriptionResponse> Flowable acquire(Context context, Subscription<R> request) {
        // Subscriptions carry the same caller-package parameter that acquire0 adds to queries and
        // updates.
        request.putParam("caller-package", context.getPackageName());
        int bufferSize = Flowable.bufferSize();
        EmptyResponseStream stream = new EmptyResponseStream();
        Schedulers.io();
        boolean isScalar = (Object) stream instanceof FlowableJust;
        return new EmptyResponseStream();
    }

    /**
     * The private constructor prevents instances, since every member is static.
     */
    private SmartThingsInternalService() {
    }

    public static Executor newExecutor(Context context, Request request) {
        return buildExecutor(context, request);
    }

    private static <R extends Response> ResponseTask acquire0(Context context, Request<R> request) {
        // The parameter is set before the task is built, so the executor supplier sees the request
        // already tagged.
        request.putParam("caller-package", context.getPackageName());
        return new ResourceTask(new ExecutorSupplier(context, request), new CompanionCallbacks(), new CompanionCallbacks()).runOn(Schedulers.io());
    }

    public static String getVersionFromMetadata(ApplicationInfo applicationInfo) {
        return readServiceVersion(applicationInfo);
    }

    public static String getLibraryVersion() {
        return "1.0.7";
    }

    public static int getLibraryBuildNumber() {
        return 89841166;
    }

    public static String getServiceVersion(Context context) {
        try {
            // GET_META_DATA is needed for metaData to be filled in on the returned ApplicationInfo.
            Optional<String> map = Optional.of(context.getPackageManager().getApplicationInfo("com.samsung.android.smartthings.headless", PackageManager.GET_META_DATA)).map(new ServiceVersionReader());
            // Optional.of rejects null, but getApplicationInfo either returns an object or throws
            // NameNotFoundException, which the catch below turns into an empty string.
            return map.orElse("");
        } catch (PackageManager.NameNotFoundException unused) {
            return "";
        }
    }

    private static Subscriber createSubscriber(Context context, Subscription subscription) {
        return SubscriberImpl.createSubscriber(SubscriberAggregate.getInstance(context), subscription);
    }

    private static Executor buildExecutor(Context context, Request request) {
        return Executor.createExecutor(context, request);
    }

    private static String readServiceVersion(ApplicationInfo applicationInfo) {
        // metaData can be null, for example when the package declares no meta-data entries. For a
        // bundle lacking the version key, the second getString argument supplies the empty
        // default.
        if (applicationInfo.metaData == null) {
            return "";
        }
        return applicationInfo.metaData.getString("com.samsung.android.smartthings.headless.companion_service.version", "");
    }
}
