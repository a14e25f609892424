/*
 * Payload holding one URI string that defaults to empty, not null.
 */
package com.samsung.android.app.calendar.message;

import com.google.gson.annotations.Expose;

public class UriMessage extends Message {
    @Expose
    public String uri = "";
}
