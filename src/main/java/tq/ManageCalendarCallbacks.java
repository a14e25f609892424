package tq;

import h60.CropResult;

/** Receives a shared-calendar result on the calendar management screen. */
public interface ManageCalendarCallbacks {
    void onResult(CropResult result);
}
