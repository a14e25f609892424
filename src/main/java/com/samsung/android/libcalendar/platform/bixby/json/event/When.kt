/*
 * Describes when an event happens as a Gson-serializable value: start, end, all-day and lunar
 * flags, and its recurrence. It is built either from a calendar cursor row or from an EventData.
 * Each secondary constructor sets the lunar flag first, then fills start and end through a
 * parseDateTimeValue overload, then sets the all-day flag and builds a Recurrence from the same
 * source. Non-lunar times go through SettingsConverter. Lunar ones pass through a ZonedTime and
 * calculateToLunar before becoming DateTimeImpl values in the event's zone. compareTo orders
 * values by start instant, then by the all-day flag.
 */
package com.samsung.android.libcalendar.platform.bixby.json.event

import android.content.Context
import android.database.Cursor

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.samsung.android.libcalendar.common.bixby.json.datetime.DateTimeImpl

import date.DateItem

import java.util.concurrent.TimeUnit

import settings.SettingsConverter

import lunar.LunarConverterFactory

import datetime.DateTimeValue

import timezone.TimeZoneProvider

import model.EventData

import time.ZonedTime

import converter.LunarConverter

import util.ActiveCpResolver

@Keep
public class When : Comparable<When> {
    public companion object {
        /**
         * Used only by compareTo. DateTimeValue months are 1-based while ZonedTime months are
         * 0-based, hence the minus one.
         */
        private fun toZonedTime(dateTime: DateTimeValue): ZonedTime {
            val zonedTime = ZonedTime.create()
            zonedTime.timeZoneID = dateTime.timeZone
            zonedTime.set(
                dateTime.year,
                dateTime.month - 1,
                dateTime.day,
                dateTime.hour,
                dateTime.minute,
                dateTime.second
            )
            return zonedTime
        }
    }

    @SerializedName("lunar")
    private val isLunar: Boolean
    @SerializedName("allday")
    private val allDay: Boolean
    @SerializedName("recurrence")
    private val recurrenceInfo: Recurrence
    /**
     * The secondary constructors fill start and end through parseDateTimeValue; compareTo treats a
     * null start as time 0.
     */
    @SerializedName("start")
    private var start: DateTimeValue? = null
    @SerializedName("end")
    private var end: DateTimeValue? = null

    /**
     * The defaults can only be skipped by passing recurrence by name, since it follows the
     * defaulted parameters.
     */
    public constructor(
        start: DateTimeValue,
        end: DateTimeValue,
        allDay: Boolean = false,
        isLunar: Boolean = false,
        recurrence: Recurrence
    ) {
        this.start = start
        this.end = end
        this.allDay = allDay
        this.isLunar = isLunar
        this.recurrenceInfo = recurrence
    }

    /**
     * Every column read must exist, since getColumnIndexOrThrow throws otherwise; rdate and
     * setLunar are read only when lunar support is on.
     */
    public constructor(
        context: Context,
        cursor: Cursor
    ) {
        var isLunar = false
        // The lunar flag is read only when the provider supports lunar events. A null rdate column
        // counts as no rdate.
        if (ActiveCpResolver.isLunarSupported()) {
            // An event with an rdate is treated as lunar as well
            val hasRDate = !cursor.getString(cursor.getColumnIndexOrThrow("rdate")).isNullOrEmpty()
            isLunar = cursor.getInt(cursor.getColumnIndexOrThrow("setLunar")) != 0 || hasRDate
        }
        this.isLunar = isLunar
        // parseDateTimeValue runs before allDay and recurrenceInfo are assigned, so it receives
        // the lunar flag as an argument and must not read those fields.
        parseDateTimeValue(context, cursor, this.isLunar)
        // Only the value 1 marks an all-day event; any other value counts as timed.
        this.allDay = cursor.getInt(cursor.getColumnIndexOrThrow("allDay")) == 1
        this.recurrenceInfo = Recurrence(cursor)
    }

