package com.samsung.android.app.calendar.message;

import annotation.JsonField;

public class CalendarPackageMessage extends Message {
    /**
     * Boxed, so it starts null; readers must handle null as well as true and false.
     */
    @JsonField
    public Boolean isInstall;
}
