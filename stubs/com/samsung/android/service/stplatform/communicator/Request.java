package com.samsung.android.service.stplatform.communicator;

import android.os.Bundle;

/**
 * Stand-in for the smart-home platform's IPC library (the communicator the kit links against to
 * talk to the platform service): one request, its code (what is asked), its type (4 start and 8
 * stop a monitoring, 0 a plain request) and its payload.
 */
public final class Request {
    public final int code;
    public final int type;
    public final Bundle payload;

    public Request(int code) {
        this(code, 0, null);
    }

    public Request(int code, int type, Bundle payload) {
        this.code = code;
        this.type = type;
        this.payload = payload;
    }
}
