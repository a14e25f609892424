/*
 * Keeps a calendar date-time as public fields mirrored onto a wrapped android.text.format.Time,
 * with a lazily created java.util.Calendar used as a fallback during normalization. Setters write
 * a field and push all fields to the Time with syncToTime. Operations run on the Time and pull
 * results back with syncFromTime, so the two copies agree only after one of these calls.
 * Arithmetic methods change a field freely and let normalize carry any overflow into larger units.
 * Comparisons, copies and formatting read the Time or the normalized millis, and RFC 2445 style
 * strings are parsed and produced with SimpleDateFormat in the object's own zone.
 */
package app.calendar.time;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.samsung.android.calendar.secfeature.SECCalendarFeatures;

import app.log.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarTime extends TimeUtils {
    public int year;
    public int month;
    public int monthDay;
    public int hour;
    public int minute;
    public int second;

    public String timezone;
    public boolean allDay;
    public int yearDay;
    public int weekDay;
    /**
     * Offset from GMT in seconds, as held in Time.gmtoff; syncFromTime refreshes it, and
     * setJulianDay and getJulianDay read it.
     */
    public long gmtOffset;
    /**
     * -1 means DST is unknown; the value is pushed to the Time so that normalize can work it out.
     */
    public int isDst = -1;
    /**
     * 0 uses the plain Time month length in getActualMaximum; any other value goes through the
     * converter there. The value is carried by copies and setFrom, and clear resets it.
     */
    public int calendarType = 0;

    /**
     * The reference is final, but the Time's fields are rewritten in place, and the Time given to
     * the Time constructor is stored without a copy.
     */
    public final Time time;
    /**
     * Cache for toCalendar: null until its first call and reused afterwards.
     */
    public Calendar calendar;

    public CalendarTime() {
        this(TimeUtils.getCurrentTime());
    }

    /**
     * The string is a time-zone id passed to Time, so the new value sits in that zone.
     */
    public CalendarTime(String time) {
        this(createTime(time));
    }

    public static Time createTime(String time) {
        return new Time(time);
    }

    /**
     * Goes through Time's copy constructor, so the new object owns its own Time; calendarType is
     * carried over separately because Time does not hold it.
     */
    public CalendarTime(CalendarTime source) {
        this(new Time(source.time));
        this.setCalendarType(source.getCalendarType());
    }

    /**
     * Returns the SimpleDateFormat pattern for the first TimeUtils regex that the whole string
     * matches, checked in the order UTC form, date-time, then date only. Returns null when none
     * match; a null input throws.
     */
    public final String detectPattern(String timeFormat) {
        if (timeFormat.matches(PATTERN_UTC.pattern())) {
            return "yyyyMMdd'T'HHmmss'Z'";
        } else if (timeFormat.matches(PATTERN_DATE_TIME.pattern())) {
            return "yyyyMMdd'T'HHmmss";
        } else if (timeFormat.matches(PATTERN_DATE.pattern())) {
            return "yyyyMMdd";
        }
        return null;
    }

    /**
     * Shares the caller's Time instead of copying it, so changes the caller makes to it reach
     * these fields only at the next syncFromTime.
     */
    public CalendarTime(Time time) {
        this.time = time;
        syncFromTime();
    }

    /**
     * Rebuilds the cached Calendar from the public fields in this object's zone; clear() first
     * drops the millis and any earlier state. Month is zero-based in both Time and Calendar, so it
     * is passed unchanged. Later calls get the same instance back.
     */
    public final Calendar toCalendar() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.clear();
        calendar.setTimeZone(TimeZone.getTimeZone(timezone));
        calendar.set(year, month, monthDay, hour, minute, second);
        return calendar;
    }

    /**
     * Pushes the fields to the Time and lets it fold out-of-range values, e.g. minute 75 becomes
     * minute 15 of the next hour. Time.normalize returns -1 when it cannot do this, and then the
     * Calendar built from the same fields supplies the millis and resets the Time. The final
     * syncFromTime pulls back the folded fields together with weekDay, yearDay, gmtOffset and
     * isDst.
     */
    public long normalize() {
        syncToTime();
        long timeInMillis = time.normalize(true);
        Calendar cal = toCalendar();
        if (timeInMillis == -1) {
            // Time could not normalize the fields, fall back to Calendar
            timeInMillis = syncFromCalendar(cal);
        } else {
            // Keeps the cached Calendar at the same instant as the Time.
            cal.setTimeInMillis(timeInMillis);
        }
        syncFromTime();
        return timeInMillis;
    }

    /**
     * Normalizes first, so the week comes from folded fields.
     */
    public int getWeekNumber() {
        syncToTime();
        normalize();
        syncFromTime();
        return time.getWeekNumber();
    }

    /**
     * An unknown isDst (-1) triggers normalize, which lets the Time settle the flag before it is
     * tested.
     */
    public boolean isDstKnown() {
        if (this.isDst == -1) {
            this.normalize();
        }
        return this.isDst != 0 ? true : false;
    }

    /**
     * The Time is refreshed from the fields first so its zone is current, and the result is pulled
     * back afterwards.
     */
    public void setDate(int year, int month, int monthDay) {
        syncToTime();
        time.set(year, month, monthDay);
        syncFromTime();
    }

    public void setDateTime(int year, int month, int monthDay, int hour, int minute, int second) {
        syncToTime();
        time.set(year, month, monthDay, hour, minute, second);
        syncFromTime();
    }

    /**
     * applyTimezone runs first so the Time splits the millis into wall-clock fields in this
     * object's zone, not the zone the Time last held.
     */
    public void setMillis(long millis) {
        applyTimezone();
        time.set(millis);
        syncFromTime();
    }

    /**
     * Assigning an object to itself returns early. The zone is copied before Time.set so that
     * applyTimezone matches the source. The source Time's fields are then copied and pulled back,
     * and calendarType is copied separately.
     */
    public void setFrom(CalendarTime source) {
        if (this == source) {
            return;
        }
        this.assignTimezone(source.getTimezone());
        this.applyTimezone();
        this.time.set(source.time);
        this.setCalendarType(source.getCalendarType());
        syncFromTime();
    }

    /**
     * Setting true zeroes hour, minute and second before they reach the Time; setting false leaves
     * the clock fields as they are.
     */
    public void setAllDay(boolean allDay) {
        this.allDay = allDay;
        clearTimeIfAllDay();
        syncToTime();
    }

    /**
     * Returns false when no pattern matches or parsing fails. A string ending in Z switches the
     * zone to UTC first; other forms are read as wall-clock time in the current zone. The parsed
     * instant goes through setMillis, so the fields end up in that zone. A null string throws from
     * detectPattern instead of returning false.
     */
    public boolean setFromRfc2445(String timeFormat) {
        try {
            LogUtil.debug("Calendar$STime", "setFromRFC2445Format, TimeFormat : " + timeFormat);
            String pattern = detectPattern(timeFormat);
            if (pattern == null) {
                LogUtil.error("Calendar$STime", "Syntax of timeFormat is not valid.");
                return false;
            }

            if ("yyyyMMdd'T'HHmmss'Z'".equals(pattern)) {
                setTimezone("UTC");
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.US);
            // Parsing in this object's zone makes the millis match the wall-clock text.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timezone));
            Date date = simpleDateFormat.parse(timeFormat);
            LogUtil.debug("Calendar$STime", "setFromRFC2445Format, Date : " + date.toString());
            setMillis(date.getTime());
            LogUtil.debug("Calendar$STime", "setFromRFC2445Format, Result : " + toString());
            return true;
        } catch (ParseException e) {
            LogUtil.error("Calendar$STime", "ParseException occurs!");
            return false;
        }
    }

    /**
     * Setting a clock field clears allDay, because syncToTime would otherwise zero it again;
     * setMinute and setSecond do the same.
     */
    public void setHour(int hour) {
        this.hour = hour;
        this.allDay = false;
        syncToTime();
    }

    /**
     * Returns the normalized millis of local midnight on the requested day. The int day difference
     * is multiplied by a long constant, so days far from the epoch do not overflow int.
     */
    public long setJulianDay(int julianDay) {
        // Midnight UTC of the Julian day: 2440589 gives 86,400,000 ms. The day difference is then
        // added to monthDay, hours are zeroed, and normalize folds everything back.
        long timeInMillisFromJulianDay = (julianDay - Time.EPOCH_JULIAN_DAY) * DateUtils.DAY_IN_MILLIS;
        setMillis(timeInMillisFromJulianDay);
        // Correct the day for the local GMT offset
        int julianDayDiff = julianDay - getTimeOffset(timeInMillisFromJulianDay, gmtOffset);
        monthDay += julianDayDiff;

        // Zeroing the clock fields makes the result midnight of the shifted day in the local zone.
        this.hour = 0;
        this.minute = 0;
        this.second = 0;

        return normalize();
    }

    public void setMinute(int minute) {
        this.minute = minute;
        this.allDay = false;
        syncToTime();
    }

    public int getYear() {
        return year;
    }

    /**
     * Unlike the clock setters, the date setters leave allDay alone; an out-of-range month is
     * folded only at the next normalize.
     */
    public void setMonth(int month) {
        this.month = month;
        syncToTime();
    }

    public int getMonth() {
        return month;
    }

    public void setMonthDay(int monthDay) {
        this.monthDay = monthDay;
        syncToTime();
    }

    public int getMonthDay() {
        return monthDay;
    }

    public void setSecond(int second) {
        this.second = second;
        this.allDay = false;
        syncToTime();
    }

    /**
     * TextUtils.equals treats two nulls as equal. This changes only the field and does not reach
     * the Time; setTimezone and applyTimezone do that.
     */
    public final void assignTimezone(String timezone) {
        if (!TextUtils.equals(this.timezone, timezone)) {
            this.timezone = timezone;
        }
    }

    public int getSecond() {
        return second;
    }

    /**
     * normalize carries the overflow, e.g. monthDay 30 plus 5 in a 31-day month becomes day 4 of
     * the next month; negative amounts borrow the same way. Returns this for chaining.
     */
    public CalendarTime addMonthDay(int amount) {
        monthDay += amount;
        normalize();
        return this;
    }

    /**
     * Compares the backing Times, so field changes not yet pushed with syncToTime are not seen;
     * compareWith works the same way.
     */
    public boolean isAfter(CalendarTime calendarTime) {
        return this.time.after(calendarTime.time);
    }

    public boolean isBefore(CalendarTime calendarTime) {
        return this.time.before(calendarTime.time);
    }

    /**
     * Pushes only the zone id and leaves the other Time fields untouched.
     */
    public final void applyTimezone() {
        time.timezone = timezone;
    }

    public int compareWith(CalendarTime calendarTime) {
        return Time.compare(this.time, calendarTime.time);
    }

    public CalendarTime copy() {
        return new CalendarTime(this);
    }

    public int getCalendarType() {
        return calendarType;
    }

    public long getGmtOffset() {
        return gmtOffset;
    }

    public int getHour() {
        return hour;
    }

    public int getYearDay() {
        return yearDay;
    }

    public Time getTime() {
        return time;
    }

    public int getWeekDay() {
        return weekDay;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public String getTimezone() {
        return timezone;
    }

    public int getMinute() {
        return minute;
    }

    public void setYearDay(int yearDay) {
        this.yearDay = yearDay;
        syncToTime();
    }

    public void setCalendarType(int calendarType) {
        this.calendarType = calendarType;
    }

    /**
     * Relabels the same wall-clock fields with a new zone, so the instant moves; changeTimezone
     * keeps the instant instead.
     */
    public void setTimezone(String timezone) {
        this.assignTimezone(timezone);
        this.syncToTime();
    }

    /**
     * Time.switchTimezone keeps the instant and rewrites the wall-clock fields, e.g. 12:00 in UTC
     * becomes 14:00 in a zone two hours ahead.
     */
    public void changeTimezone(String timezone) {
        this.syncToTime();
        time.switchTimezone(timezone);
        this.syncFromTime();
    }

    /**
     * Clears allDay so that the added hours survive syncToTime. normalize carries the overflow,
     * e.g. hour 22 plus 5 becomes hour 3 of the next day.
     */
    public CalendarTime addHours(int amount) {
        this.hour += amount;
        this.allDay = false;
        normalize();
        return this;
    }

    public CalendarTime addMinutes(int amount) {
        this.minute += amount;
        this.allDay = false;
        normalize();
        return this;
    }

    /**
     * normalize folds a day past the target month's length forward, e.g. day 31 moved into a
     * 30-day month lands on day 1 of the month after.
     */
    public CalendarTime addMonths(int amount) {
        this.month += amount;
        this.normalize();
        return this;
    }

    public CalendarTime addSeconds(int amount) {
        this.second += amount;
        this.allDay = false;
        normalize();
        return this;
    }

    public CalendarTime addYears(int amount) {
        this.year += amount;
        this.normalize();
        return this;
    }

    /**
     * Time.setToNow uses the Time's own zone, so a zone set only through assignTimezone is not
     * applied here.
     */
    public void setToNow() {
        this.time.setToNow();
        this.syncFromTime();
    }

    public void setWeekDay(int weekDay) {
        this.weekDay = weekDay;
        syncToTime();
    }

    public void setYear(int year) {
        this.year = year;
        syncToTime();
    }

    /**
     * Moves the Time to the Calendar's instant but leaves the public fields alone; normalize runs
     * syncFromTime afterwards.
     */
    public final long syncFromCalendar(Calendar calendar) {
        long result = calendar.getTimeInMillis();
        this.time.set(result);
        return result;
    }

    /**
     * clearTimeIfAllDay runs first so an all-day value never reaches the Time with a clock time.
     * Setters call this after writing a field, and operations call it before using the Time.
     */
    public final void syncToTime() {
        clearTimeIfAllDay();
        copyToTime(time);
        time.allDay = allDay;
        time.timezone = timezone;
        time.yearDay = yearDay;
        time.weekDay = weekDay;
        time.gmtoff = gmtOffset;
        time.isDst = isDst;
    }

    public final void copyToTime(Time time) {
        time.year = year;
        time.month = month;
        time.monthDay = monthDay;
        time.hour = hour;
        time.minute = minute;
        time.second = second;
    }

    /**
     * Time.clear with the UTC id zeroes the Time and puts it in UTC; calendarType returns to 0 and
     * the fields are pulled back.
     */
    public void clear() {
        syncToTime();
        time.clear(Time.TIMEZONE_UTC);
        calendarType = 0;
        syncFromTime();
    }

    /**
     * Reverses syncToTime, including weekDay, yearDay, gmtOffset and isDst, which only the Time
     * computes.
     */
    public final void syncFromTime() {
        copyFromTime(time);
        this.allDay = time.allDay;
        this.assignTimezone(time.timezone);
        this.yearDay = time.yearDay;
        this.weekDay = time.weekDay;
        this.gmtOffset = time.gmtoff;
        this.isDst = time.isDst;
    }

    public final void copyFromTime(Time time) {
        this.year = time.year;
        this.month = time.month;
        this.monthDay = time.monthDay;
        this.hour = time.hour;
        this.minute = time.minute;
        this.second = time.second;
    }

    /**
     * Acts only when allDay is set and at least one clock field is non-zero.
     */
    public final void clearTimeIfAllDay() {
        if (allDay && (hour != 0 || minute != 0 || second != 0)) {
            hour = 0;
            minute = 0;
            second = 0;
        }
    }

    /**
     * In every other case the result comes from the Time, which holds the values last pushed by
     * syncToTime, not necessarily the current fields.
     */
    public int getActualMaximum(int field) {
        // Non-solar calendars take their month length from the lunar converter
        if (4 == field && calendarType != 0) {
            return SECCalendarFeatures.getInstance().getSolarLunarConverter()
                    .getDayLengthOf(year, month, calendarType == 2);
        }
        return time.getActualMaximum(field);
    }

    @Override
    public String toString() {
        // month is zero-based, so one is added. gmtOffset is in seconds, and dividing by 3600
        // gives whole hours, e.g. 19800 prints as 5 with the half hour truncated.
        return String.format("Time:%04d-%02d-%02d %02d:%02d:%02d AllDay:%s inDst:%s TZ_ID:%s GMTOff:%d",
                year, month + 1, monthDay, hour, minute, second,
                Boolean.valueOf(allDay), Integer.valueOf(isDst), timezone,
                Long.valueOf(gmtOffset / 3600));
    }

    /**
     * normalize supplies the millis, so out-of-range fields are folded before formatting;
     * Locale.US keeps the digits ASCII whatever the device locale.
     */
    public String formatWithPattern(String pattern) {
        LogUtil.debug("Calendar$STime", "getFormattedStringFromPattern, Input Pattern : " + pattern);
        Date date = new Date(this.normalize());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timezone));
        String result = simpleDateFormat.format(date);
        LogUtil.debug("Calendar$STime", "getFormattedStringFromPattern, Result : " + result);
        return result;
    }

    /**
     * Appends Z only when the zone id is exactly "UTC", which matches setFromRfc2445 reading a Z
     * suffix as UTC.
     */
    public String toRfc2445String() {
        StringBuilder sb = new StringBuilder(formatWithPattern("yyyyMMdd'T'HHmmss"));
        if ("UTC".equals(timezone)) {
            sb.append('Z');
        }
        String result = sb.toString();
        LogUtil.debug("Calendar$STime", "getRFC2445FormattedString, Result : " + result);
        return result;
    }

    /**
     * Java evaluates arguments left to right, so getGmtOffset reads the offset that normalize has
     * just refreshed.
     */
    public int getJulianDay() {
        return getTimeOffset(this.normalize(), getGmtOffset());
    }
}
