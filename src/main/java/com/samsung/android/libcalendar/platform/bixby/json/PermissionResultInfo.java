/*
 * Reports the calendar and notification permission states, plus a description, as JSON.
 */
package com.samsung.android.libcalendar.platform.bixby.json;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import result.JsonResult;

@Keep
public class PermissionResultInfo implements JsonResult {
    @SerializedName("calendarPermission")
    private Boolean mCalendarPermission;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("notificationPermission")
    private Boolean mNotificationPermission;

    /**
     * The argument order is notification then calendar, unlike the field order. The boxed Booleans
     * may be null, and Gson leaves null fields out of the output by default.
     */
    public PermissionResultInfo(Boolean notificationPermission, Boolean calendarPermission, String description) {
        this.mNotificationPermission = notificationPermission;
        this.mCalendarPermission = calendarPermission;
        this.mDescription = description;
    }
}
