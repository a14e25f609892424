package com.samsung.android.app.calendarnotification.popupview.custom.slidingtabview;

import android.view.View;

/** Hears an alarm sliding tab: its handle grabbed or let go, and the handle dragged far enough to trigger. */
public interface OnTriggerListener {
    int NO_HANDLE = 0;
    int LEFT_HANDLE = 1;
    int RIGHT_HANDLE = 2;

    /** The handle {@code whichHandle} was grabbed (with haptics on) or dragged past its trigger point. */
    void onTrigger(View v, int whichHandle);

    /** The grabbed handle changed: {@link #NO_HANDLE} when let go. */
    void onGrabbedStateChange(View v, int grabbedState);
}
