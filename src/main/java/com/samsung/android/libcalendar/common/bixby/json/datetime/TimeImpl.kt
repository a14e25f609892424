/*
 * Holds an hour, minute, second and timezone ID for the Time interface; omitted arguments default
 * to 0, and the timezone defaults to the device's default timezone ID at construction.
 */
package com.samsung.android.libcalendar.common.bixby.json.datetime

import androidx.annotation.Keep
import time.Time
import java.util.TimeZone

@Keep
internal class TimeImpl(
    override val hour: Int = 0,
    override val minute: Int = 0,
    override val second: Int = 0,
    override val timezone: String = TimeZone.getDefault().getID()
) : Time {

    override fun toString(): String {
        return "(" + this.hour + ":" + this.minute + ":" + this.second + " TZ:" + this.timezone + ")"
    }

}
