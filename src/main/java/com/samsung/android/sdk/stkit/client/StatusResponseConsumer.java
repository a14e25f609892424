/*
 * Takes Response objects, reads device_id, device_type and a serialized "value" map from each
 * one's data Bundle, and passes them to a DeviceStatusListener when they pass the filter.
 * addDeviceIdList or addDeviceType sets the filter list; each is ignored under the other filter
 * type. In DeviceId mode each matching response removes its id, so the list drains. When the list
 * is empty after a response, the listener is dropped and the done handler runs, so later responses
 * are ignored.
 */
package com.samsung.android.sdk.stkit.client;

import android.os.Bundle;

import com.samsung.android.sdk.stkit.listener.DeviceStatusListener;
import com.samsung.android.service.stplatform.communicator.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

class StatusResponseConsumer implements Consumer<Response> {
    public enum FilterType {
        None, DeviceType, DeviceId;
    }

    DeviceStatusListener listener;
    List<String> filterList = new CopyOnWriteArrayList<>();
    Runnable doneHandler;
    FilterType filterType;

    public StatusResponseConsumer(FilterType filterType, DeviceStatusListener listener) {
        this.listener = listener;
        this.filterType = filterType;
    }

    public static StatusResponseConsumer create(FilterType filterType, DeviceStatusListener listener) {
        return new StatusResponseConsumer(filterType, listener);
    }

    @Override
    public void accept(Response consumer) {
        Optional.ofNullable(listener)
                .ifPresent(listener -> handleResponse(consumer, listener));
    }

    private void handleResponse(Response consumer, DeviceStatusListener listener) {
        // Only resultCode 2 sets hasStatus; responses with other codes still reach the listener,
        // with false.
        boolean hasStatus = consumer.resultCode == 2;
        Bundle bundle = consumer.data;

        String deviceId = getStringValue(bundle, "device_id");
        String deviceType = getStringValue(bundle, "device_type");
        // A missing bundle or a missing "value" entry both yield an empty map rather than null.
        HashMap<String, String> statusArray = Optional.ofNullable(bundle)
                .map(StatusResponseConsumer::readHashMapValue)
                .orElseGet(HashMap::new);
        if (isFiltered(deviceId, deviceType, statusArray)) {
            listener.onStatusUpdated(hasStatus, deviceId, statusArray);
        }

        //Auto-close
        if (filterList.isEmpty()) {
            // Clearing the listener makes accept a no-op from now on. Example with ids [a, b]: a
            // is delivered and leaves [b]; b is delivered, the list empties and the handler runs;
            // a later a is ignored. A list that was never filled closes on the first response.
            this.listener = null;
            Optional.ofNullable(doneHandler).ifPresent(runnable -> runnable.run());
        }
    }

    private String getStringValue(Bundle bundle, String key) {
        return Optional.ofNullable(bundle)
                .map(bundle1 -> getBundleString(bundle1, key))
                .orElse("");
    }

    public boolean isFiltered(String deviceId, String deviceType, Map<String, String> map) {
        // In DeviceId mode, remove is true only the first time an id arrives, so a repeated id is
        // not delivered twice. The other modes only test contains, so the list never shrinks.
        return filterType == FilterType.DeviceId ?
                filterList.remove(deviceId) :
                filterList.contains(deviceType);
    }

    public StatusResponseConsumer addDeviceIdList(List<String> deviceIdList) {
        if (filterType == FilterType.DeviceType) {
            return this;
        }
        // Replaces rather than appends; the copy-on-write list lets this run while responses
        // arrive on other threads.
        filterList.clear();
        filterList.addAll(deviceIdList);

        return this;
    }

    public StatusResponseConsumer addDeviceType(String deviceType) {
        if (filterType == FilterType.DeviceId) {
            return this;
        }
        filterList.clear();
        filterList.add(deviceType);
        return this;
    }

    public static String getBundleString(Bundle bundle, String key) {
        // A missing key gives "" rather than null.
        return bundle.getString(key, "");
    }

    public static HashMap readHashMapValue(Bundle bundle) {
        return (HashMap) bundle.getSerializable("value");
    }

    public StatusResponseConsumer setDoneHandler(Runnable doneHandler) {
        this.doneHandler = doneHandler;
        return this;
    }
}
