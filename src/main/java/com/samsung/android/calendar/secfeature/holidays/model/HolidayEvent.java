package com.samsung.android.calendar.secfeature.holidays.model;

import android.text.format.Time;

/**
 * One holiday of a holiday calendar: an all-day event whose days are kept at UTC midnight, as the
 * calendar provider stores all-day events. A rule given (even none, as read back from the
 * provider) is kept; without one a holiday recurs every year from its start day unless
 * isRepeat(false) is set.
 */
public class HolidayEvent {
    private static final String YEARLY = "FREQ=YEARLY";

    private final long mId;
    private final String mTitle;
    private final String mDescription;
    private final long mStartTimeInMillis;
    private final long mEndTimeInMillis;
    private final String mRRule;
    private final boolean mIsLunar;
    private final String mRedDateOffset;
    private final int mYearForHoliday;

    private HolidayEvent(Builder builder) {
        mId = builder.mId;
        mTitle = builder.mTitle;
        mDescription = builder.mDescription;
        mStartTimeInMillis = builder.mStartTimeInMillis;
        mEndTimeInMillis = builder.mEndSet ? builder.mEndTimeInMillis : builder.mStartTimeInMillis;
        if (builder.mRRuleSet) {
            mRRule = builder.mRRule;
        } else {
            mRRule = builder.mIsRepeat ? YEARLY : null;
        }
        mIsLunar = builder.mIsLunar;
        mRedDateOffset = builder.mRedDateOffset;
        mYearForHoliday = builder.mYearForHoliday;
    }

    public long getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public long getStartTimeInMillis() {
        return mStartTimeInMillis;
    }

    /** The last day of the holiday (its UTC midnight); the start day when no end was given. */
    public long getEndTimeInMillis() {
        return mEndTimeInMillis;
    }

    public String getRRule() {
        return mRRule;
    }

    public boolean isLunar() {
        return mIsLunar;
    }

    /** Days around the holiday that are shown red too, e.g. "-1_0_+1" for the day before and after. */
    public String getRedDateOffset() {
        return mRedDateOffset;
    }

    public int getYearForHoliday() {
        return mYearForHoliday;
    }

    public static class Builder {
        private long mId;
        private String mTitle;
        private String mDescription;
        private long mStartTimeInMillis;
        private long mEndTimeInMillis;
        private boolean mEndSet;
        private String mRRule;
        private boolean mRRuleSet;
        private boolean mIsRepeat = true;
        private boolean mIsLunar;
        private String mRedDateOffset;
        private int mYearForHoliday;

        public Builder id(long id) {
            mId = id;
            return this;
        }

        public Builder title(String title) {
            mTitle = title;
            return this;
        }

        public Builder description(String description) {
            mDescription = description;
            return this;
        }

        /** The first day, as "yyyy-MM-dd". */
        public Builder startDay(String day) {
            mStartTimeInMillis = utcMidnight(day);
            return this;
        }

        /** The last day, as "yyyy-MM-dd". */
        public Builder endDay(String day) {
            mEndTimeInMillis = utcMidnight(day);
            mEndSet = true;
            return this;
        }

        /** The first day, taken from the date fields of a time in any zone. */
        public Builder startTime(Time time) {
            Time utc = new Time(Time.TIMEZONE_UTC);
            utc.set(time.monthDay, time.month, time.year);
            mStartTimeInMillis = utc.normalize(true);
            return this;
        }

        public Builder startTimeInMillis(long millis) {
            mStartTimeInMillis = millis;
            return this;
        }

        public Builder endTimeInMillis(long millis) {
            mEndTimeInMillis = millis;
            mEndSet = true;
            return this;
        }

        public Builder rRule(String rRule) {
            mRRule = rRule;
            mRRuleSet = true;
            return this;
        }

        public Builder isRepeat(boolean repeat) {
            mIsRepeat = repeat;
            return this;
        }

        public Builder isLunar(boolean lunar) {
            mIsLunar = lunar;
            return this;
        }

        public Builder redOffset(String offset) {
            mRedDateOffset = offset;
            return this;
        }

        public Builder yearForHoliday(int year) {
            mYearForHoliday = year;
            return this;
        }

        public HolidayEvent build() {
            return new HolidayEvent(this);
        }

        private static long utcMidnight(String day) {
            String[] parts = day.split("-");
            Time utc = new Time(Time.TIMEZONE_UTC);
            utc.set(Integer.parseInt(parts[2]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[0]));
            return utc.normalize(true);
        }
    }
}
