/*
 * Turns an event's repetition rule into a Gson-serializable value holding a period name, an
 * interval, a count, an until date and the raw BYDAY text. The cursor constructor reads the rule
 * from the rrule column. The EventData constructor takes the rule from buildRepetitionData and
 * hands it to parseRRule. For a lunar event that has only an rdate list, it first builds a monthly
 * or yearly rule from those dates with generateRDate. Every path parses with RecurrenceRule, maps
 * its frequency code to a period name and turns the until string into a date in the event's time
 * zone.
 */
package com.samsung.android.libcalendar.platform.bixby.json.event

import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.text.TextUtils

import androidx.annotation.Keep

import com.google.android.gms.internal.auth.i
import com.google.gson.annotations.SerializedName
import com.samsung.android.libcalendar.common.bixby.json.datetime.DateImpl
import com.samsung.android.libcalendar.common.data.RepetitionData

import recurrence.RecurrenceParseException
import recurrence.RecurrenceRule

import util.buildRepetitionData

import datetime.DateValue

import limits.YearLimits

import model.EventData

import time.ZonedTime

import lunar.LunarConverterFactory

@Keep
public class Recurrence {
    public companion object {
        private const val TOKEN_BY_DAY: String = "BYDAY"
    }

    /**
     * Holds "days", "weeks", "months", "years" or "none" once a rule is parsed, and stays null
     * when the event has no rule.
     */
    @SerializedName("period")
    private var freqType: String?
    @SerializedName("interval")
    private var interval: Int
    /**
     * Date only, with a 1-based month; null when the rule has no until or ZonedTime cannot parse
     * it.
     */
    @SerializedName("until")
    private var untilDate: DateValue?
    @SerializedName("count")
    private var count: Int
    /**
     * Raw text after '=' in the rule's BYDAY part, such as "MO,WE"; it is null unless a parsed
     * rule carries such a part.
     */
    @SerializedName("weekdays")
    private var byDay: String? = null

    /**
     * Leaves every field at its default; count stays 0 unless a parsed rule carries a positive
     * count.
     */
    public constructor() {
        this.freqType = null
        this.interval = 0
        this.untilDate = null
        this.count = 0
    }

    /**
     * Reads the rrule column and, for the until date, the eventTimezone column of the cursor's
     * current row; getColumnIndexOrThrow throws if either column is missing.
     */
    public constructor(cursor: Cursor) {
        this.freqType = null
        this.interval = 0
        this.untilDate = null
        this.count = 0
        // A null or empty rrule column returns early with every field at its
        // default: no period, interval 0, count 0 and no until.
        val rRule = cursor.getString(cursor.getColumnIndexOrThrow("rrule")) ?: return
        if (rRule.length == 0) return
        // A RecurrenceParseException is caught here, so a malformed rule does not fail
        // construction; fields assigned before the throw keep their values.
        try {
            val recurrenceRule = RecurrenceRule()
            recurrenceRule.parse(rRule)
            // Frequency codes: 4 daily, 5 weekly, 6 monthly, 7 yearly
            this.freqType = when (recurrenceRule.freq) {
                4 -> "days"
                5 -> "weeks"
                6 -> "months"
                7 -> "years"
                else -> "none"
            }
            this.interval = recurrenceRule.interval
            val count = recurrenceRule.count
            // A count of zero or less leaves the field at 0, so 0 means the rule gave no count.
            if (count > 0) {
                this.count = count
            }
            this.byDay = getTokenOfRRule(rRule)
            // The until string is read in the event's own zone from the same row.
            this.untilDate = parseUntil(
                recurrenceRule.until,
                cursor.getString(cursor.getColumnIndexOrThrow("eventTimezone"))
            )
        } catch (e: RecurrenceParseException) {
            i.G("[Recurrence] Fail to parse EventRecurrence by rule. rRule [$rRule]")
        }
    }

    /**
     * Builds the repetition data with an empty Bundle. A stored rule wins; only a lunar event
     * without one falls back to a rule made from its rdate list. With neither, every field keeps
     * its default.
     */
    public constructor(context: Context, eventData: EventData) {
        this.freqType = null
        this.interval = 0
        this.untilDate = null
        this.count = 0
        val repetitionData = buildRepetitionData(context, eventData, Bundle.EMPTY)
        val rRule = repetitionData.rRule
        if (rRule != null && rRule.length > 0) {
            val timeZoneId = (repetitionData.timeZone as ZonedTime).timeZoneID
            parseRRule(rRule, timeZoneId)
        } else if (eventData.isLunar && !TextUtils.isEmpty(repetitionData.mRDate)) {
            // The built rule is turned into text and parsed again, so both branches go through the
            // same mapping in parseRRule.
            val rDateRule = generateRDate(repetitionData, eventData.allDay).toString()
            val rDateTimeZoneId = (repetitionData.timeZone as ZonedTime).timeZoneID
            parseRRule(rDateRule, rDateTimeZoneId)
        }
    }

