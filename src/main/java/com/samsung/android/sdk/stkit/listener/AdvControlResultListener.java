package com.samsung.android.sdk.stkit.listener;

/** A control result that also carries the configuration that restores the device (null when none was given). */
public interface AdvControlResultListener extends ControlResultListener {
    void onResult(boolean success, String restoreConfiguration, Error error);
}
