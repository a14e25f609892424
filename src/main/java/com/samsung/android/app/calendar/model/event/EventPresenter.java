package com.samsung.android.app.calendar.model.event;

import android.content.Context;

import com.samsung.android.app.common.ui.widget.ChainPresenter;
import com.samsung.android.libcalendar.platform.data.MonthEvents;

/** The presenter that reads the events of the selected day's weeks from the calendar provider. */
public final class EventPresenter extends ChainPresenter {
    private final Context context;

    private EventPresenter(Context context) {
        this.context = context;
    }

    public static EventPresenter create(Context context) {
        return new EventPresenter(context);
    }

    @Override
    public void load() {
        chain.events = MonthEvents.query(context, chain.date);
    }
}
