/*
 * Static helpers shared by the holiday code: building sync-adapter URIs, log prefixes and varargs
 * arrays, plus an error for constructors of classes that must not be instantiated.
 */
package com.samsung.android.calendar.secfeature.holidays.utils;

import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;

public class Utils {

    public static final String TAG_HOLIDAY = "Holiday";

    /**
     * Marks the request as coming from a sync adapter and names the account, which the calendar
     * provider requires for sync-adapter writes.
     */
    public static Uri appendAccountParameter(Uri baseUri, String accountName, String accountType) {
        return baseUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, accountType)
                .build();
    }

    public static String getLogPrefix(String tag) {
        return "[" + tag + "] ";
    }

    public static void throwNoInstanceException() {
        throw new AssertionError("No instance");
    }

    @SafeVarargs
    public static <T> T[] toArray(T... array) {
        return array;
    }
}
