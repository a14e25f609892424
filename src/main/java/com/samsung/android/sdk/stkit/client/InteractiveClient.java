package com.samsung.android.sdk.stkit.client;

import com.samsung.android.sdk.stkit.listener.DataUpdatedListener;
import com.samsung.android.sdk.stkit.listener.DeviceListReceivedListener;
import com.samsung.android.sdk.stkit.listener.DeviceStatusListener;
import com.samsung.android.sdk.stkit.listener.SceneListReceivedListener;

import java.util.List;

/** A {@link Client} that also reads the platform's devices and scenes and follows their status. */
public interface InteractiveClient extends Client {

    void getDeviceList(DeviceListReceivedListener listener);

    /** The status of the devices of one type. */
    void getDeviceStatus(DeviceStatusListener listener, String deviceType);

    /** The status of each listed device, once. */
    void getDeviceStatus(DeviceStatusListener listener, List<String> deviceIds);

    void getSceneList(SceneListReceivedListener listener);

    void observeDataUpdates(DataUpdatedListener listener);

    void observeDeviceStatus(DeviceStatusListener listener, String deviceType, boolean onlyChanged);

    void observeDeviceStatus(DeviceStatusListener listener, List<String> deviceIds, boolean onlyChanged);

    void stopObservingDataUpdates();

    void stopObservingDeviceStatus();
}
