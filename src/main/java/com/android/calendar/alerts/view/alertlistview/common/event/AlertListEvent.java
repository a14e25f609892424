package com.android.calendar.alerts.view.alertlistview.common.event;

/** Tells a shown alert list what to do; 1: load the due alerts again. */
public class AlertListEvent {
    public static final int RELOAD = 1;
    public final int what;

    public AlertListEvent(int what) {
        this.what = what;
    }
}
