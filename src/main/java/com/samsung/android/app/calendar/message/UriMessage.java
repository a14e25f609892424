package com.samsung.android.app.calendar.message;

import annotation.JsonField;

public class UriMessage extends Message {
    /**
     * Starts as an empty string rather than null.
     */
    @JsonField
    public String uri = "";
}
