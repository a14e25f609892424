/*
 * Presents a date and a time of day as one DateTime. The constructor builds a DateImpl and a
 * TimeImpl from its arguments, and each getter reads straight from one of those two objects, with
 * no range checks here.
 */
package com.samsung.android.libcalendar.common.bixby.json.datetime

import androidx.annotation.Keep
import date.Date
import date.DateTime
import time.Time

@Keep
internal class DateTimeImpl(
    year: Int, month: Int, day: Int,
    hour: Int, minute: Int, second: Int, timezone: String
) : DateTime {
    private val date: Date
    private val time: Time

    init {
        this.date = DateImpl(year, month, day)
        this.time = TimeImpl(hour, minute, second, timezone)
    }

    /**
     * Uses each part's own toString, so the time part looks like Time[(9:5:0 TZ:UTC)].
     */
    override fun toString(): String {
        return "Date[" + this.date + "] / Time[" + this.time + "]"
    }

    override fun getYear(): Int {
        return this.date.year
    }

    override fun getMonth(): Int {
        return this.date.month
    }

    override fun getMonthDay(): Int {
        return this.date.day
    }

    override fun getHour(): Int {
        return this.time.hour
    }

    override fun getMinute(): Int {
        return this.time.minute
    }

    override fun getSecond(): Int {
        return this.time.second
    }

    override fun getTimezoneID(): String {
        return this.time.timezone
    }
}
