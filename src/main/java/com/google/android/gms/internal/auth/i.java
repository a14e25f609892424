package com.google.android.gms.internal.auth;

import android.app.Activity;

import device.DeviceUtils;

/** The app's screen layout helper under a minified name: lays a screen's window out for its display. */
public final class i {
    private i() {
    }

    public static void updateLayout(Activity activity) {
        DeviceUtils.updateLayout(activity);
    }
}
