/*
 * Payload holding one boxed install flag, which can be null.
 */
package com.samsung.android.app.calendar.message;

import com.google.gson.annotations.Expose;

public class CalendarPackageMessage extends Message {
    @Expose
    public Boolean isInstall;
}
