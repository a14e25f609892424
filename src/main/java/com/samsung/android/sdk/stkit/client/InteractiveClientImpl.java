/*
 * Adds device lists, scene lists, device status queries and data-update notifications to the basic
 * client over IPC. For lists, an IPC request is sent first; if the reply is present and its result
 * code is not 4, the list is read through DataIF and delivered to the listener on the Android main
 * thread via RxJava, otherwise the listener receives an empty list. Status calls first store a
 * consumer in a field and then send a request that hands replies to that consumer; the one-shot
 * query consumer clears itself when done, and each new observation sends a stop request before its
 * own request. terminate() disposes pending list deliveries before the base teardown.
 */
package com.samsung.android.sdk.stkit.client;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.StKitValueSteps;

import com.samsung.android.sdk.stkit.listener.DataUpdatedListener;
import com.samsung.android.sdk.stkit.listener.DeviceListReceivedListener;
import com.samsung.android.sdk.stkit.listener.DeviceStatusListener;
import com.samsung.android.sdk.stkit.listener.SceneListReceivedListener;
import com.samsung.android.service.stplatform.communicator.Response;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

class InteractiveClientImpl extends BasicClientImpl implements InteractiveClient {

    /**
     * Collects list-delivery observers so terminate() can dispose any still pending.
     */
    CompositeDisposable compositeDisposable;
    /**
     * Consumer for the current one-shot status query; null until getDeviceStatus builds one and
     * again after its done handler runs.
     */
    Consumer<Response> getStatusResponseConsumer;
    /**
     * Replaced by each observeDeviceStatus call and never cleared here, so later observation
     * requests reuse the last one built.
     */
    Consumer<Response> observingStatusResponseConsumer;

    @Override
    public void getDeviceList(DeviceListReceivedListener deviceListReceivedListener) {
        if (!isSupported()) {
            // When unsupported, the listener gets an empty list at once and no IPC request is
            // sent.
            deviceListReceivedListener.onDeviceListReceived(Collections.emptyList());
            return;
        }
        IpcRequest ipcRequest = new IpcRequest(32, 0, null);
        // The reply decides whether DataIF is asked for the list at all; see
        // getDeviceListOnWorkerThread.
        getIpcIF().sendIpcRequest(ipcRequest, response -> getDeviceListOnWorkerThread(response, deviceListReceivedListener));
    }

    @Override
    public void getDeviceStatus(DeviceStatusListener deviceStatusListener, String str) {
        // The field must be set before sendGetStatusRequest, which sends nothing while it is null;
        // the done handler clears it afterwards.
        getStatusResponseConsumer = StatusResponseConsumer.create(StatusResponseConsumer.FilterType.DeviceType, deviceStatusListener).addDeviceType(str).setDoneHandler(getStatusHandleDoneRunnable());
        Bundle bundle = new Bundle();
        bundle.putString("device_type", str);
        sendGetStatusRequest(bundle);
    }

    @Override
    public void getSceneList(SceneListReceivedListener sceneListReceivedListener) {
        if (!isSupported()) {
            sceneListReceivedListener.onSceneListReceived(Collections.emptyList());
            return;
        }
        IpcRequest ipcRequest = new IpcRequest(2048, 0, null);
        getIpcIF().sendIpcRequest(ipcRequest, response -> getSceneListOnWorkerThread(response, sceneListReceivedListener));
    }

    @Override
    public void observeDataUpdates(DataUpdatedListener dataUpdatedListener) {
        if (!isSupported()) {
            return;
        }
        // Each response under code 4096 is turned into one onDataUpdated call carrying the reason
        // from the response.
        getIpcIF().setResponseReceivedListener(4096, makeResponseReceivedListenerForDataUpdates(dataUpdatedListener));
    }

    @Override
    public void observeDeviceStatus(DeviceStatusListener deviceStatusListener, String str, boolean onlyChanged) {
        // The consumer is stored first, then a stop request (512, 8) goes out before the new
        // observation request (512, 4), which reads this field.
        this.observingStatusResponseConsumer = ObservingStatusResponseConsumer.create(StatusResponseConsumer.FilterType.DeviceType, deviceStatusListener).setSubscribeOnlyChanged(onlyChanged).addDeviceType(str);
        stopObservingDeviceStatus();
        Bundle bundle = new Bundle();
        bundle.putString("device_type", str);
        sendObservingRequest(bundle);
    }

    @Override
    public void stopObservingDataUpdates() {
        if (!isSupported()) {
            return;
        }
        // Passes null where observeDataUpdates registered its listener.
        getIpcIF().setResponseReceivedListener(4096, null);
    }

    @Override
    public void stopObservingDeviceStatus() {
        // Null callback: no reply to the stop request is handled.
        getIpcIF().sendIpcRequest(new IpcRequest(512, 8, null), null);
    }

    @Override
    public void terminate() {
        // Disposing first keeps pending list deliveries from reaching listeners once the base
        // client is torn down.
        this.compositeDisposable.dispose();
        super.terminate();
    }

