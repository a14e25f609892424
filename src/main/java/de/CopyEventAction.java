package de;

import android.os.Bundle;

import java.util.function.Consumer;

import calendartype.CalendarType;
import ej.SearchSettingEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * An event was copied from a search hit: open search screens search again so the copy shows under
 * the filter in use.
 */
public class CopyEventAction implements Consumer<Object> {
    public final long startTime;
    public final long endTime;
    public final CalendarType type;
    public final long eventId;
    public final Bundle extras;

    public CopyEventAction(long startTime, long endTime, CalendarType type, long eventId, Bundle extras) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
        this.eventId = eventId;
        this.extras = extras;
    }

    @Override
    public void accept(Object selected) {
        EventBus.getDefault().post(new SearchSettingEvent());
    }
}
