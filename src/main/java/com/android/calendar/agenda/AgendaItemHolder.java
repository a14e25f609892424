package com.android.calendar.agenda;

/**
 * What an agenda row shows, kept as the row view's tag.
 */
public class AgendaItemHolder {

    /** The event (instance) a row shows. */
    public static class AgendaItemTag {
        public long eventId;
        public long instanceId;
        public long startMillis;
        public long endMillis;
        public boolean allDay;
    }
}