    @Override
    public void getDeviceStatus(DeviceStatusListener deviceStatusListener, List<String> list) {
        this.getStatusResponseConsumer = StatusResponseConsumer.create(StatusResponseConsumer.FilterType.DeviceId, deviceStatusListener).addDeviceIdList(list).setDoneHandler(getStatusHandleDoneRunnable());
        Bundle bundle = new Bundle();
        // Copied because putStringArrayList takes an ArrayList, whatever List type the caller
        // passed.
        bundle.putStringArrayList("device_id", new ArrayList<>(list));
        sendGetStatusRequest(bundle);
    }

    @Override
    public void observeDeviceStatus(DeviceStatusListener deviceStatusListener, List<String> list, boolean onlyChanged) {
        this.observingStatusResponseConsumer = ObservingStatusResponseConsumer.create(StatusResponseConsumer.FilterType.DeviceId, deviceStatusListener).setSubscribeOnlyChanged(onlyChanged).addDeviceIdList(list);
        stopObservingDeviceStatus();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("device_id", new ArrayList<>(list));
        sendObservingRequest(bundle);
    }

    public InteractiveClientImpl(Context context) {
        super(context);
        this.compositeDisposable = new CompositeDisposable();
    }

    public static Integer extractReason(Bundle bundle) {
        // An absent "reason" reads as 0.
        return Integer.valueOf(bundle.getInt("reason"));
    }

    public static void notifyDataUpdated(DataUpdatedListener dataUpdatedListener, Response response) {
        // The reason is derived from the response through two StKitValueSteps conversions; a null
        // response or an empty step gives 0.
        dataUpdatedListener.onDataUpdated((Integer) StKitValueSteps.map(10, StKitValueSteps.map(26, Optional.ofNullable(response))).orElse(0));
    }

    public static void notifyDeviceListError(DeviceListReceivedListener deviceListReceivedListener, Throwable th) {
        // The throwable is dropped; the listener sees only an empty list, as it does when the
        // reply was missing.
        deviceListReceivedListener.onDeviceListReceived(Collections.emptyList());
    }

    public static void notifySceneListError(SceneListReceivedListener sceneListReceivedListener, Throwable th) {
        sceneListReceivedListener.onSceneListReceived(Collections.emptyList());
    }

    public void sendGetStatusRequest(Bundle bundle) {
        Optional.ofNullable(this.getStatusResponseConsumer).ifPresent(consumer -> {
            IpcRequest ipcRequest = new IpcRequest(64, 0, bundle);
            IpcIF ipcIF = getIpcIF();
            // The stored consumer's accept is passed as the IPC reply callback, so replies go to
            // whichever consumer is current at send time.
            ipcIF.sendIpcRequest(ipcRequest, consumer::accept);
        });
    }

    public void sendObservingRequest(Bundle bundle) {
        Optional.ofNullable(this.observingStatusResponseConsumer).ifPresent(consumer -> {
            IpcRequest ipcRequest = new IpcRequest(512, 4, bundle);
            IpcIF ipcIF = getIpcIF();
            ipcIF.sendIpcRequest(ipcRequest, consumer::accept);
        });
    }

    public Runnable getStatusHandleDoneRunnable() {
        return () -> {
            // Unregisters the code 64 listener and clears the field, so a later
            // sendGetStatusRequest with no new consumer sends nothing.
            getIpcIF().setResponseReceivedListener(64, null);
            getStatusResponseConsumer = null;
        };
    }

    public void getDeviceListOnWorkerThread(Response response, DeviceListReceivedListener deviceListReceivedListener) {
        // A null reply or result code 4 delivers an empty list straight away on the calling
        // thread.
        if (response != null && response.resultCode != 4) {
            CompositeDisposable compositeDisposable = this.compositeDisposable;
            // Single.just takes a value already computed, so getDeviceList runs on the thread
            // executing this callback; only delivery switches to the main thread.
            Single single = Single.just(getDataIF().getDeviceList()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            ConsumerSingleObserver<List<Map<String, String>>> observer = new ConsumerSingleObserver<>(deviceListReceivedListener::onDeviceListReceived, th -> notifyDeviceListError(deviceListReceivedListener, th));
            single.subscribe(observer);
            // Registered so terminate() can cancel delivery if it is still pending.
            compositeDisposable.add(observer);
        } else {
            deviceListReceivedListener.onDeviceListReceived(Collections.emptyList());
        }
    }

    public void getSceneListOnWorkerThread(Response response, SceneListReceivedListener sceneListReceivedListener) {
        if (response != null && response.resultCode != 4) {
            CompositeDisposable compositeDisposable = this.compositeDisposable;
            // As with devices, getSceneList runs before the Single is built and only the result is
            // delivered on the main thread.
            Single single = Single.just(getDataIF().getSceneList()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            ConsumerSingleObserver<List<Map<String, String>>> observer = new ConsumerSingleObserver<>(sceneListReceivedListener::onSceneListReceived, th -> notifySceneListError(sceneListReceivedListener, th));
            single.subscribe(observer);
            compositeDisposable.add(observer);
        } else {
            sceneListReceivedListener.onSceneListReceived(Collections.emptyList());
        }
    }

    public IpcIF.ResponseReceivedListener makeResponseReceivedListenerForDataUpdates(DataUpdatedListener dataUpdatedListener) {
        // Adapts the public listener to the IPC callback type expected for code 4096.
        return response -> notifyDataUpdated(dataUpdatedListener, response);
    }
}
