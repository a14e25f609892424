package com.samsung.android.sdk.stkit.client;

import android.os.Bundle;

/**
 * A request to the platform service: its code (what is asked), its type (0 a plain request,
 * {@link #TYPE_START_MONITORING} / {@link #TYPE_STOP_MONITORING}) and its payload.
 */
class IpcRequest {
    static final int TYPE_START_MONITORING = 4;
    static final int TYPE_STOP_MONITORING = 8;

    final int code;
    final int type;
    final Bundle payload;

    IpcRequest(int code, int type, Bundle payload) {
        this.code = code;
        this.type = type;
        this.payload = payload;
    }
}
