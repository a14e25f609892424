/*
 * Turns InteractiveClient requests into reactive results: each public request method builds a
 * Single or EmitterObservable that calls the client with a listener from one of the make*
 * factories, and that listener feeds the client's answers into the emitter. The device and scene
 * list listeners refill the two shared ID maps, and the device status listeners look up the cached
 * DeviceVO there before updating and emitting it. close empties both caches and then stops the
 * client's device status and data update observations.
 */
package com.samsung.android.sdk.stkit.api;

import androidx.annotation.NonNull;

import com.samsung.android.sdk.stkit.client.InteractiveClient;
import com.samsung.android.sdk.stkit.command.BaseControl;
import com.samsung.android.sdk.stkit.listener.ControlResultListener;
import com.samsung.android.sdk.stkit.listener.DataUpdatedListener;
import com.samsung.android.sdk.stkit.listener.DeviceListReceivedListener;
import com.samsung.android.sdk.stkit.listener.DeviceStatusListener;
import com.samsung.android.sdk.stkit.listener.SceneListReceivedListener;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.rxjava3.core.Emitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.SingleEmitter;

import reactiveimpl.EmitterObservable;

import reactive.Single;

/**
 * Adapts InteractiveClient listener callbacks into Single and Observable results, and caches the
 * last received device and scene lists by ID.
 */
class Subscriber implements Closeable {
    InteractiveClient client;

    private Subscriber(@NonNull InteractiveClient client) {
        this.client = Objects.requireNonNull(client);
        // ConcurrentHashMap rejects null keys and values, so a received device or scene whose
        // getId returns null makes the later put throw.
        deviceInfoMap = new ConcurrentHashMap<>();
        sceneInfoMap = new ConcurrentHashMap<>();
    }

    public static Subscriber createSubscriber(@NonNull InteractiveClient client) {
        return new Subscriber(client);
    }

    /**
     * Failures are also delivered through onSuccess, so the caller's Single carries a
     * ControlResult instead of failing, and the error is mapped by ordinal position. For example,
     * a null errorCode gives index 0, and an Error whose ordinal is not below
     * ControlResult.values().length also gives index 0.
     */
    private static void notifyControlResult(SingleEmitter<Object> resultCallback,
                                            boolean isSuccess,
                                            ControlResultListener.Error errorCode) {
        if (isSuccess) {
            resultCallback.onSuccess(ControlResult.SUCCESS);
            return;
        }

        // Error ordinals outside the ControlResult range fall back to the first entry
        resultCallback.onSuccess(ControlResult.values()[
                Optional.ofNullable(errorCode)
                        .map(ControlResultListener.Error::ordinal)
                        .filter(Subscriber::isValidResultIndex)
                        .orElse(0)
        ]);
    }

    // ########################################################################
    // # Callbacks for result feedback from client
    // ########################################################################

    public ControlResultListener makeControlResultListener(@NonNull SingleEmitter<Object> resultCallback) {
        return (isSuccess, errorCode) -> notifyControlResult(resultCallback, isSuccess, errorCode);
    }

    public DataUpdatedListener makeDataUpdatedListener(@NonNull Emitter<Object> statusCallback) {
        // Each data update is forwarded unchanged, and this listener never completes or errors the
        // stream.
        return statusCallback::onNext;
    }

    public DeviceStatusListener makeDeviceStatusListener(@NonNull Emitter<Object> statusCallback,
                                                         @NonNull List<String> deviceIds) {
        // The copy tracks which requested IDs are still outstanding without changing the caller's
        // list. For deviceIds [a, b], a success for a emits it and leaves [b], and a success for b
        // emits it, empties the list and completes.
        List<String> deviceIdsWaitedForResult = new ArrayList<>(deviceIds);
        return (isSuccess, deviceId, statusMap) -> {
            // Removing an ID that is not pending does nothing, and an ID listed twice needs two
            // callbacks before it is cleared.
            deviceIdsWaitedForResult.remove(deviceId);
            if (isSuccess) {
                DeviceVO device = deviceInfoMap.get(deviceId);
                // A device missing from the cache is built from the status map, but it is not
                // stored in deviceInfoMap.
                device = Optional.ofNullable(device).orElse(DeviceVO.makeNew(statusMap));
                device.setStatusMap(statusMap);
                statusCallback.onNext(device);
            } else {
                // Clearing the pending IDs makes the emptiness check below complete the stream
                // right after the error.
                deviceIdsWaitedForResult.clear();
                statusCallback.onError(new Exception("Failed to get device status"));
            }

            if (deviceIdsWaitedForResult.isEmpty()) {
                statusCallback.onComplete();
            }
        };
    }

