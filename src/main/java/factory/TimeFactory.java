package factory;

import time.CalendarTime;

/** Makes the times the views work on. */
public final class TimeFactory {
    private TimeFactory() {
    }

    /** Now, in the device's zone. */
    public static CalendarTime create() {
        return new CalendarTime();
    }
}
