package com.samsung.android.sdk.stkit.listener;

import java.util.Map;

/** Gets a device's status (false when the platform has none for it, e.g. an unknown device). */
public interface DeviceStatusListener {
    void onStatusUpdated(boolean success, String deviceId, Map<String, String> status);
}
