package com.samsung.android.sdk.stkit.listener;

/** Gets the configuration the user stored on the platform's configuration screen. */
public interface ConfigurationUpdatedListener {
    void onUpdated(String configuration);
}