    /**
     * Falls back to the zone from TimeZoneProvider when the row has no eventTimezone. Unlike the
     * EventData overload, it keeps the stored end of an all-day event unchanged.
     */
    private fun parseDateTimeValue(context: Context, cursor: Cursor, isLunar: Boolean) {
        val timeZone: String =
            cursor.getString(cursor.getColumnIndexOrThrow("eventTimezone")) ?: TimeZoneProvider.getTimeZone(context, false)
        val beginMillis = cursor.getLong(cursor.getColumnIndexOrThrow("begin"))
        if (!isLunar) {
            this.start = SettingsConverter.toDateTime(beginMillis, timeZone)
            var endMillis: Long = cursor.getLong(cursor.getColumnIndexOrThrow("end"))
            // An end of 0 is replaced by a_2.h applied to the begin millis and the duration
            // column.
            if (endMillis == 0L) {
                endMillis = android.support.v4.media.session.a_2.h(
                    beginMillis,
                    cursor.getString(cursor.getColumnIndexOrThrow("duration"))
                )
            }
            this.end = SettingsConverter.toDateTime(endMillis, timeZone)
            return
        }
        // The lunar branch turns the begin and end millis into ZonedTime values in the event zone
        // and runs calculateToLunar on each. It then builds DateTimeImpl from the ZonedTime's
        // year, month, day and time fields, with the month shifted to 1-based.
        val lunarConverter = LunarConverterFactory.create()
        val startTime = ZonedTime.create()
        startTime.timeZoneID = timeZone
        startTime.timeMillis = beginMillis
        val lunarStart = calculateToLunar(lunarConverter, startTime) as ZonedTime
        this.start = DateTimeImpl(
            lunarStart.year,
            lunarStart.month + 1,
            lunarStart.day,
            lunarStart.hour,
            lunarStart.minute,
            lunarStart.second,
            timeZone
        )
        var endMillis: Long = cursor.getLong(cursor.getColumnIndexOrThrow("end"))
        if (endMillis == 0L) {
            endMillis = android.support.v4.media.session.a_2.h(
                beginMillis,
                cursor.getString(cursor.getColumnIndexOrThrow("duration"))
            )
        }
        val endTime = ZonedTime.create()
        endTime.timeZoneID = timeZone
        endTime.timeMillis = endMillis
        val lunarEnd = calculateToLunar(lunarConverter, endTime) as ZonedTime
        this.end = DateTimeImpl(
            lunarEnd.year,
            lunarEnd.month + 1,
            lunarEnd.day,
            lunarEnd.hour,
            lunarEnd.minute,
            lunarEnd.second,
            timeZone
        )
    }

    /**
     * Same order as the cursor constructor: lunar flag, then times, then the all-day flag, then a
     * Recurrence built from the same EventData.
     */
    public constructor(context: Context, eventData: EventData) {
        this.isLunar = eventData.isLunar
        parseDateTimeValue(context, eventData, isLunar)
        this.allDay = eventData.allDay
        this.recurrenceInfo = Recurrence(context, eventData)
    }

