package de;

import com.samsung.android.app.calendar.activity.AgendaActivity;

/** The list view was put in the main pane: give it the screen's margins. */
public class ViewCallback implements Runnable {
    private final AgendaActivity activity;

    public ViewCallback(AgendaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateMainPaneMargins();
    }
}
