/*
 * Gives two table names and their column names as string constants, each set in its own nested
 * class, so List and Period can both use the same column spellings without clashing.
 */
package com.samsung.android.calendar.secfeature.contract;

import android.provider.BaseColumns;

public class ChinaHolidayContract {
    public static final class List {
        public static final String TABLE = "ChinaHolidayList";
        /**
         * Implementing BaseColumns adds the inherited _ID and _COUNT constants to the columns
         * declared here.
         */
        public static final class Column implements BaseColumns {
            public static final String TITLE = "title";
            public static final String START_DAY = "startDay";
            public static final String BEGIN = "begin";
        }
    }

    public static final class Period {
        public static final String TABLE = "ChinaHolidayPeriod";
        public static final class Column implements BaseColumns {
            public static final String TITLE = "title";
            public static final String START_DAY = "startDay";
            public static final String END_DAY = "endDay";
            public static final String YEAR = "year";
        }
    }
}