    private fun parseDateTimeValue(context: Context, eventData: EventData, isLunar: Boolean) {
        // A missing zone becomes UTC for all-day events and the provider's zone for timed ones.
        val timeZone = eventData.timeZone
            ?: if (eventData.allDay) "UTC" else TimeZoneProvider.getTimeZone(context, false)
        val beginMillis: Long = eventData.beginMillis
        var endMillis: Long = eventData.endMillis
        // The end is derived only when it is not positive and a duration is present; otherwise a
        // non-positive end is used unchanged.
        if (endMillis <= 0 && eventData.duration.length > 0) {
            endMillis = android.support.v4.media.session.a_2.h(beginMillis, eventData.duration)
        }
        // All-day events end one minute before the stored end so they stay on their last day
        val adjustedEndMillis: Long = if (eventData.allDay) endMillis - TimeUnit.MINUTES.toMillis(1) else endMillis
        if (!isLunar) {
            this.start = SettingsConverter.toDateTime(beginMillis, timeZone)
            this.end = SettingsConverter.toDateTime(adjustedEndMillis, timeZone)
            return
        }
        val lunarConverter = LunarConverterFactory.create()
        val startTime = ZonedTime.create()
        startTime.timeZoneID = timeZone
        startTime.timeMillis = beginMillis
        val lunarStart = calculateToLunar(lunarConverter, startTime) as ZonedTime
        this.start = DateTimeImpl(
            lunarStart.year,
            lunarStart.month + 1,
            lunarStart.day,
            lunarStart.hour,
            lunarStart.minute,
            lunarStart.second,
            timeZone
        )
        val endTime = ZonedTime.create()
        endTime.timeZoneID = timeZone
        endTime.timeMillis = adjustedEndMillis
        val lunarEnd = calculateToLunar(lunarConverter, endTime) as ZonedTime
        this.end = DateTimeImpl(
            lunarEnd.year,
            lunarEnd.month + 1,
            lunarEnd.day,
            lunarEnd.hour,
            lunarEnd.minute,
            lunarEnd.second,
            timeZone
        )
    }

    /**
     * Returns the same object it was given, after filling its lunar year, month and day from the
     * converter; with a null converter the time comes back untouched. The casts to ZonedTime at
     * the call sites rely on getting back the ZonedTime they passed in.
     */
    private fun calculateToLunar(
        converter: LunarConverter?,
        time: DateItem
    ): DateItem {
        if (converter != null) {
            val zonedTime: ZonedTime = time as ZonedTime
            converter.convert(zonedTime.year, zonedTime.month, zonedTime.day)
            zonedTime.lunarYear = converter.lunarYear
            zonedTime.lunarMonth = converter.lunarMonth
            zonedTime.lunarDay = converter.lunarDay
        }
        return time
    }

    /**
     * Orders by start instant; a null start on either side is first replaced by the values of time
     * 0.
     */
    override fun compareTo(other: When): Int {
        if (this === other) {
            return 0
        }
        var thisStart: DateTimeValue? = this.start
        if (thisStart == null) {
            val epochTime = ZonedTime.create()
            epochTime.timeZoneID = ""
            epochTime.timeMillis = 0L
            thisStart = DateTimeImpl(
                epochTime.year,
                epochTime.month + 1,
                epochTime.day,
                epochTime.hour,
                epochTime.minute,
                epochTime.second,
                ""
            )
        }
        val startTime = toZonedTime(thisStart)
        var otherStart: DateTimeValue? = other.start
        if (otherStart == null) {
            val epochTime = ZonedTime.create()
            epochTime.timeZoneID = ""
            epochTime.timeMillis = 0L
            otherStart = DateTimeImpl(
                epochTime.year,
                epochTime.month + 1,
                epochTime.day,
                epochTime.hour,
                epochTime.minute,
                epochTime.second,
                ""
            )
        }
        val otherStartTime = toZonedTime(otherStart)
        val startTimeCompare = startTime.epochMillis.compareTo(otherStartTime.epochMillis)
        if (startTimeCompare != 0) {
            return startTimeCompare
        }
        // On equal start instants, two timed events compare equal and two all-day events compare
        // by minutes into the day. In a mixed pair the all-day one sorts first, because false
        // orders before true.
        val isNotAllDay1 = !this.allDay
        val isNotAllDay2 = !other.allDay
        if (!this.allDay && !other.allDay) {
            return 0
        }
        if (this.allDay && other.allDay) {
            // Minutes into the day are hour * 60 + minute, so 09:30 gives 570.
            val minutes1 = startTime.hour * 60 + startTime.minute
            val minutes2 = otherStartTime.hour * 60 + otherStartTime.minute
            return minutes1.compareTo(minutes2)
        }
        // Example: this all-day and other timed gives false.compareTo(true), which is negative, so
        // this sorts first.
        return isNotAllDay1.compareTo(isNotAllDay2)
    }
}