    /**
     * Builds a monthly or yearly rule from the first two dates of an rdate string: an optional
     * zone id and ';', then comma-separated dates. It writes the derived until, or a count of 0,
     * back into repetitionData. It reads dates[0] and dates[1], so at least two dates are
     * expected; the last date sets the until.
     */
    private fun generateRDate(repetitionData: RepetitionData, isAllDay: Boolean): RecurrenceRule {
        val recurrenceRule = RecurrenceRule()
        val rDateParts: Array<String> =
            Regex(";").split(repetitionData.mRDate, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
        // The time zone prefix is optional; without it the event's own time zone is used
        val timeZoneId: String
        val dates: Array<String>
        if (rDateParts.size < 2) {
            timeZoneId = (repetitionData.timeZone as ZonedTime).timeZoneID
            dates = Regex(",").split(rDateParts[0], 0).dropLastWhile { it.isEmpty() }.toTypedArray()
        } else {
            timeZoneId = rDateParts[0]
            dates = Regex(",").split(rDateParts[1], 0).dropLastWhile { it.isEmpty() }.toTypedArray()
        }
        val firstDate = ZonedTime.create()
        firstDate.timeZoneID = timeZoneId
        val secondDate = ZonedTime.create()
        secondDate.timeZoneID = timeZoneId
        // The array holds the same two objects, so the parsing and the lunar fields written
        // through it land in firstDate and secondDate.
        val zonedTimes = arrayOf(firstDate, secondDate)
        val lastDate = ZonedTime.create()
        lastDate.timeZoneID = timeZoneId
        lastDate.parse(dates[dates.size - 1])
        val lunarConverter = LunarConverterFactory.create()
        for (i in 0..1) {
            zonedTimes[i].parse(dates[i])
            if (lunarConverter != null) {
                lunarConverter.convert(zonedTimes[i].year, zonedTimes[i].month, zonedTimes[i].day)
                zonedTimes[i].lunarYear = lunarConverter.lunarYear
                zonedTimes[i].lunarMonth = lunarConverter.lunarMonth
                zonedTimes[i].lunarDay = lunarConverter.lunarDay
            }
        }
        recurrenceRule.interval = 0
        // Same month in different years repeats yearly, anything else monthly
        if (firstDate.year == secondDate.year || firstDate.month != secondDate.month) {
            // Example: two dates in the same year with 0-based months 2 and 4 give monthDiff 2, a
            // rule every 2 months.
            val monthDiff =
                ((secondDate.year - firstDate.year) * 12) + (secondDate.month - firstDate.month)
            recurrenceRule.interval = monthDiff
            recurrenceRule.freq = 6
            // yearDiff counts the whole years in one step, plus one when the last date's 0-based
            // month plus the leftover months passes 11. With monthDiff 2 and a last date in month
            // 10, 10 + 2 > 11 raises yearDiff from 0 to 1.
            var yearDiff = monthDiff / 12
            val remainingMonths = monthDiff % 12
            if (lastDate.month + remainingMonths > 11) {
                yearDiff++
            }
            // If one more step past the last date would pass YearLimits.MAX_YEAR, the count is set
            // to 0 and the rule is returned without an until.
            if (lastDate.year + yearDiff > YearLimits.MAX_YEAR) {
                repetitionData.count = 0
                return recurrenceRule
            }
        } else {
            // Example: the same month in two consecutive years gives interval 1 with frequency 7.
            recurrenceRule.interval = secondDate.year - firstDate.year
            recurrenceRule.freq = 7
            if (lastDate.year + recurrenceRule.interval > YearLimits.MAX_YEAR) {
                repetitionData.count = 0
                return recurrenceRule
            }
        }
        // The until comes from the last listed date, formatted according to isAllDay, and is
        // stored both in repetitionData and on the rule.
        val untilString = lastDate.toUntilString(isAllDay)
        repetitionData.until = untilString
        recurrenceRule.until = untilString
        return recurrenceRule
    }

    /**
     * Returns the text after the first '=' of the last ';'-separated token that starts with BYDAY,
     * so "FREQ=WEEKLY;BYDAY=MO,WE" gives "MO,WE". Returns null when no such token exists.
     */
    private fun getTokenOfRRule(rRule: String): String? {
        var byDayValue: String? = null
        for (token in Regex(";").split(rRule, 0).dropLastWhile { it.isEmpty() }.toTypedArray()) {
            if (token.startsWith(TOKEN_BY_DAY)) {
                val indexOf: Int = token.indexOf('=', 0)
                if (indexOf != -1) {
                    byDayValue = token.substring(indexOf + 1)
                }
            }
        }
        return byDayValue
    }

    /**
     * Applies the same mapping as the cursor constructor, but takes the time zone for the until
     * date from the caller.
     */
    private fun parseRRule(rRule: String, timeZone: String) {
        try {
            val recurrenceRule = RecurrenceRule()
            recurrenceRule.parse(rRule)
            freqType = when (recurrenceRule.freq) {
                4 -> "days"
                5 -> "weeks"
                6 -> "months"
                7 -> "years"
                else -> "none"
            }
            this.interval = recurrenceRule.interval
            val count = recurrenceRule.count
            if (count > 0) {
                this.count = count
            }
            this.byDay = getTokenOfRRule(rRule)
            this.untilDate = parseUntil(recurrenceRule.until, timeZone)
        } catch (e: RecurrenceParseException) {
            i.G("[Recurrence] Fail to parse EventRecurrence by rule. rRule [$rRule]")
        }
    }

    /**
     * Returns null for a null or empty until, or when ZonedTime cannot parse it. Otherwise it
     * keeps only the date, shifting ZonedTime's 0-based month to 1-based.
     */
    private fun parseUntil(until: String?, timezoneID: String): DateValue? {
        if (until != null && until.length > 0) {
            val createZonedTime = ZonedTime.create()
            createZonedTime.timeZoneID = timezoneID
            if (createZonedTime.parse(until)) {
                return DateImpl(
                    createZonedTime.year,
                    createZonedTime.month + 1,
                    createZonedTime.day
                )
            }
        }
        return null
    }
}
