package com.samsung.android.sdk.stkit.listener;

/** Told that the platform's device data changed, with the reason it gave (0 when none). */
public interface DataUpdatedListener {
    void onDataUpdated(int reason);
}
