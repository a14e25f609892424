package com.android.calendar.common.permission.event;

import java.util.List;

/** The answer to a permission request (event bus): the request code, the permissions granted and those denied. */
public final class PermissionResultEvent {
    public final int requestCode;
    public final List<String> granted;
    public final List<String> denied;

    public PermissionResultEvent(int requestCode, List<String> granted, List<String> denied) {
        this.requestCode = requestCode;
        this.granted = granted;
        this.denied = denied;
    }
}
