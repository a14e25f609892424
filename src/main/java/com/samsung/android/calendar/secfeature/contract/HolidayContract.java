/*
 * Holds the Holidays table name, two column names on top of the BaseColumns ones, and a content
 * URI that is parsed once, when the class first loads.
 */
package com.samsung.android.calendar.secfeature.contract;

import android.net.Uri;
import android.provider.BaseColumns;

public class HolidayContract {
    public static final Uri CONTENT_URI = Uri.parse("content://com.android.calendar/Holidays");
    public static final String TABLE = "Holidays";

    public static final class Column implements BaseColumns {
        public static final String TYPE = "type";
        public static final String VERSION = "version";
    }
}
