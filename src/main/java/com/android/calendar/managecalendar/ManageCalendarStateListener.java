package com.android.calendar.managecalendar;

import com.samsung.android.sdk.bixby.BixbyApi;

/** The voice assistant's states the old calendar management screen answers: its calendar list. */
public final class ManageCalendarStateListener implements BixbyApi.InterimStateListener {
    private final ManageCalendarActivity activity;

    public ManageCalendarStateListener(ManageCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onStateReceived(String stateId) {
        return "CalendarList".equals(stateId) && !activity.isFinishing();
    }
}
