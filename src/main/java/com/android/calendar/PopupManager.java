/*
 * A process-wide singleton holding one flag, whether calendar access has been granted. Callers set
 * the flag and read it back. The flag starts false until setPermissionGranted is called.
 */
package com.android.calendar;

import android.content.Context;

/** The old screens' shared state, one per process (getInstance): whether calendar access is granted. */
public final class PopupManager {
    private static PopupManager instance;

    private final Context context;
    private boolean permissionGranted;

    private PopupManager(Context context) {
        // Keeps the application context, so the static instance does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; later calls ignore
     * their context argument.
     */
    public static synchronized PopupManager getInstance(Context context) {
        if (instance == null) {
            instance = new PopupManager(context);
        }
        return instance;
    }

    public void setPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public boolean isPermissionGranted() {
        return permissionGranted;
    }
}
