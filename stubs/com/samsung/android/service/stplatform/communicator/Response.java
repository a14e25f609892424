package com.samsung.android.service.stplatform.communicator;

import android.os.Bundle;

/**
 * Stand-in for the smart-home platform's IPC library: the platform's answer to a request, under
 * the library's short member names: {@code o} the status (2 success, 4 failure), {@code p} the
 * payload; {@code code} is the request code it answers. The older kit client reads the same under
 * the library's long names: {@code resultCode} / {@link #getStatusCode()} the status,
 * {@code payload} / {@code data} / {@link #getPayload()} the payload.
 */
public final class Response {
    public final int code;
    public final int o;
    public final Bundle p;
    public final int resultCode;
    public final Bundle payload;
    public final Bundle data;

    public Response(int code, int status, Bundle payload) {
        this.code = code;
        this.o = status;
        this.p = payload;
        this.resultCode = status;
        this.payload = payload;
        this.data = payload;
    }

    public int getStatusCode() {
        return o;
    }

    public Bundle getPayload() {
        return p;
    }
}
