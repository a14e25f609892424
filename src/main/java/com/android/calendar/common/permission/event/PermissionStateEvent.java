package com.android.calendar.common.permission.event;

/** The permission requester went to the background or came back (event bus), for the request code. */
public final class PermissionStateEvent {
    public final int requestCode;
    public final boolean inBackground;

    public PermissionStateEvent(int requestCode, boolean inBackground) {
        this.requestCode = requestCode;
        this.inBackground = inBackground;
    }
}
