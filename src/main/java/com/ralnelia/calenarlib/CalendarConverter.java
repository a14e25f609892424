/*
 * Converts dates between calendar systems through a native library loaded once, when the class
 * initializes; conversion and month-length queries throw CalendarException if that load failed.
 * convertDate checks both calendar ids against CalendarNames, returns same-calendar requests
 * unchanged, and otherwise hands the native packed result to toDate for decoding. An instance
 * fixes one calendar id and variant, so toSolar and fromSolar convert between that calendar and
 * calendar id 0.
 */
package com.ralnelia.calenarlib;

import app.calendar.CalendarDate;
import app.calendar.CalendarException;
import app.calendar.CalendarNames;

public class CalendarConverter {
    /**
     * Set only by the static initializer; every native entry point checks it first, so a failed
     * load turns into a CalendarException instead of a link error at call time.
     */
    public static boolean libraryLoaded;
    public int calendarType;
    public int calendarVariant;

    static {
        try {
            System.loadLibrary("tscalendar");
            libraryLoaded = true;
        } catch (Exception | UnsatisfiedLinkError e) {
            libraryLoaded = false;
        }
    }

    public CalendarConverter(int calendar, int variant) {
        this.calendarType = calendar;
        this.calendarVariant = variant;
    }

    private static native int nativeConvertDate(int year, int month, int date, int fromCalendarID, int toCalendarID, int toCalendarIDVariant);

    private static native int nativeGetMaxDateOfYearMonth(int year, int month, int calendarId);

    public static boolean isCalendarSupported(int calendar_id) {
        return CalendarNames.getCalendarName(calendar_id) != null;
    }

    public static int getMaxDate(int year, int month, int calendar_id) throws CalendarException {
        if (libraryLoaded) {
            int ret = nativeGetMaxDateOfYearMonth(year, month, calendar_id);
            // The native call signals failure with 0 and gives no reason, so the cause is guessed
            // from the arguments: month 13 throws an invalid-month error, while month 5 throws an
            // invalid-year error.
            if (ret != 0) {
                return ret;
            }
            if (month < 1 || month > 12) {
                throw CalendarException.invalidMonthException(month, calendar_id);
            }
            throw CalendarException.invalidYearException(year, calendar_id);
        }
        throw new CalendarException("Library Load fail : libtscalendar.so");
    }

    // Negative results are native error codes; otherwise year, month and day are packed as yyyy|mm|dd bytes.
    public static CalendarDate toDate(int ret, int year, int month, int date, int calendarId) throws CalendarException {
        if (ret < 0) {
            if (ret == -1) {
                throw CalendarException.invalidYearException(year, calendarId);
            } else if (ret == -2) {
                throw CalendarException.invalidMonthException(month, calendarId);
            } else if (ret != -3) {
                throw new CalendarException("Unknown Error");
            } else {
                throw CalendarException.invalidDayException(date, calendarId);
            }
        } else {
            // Year takes the high 16 bits, month and day one byte each; for example ret 6554377 is
            // (100 << 16) | (3 << 8) | 9, which decodes to year 100, month 3, day 9.
            return new CalendarDate((ret >> 16) & 0xffff, (ret >> 8) & 255, ret & 255);
        }
    }

    public static CalendarDate convertDate(int year, int month, int date, int fromCalendarID, int toCalendarID, int toCalendarIDVariant) throws CalendarException {
        if (!libraryLoaded) {
            throw new CalendarException("Library Load fail : libtscalendar.so");
        } else if (!isCalendarSupported(fromCalendarID)) {
            throw new CalendarException("fromCalendarID is not supported :" + fromCalendarID, -4);
        } else if (!isCalendarSupported(toCalendarID)) {
            throw new CalendarException("toCalendarID is not supported :" + toCalendarID, -4);
        } else if (fromCalendarID == toCalendarID) {
            // Same-calendar requests skip the library, so the date is not validated and the
            // variant is ignored.
            return new CalendarDate(year, month, date);
        } else {
            // The source calendar id and the input fields go to toDate, so any error names the
            // rejected input and not the target calendar.
            return toDate(nativeConvertDate(year, month, date, fromCalendarID, toCalendarID, toCalendarIDVariant), year, month, date, fromCalendarID);
        }
    }

    public CalendarDate toSolar(int year, int month, int date) throws CalendarException {
        // The instance variant is still passed, even though here it describes calendar 0, the
        // target.
        return convertDate(year, month, date, this.calendarType, 0, this.calendarVariant);
    }

    public CalendarDate fromSolar(int year, int month, int date) throws CalendarException {
        return convertDate(year, month, date, 0, this.calendarType, this.calendarVariant);
    }
}