    public DeviceStatusListener makeDeviceStatusListener(@NonNull Emitter<Object> statusCallback) {
        return (isSuccess, deviceId, statusMap) -> {
            if (isSuccess) {
                DeviceVO device = deviceInfoMap.get(deviceId);
                device = Optional.ofNullable(device).orElse(DeviceVO.makeNew(statusMap));
                // Only changes are emitted, and a cached device is updated in place, so the next
                // comparison uses the latest status.
                if (!device.hasSameStatus(statusMap)) {
                    device.setStatusMap(statusMap);
                    statusCallback.onNext(device);
                }
            } else {
                statusCallback.onError(new Exception("Failed to get device status"));
                statusCallback.onComplete();
            }
        };
    }

    public SceneListReceivedListener makeSceneReceivedListener(@NonNull SingleEmitter<Object> resultCallback) {
        return scenes -> {
            // Clearing first keeps the cache limited to the latest list, and an empty list leaves
            // it empty and emits an empty result.
            sceneInfoMap.clear();
            scenes.forEach(scene -> {
                SceneVO sceneVO = SceneVO.makeNew(scene);
                sceneInfoMap.put(sceneVO.getId(), sceneVO);
            });
            // The result comes from the map, so entries sharing an ID reduce to the last one
            // received, and the order is the map's, not the client's.
            resultCallback.onSuccess(new ArrayList<>(sceneInfoMap.values()));
        };
    }

    public DeviceListReceivedListener makeDeviceReceivedListener(@NonNull SingleEmitter<Object> resultCallback) {
        return devices -> {
            // Same replace-then-copy pattern as the scene listener, applied to the device cache
            // that the status listeners read.
            deviceInfoMap.clear();
            devices.forEach(device -> {
                DeviceVO deviceVO = DeviceVO.makeNew(device);
                deviceInfoMap.put(deviceVO.getId(), deviceVO);
            });
            resultCallback.onSuccess(new ArrayList<>(deviceInfoMap.values()));
        };
    }

    private static boolean isValidResultIndex(Integer i) {
        // Enum ordinals are never negative, so only the upper bound needs checking.
        return i < ControlResult.values().length;
    }

    // ########################################################################
    // # Internal storage for last received device/scene
    // ########################################################################

    final Map<String, DeviceVO> deviceInfoMap;
    final Map<String, SceneVO> sceneInfoMap;

    public Single controlThings(BaseControl control) {
        return Single.create(resultCallback -> client.controlThings(makeControlResultListener(resultCallback), control));
    }

    public Single getDeviceList() {
        return Single.create(resultCallback -> client.getDeviceList(makeDeviceReceivedListener(resultCallback)));
    }

    public Observable<Object> getDeviceStatus(@NonNull List<String> deviceIds) {
        // The listener ends this stream once every requested ID has reported, or on the first
        // failure.
        return new EmitterObservable(0, statusCallback ->
                client.getDeviceStatus(makeDeviceStatusListener(statusCallback, deviceIds), deviceIds));
    }

    public Single getSceneList() {
        return Single.create(resultCallback -> client.getSceneList(makeSceneReceivedListener(resultCallback)));
    }

    public void stopSubscriptionDataUpdates() {
        this.client.stopObservingDataUpdates();
    }

    public void stopSubscriptionDeviceStatus() {
        this.client.stopObservingDeviceStatus();
    }

    public Observable<Object> subscribeDataUpdates() {
        return new EmitterObservable(0, statusCallback ->
                client.observeDataUpdates(makeDataUpdatedListener(statusCallback)));
    }

    public Observable<Object> subscribeDeviceStatus(@NonNull List<String> deviceIds) {
        // The listener from the one-argument overload is used, so this stream emits only status
        // changes and ends only after a failure.
        return new EmitterObservable(0, statusCallback ->
                client.observeDeviceStatus(makeDeviceStatusListener(statusCallback), deviceIds, false));
    }

    @Override
    public void close() {
        // Caches are cleared before the client observations are stopped.
        this.deviceInfoMap.clear();
        this.sceneInfoMap.clear();
        this.stopSubscriptionDeviceStatus();
        this.stopSubscriptionDataUpdates();
    }
}
