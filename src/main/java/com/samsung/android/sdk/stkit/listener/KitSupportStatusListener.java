package com.samsung.android.sdk.stkit.listener;

/** Told whether the platform supports the kit (on the first answer, then on each change). */
public interface KitSupportStatusListener {
    void onKitSupported(boolean supported);
}
