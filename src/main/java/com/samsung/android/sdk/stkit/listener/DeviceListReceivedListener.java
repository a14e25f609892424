package com.samsung.android.sdk.stkit.listener;

import java.util.List;
import java.util.Map;

/** Gets the platform's devices, each as the map of its values (empty when none could be read). */
public interface DeviceListReceivedListener {
    void onDeviceListReceived(List<Map<String, String>> devices);
}
