/*
 * Carries one recurrence setting as public fields and sends it as a Parcelable. The setting
 * includes type, interval, end condition, start and until dates, time of day, rule strings and two
 * seven-slot weekday flag arrays. writeToParcel and readFromParcel handle the fields in one fixed
 * order. customRule, isLocationChanged and version are never written, so a copy rebuilt from a
 * parcel has their constructor defaults. isDifferentFrom compares a setting with another one.
 */
package com.samsung.android.libcalendar.platform.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class RepeatData implements Parcelable {
    public static final Creator CREATOR = new Creator() {
        // Builds through the public Parcel constructor, which sets the defaults before reading.
        public RepeatData createFromParcel(Parcel parcel) {
            return new RepeatData(parcel);
        }

        public RepeatData[] newArray(int i) {
            return new RepeatData[i];
        }
    };
    public boolean allDay;
    public String customRule;
    public int dayOfMonth;
    public int dayOfWeek;
    public int endCount;
    public int endType;
    public int endYear;
    public String excludedDates;
    public String exceptionRule;
    public int frequency;
    public int hour;
    public boolean isLocationChanged;
    public boolean hasEndDate;
    public boolean[] skipWeekdays;
    public int minute;
    public int monthOfYear;
    public int occurrenceCount;
    public int repeatInterval;
    public String repeatRule;
    public String repeatDescription;
    public int repeatType;
    public int startDay;
    public int startMonth;
    public int startYear;
    public String timeZoneId;
    public int second;
    public int untilDay;
    public int untilMonth;
    public int untilYear;
    public boolean[] weekdays;
    public int weekOfMonth;
    public int weekStart;
    private int version;
    public int yearlyDay;

    /**
     * Mirrors the write order of writeToParcel field for field. allDay becomes true only when its
     * stored int is exactly 1.
     */
    private void readFromParcel(Parcel parcel) {
        boolean z = false;
        this.repeatType = parcel.readInt();
        this.repeatInterval = parcel.readInt();
        this.endType = parcel.readInt();
        this.endCount = parcel.readInt();
        this.frequency = parcel.readInt();
        this.weekStart = parcel.readInt();
        if (parcel.readInt() == 1) {
            z = true;
        }
        this.allDay = z;
        this.dayOfMonth = parcel.readInt();
        this.weekOfMonth = parcel.readInt();
        this.dayOfWeek = parcel.readInt();
        this.monthOfYear = parcel.readInt();
        this.yearlyDay = parcel.readInt();
        this.untilYear = parcel.readInt();
        this.untilMonth = parcel.readInt();
        this.untilDay = parcel.readInt();
        this.occurrenceCount = parcel.readInt();
        this.startYear = parcel.readInt();
        this.startMonth = parcel.readInt();
        this.startDay = parcel.readInt();
        this.endYear = parcel.readInt();
        this.hour = parcel.readInt();
        this.minute = parcel.readInt();
        this.second = parcel.readInt();
        this.repeatRule = parcel.readString();
        this.excludedDates = parcel.readString();
        this.repeatDescription = parcel.readString();
        this.exceptionRule = parcel.readString();
        // readBooleanArray fills the existing arrays in place rather than creating new ones. The
        // length written must therefore match the seven slots set up by the constructor, or Parcel
        // throws.
        parcel.readBooleanArray(this.weekdays);
        parcel.readBooleanArray(this.skipWeekdays);
        this.timeZoneId = parcel.readString();
        this.hasEndDate = parcel.readInt() == 1;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format and must match readFromParcel, with the time zone and
     * hasEndDate last.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.repeatType);
        parcel.writeInt(this.repeatInterval);
        parcel.writeInt(this.endType);
        parcel.writeInt(this.endCount);
        parcel.writeInt(this.frequency);
        parcel.writeInt(this.weekStart);
        parcel.writeInt(this.allDay ? 1 : 0);
        parcel.writeInt(this.dayOfMonth);
        parcel.writeInt(this.weekOfMonth);
        parcel.writeInt(this.dayOfWeek);
        parcel.writeInt(this.monthOfYear);
        parcel.writeInt(this.yearlyDay);
        parcel.writeInt(this.untilYear);
        parcel.writeInt(this.untilMonth);
        parcel.writeInt(this.untilDay);
        parcel.writeInt(this.occurrenceCount);
        parcel.writeInt(this.startYear);
        parcel.writeInt(this.startMonth);
        parcel.writeInt(this.startDay);
        parcel.writeInt(this.endYear);
        parcel.writeInt(this.hour);
        parcel.writeInt(this.minute);
        parcel.writeInt(this.second);
        parcel.writeString(this.repeatRule);
        parcel.writeString(this.excludedDates);
        parcel.writeString(this.repeatDescription);
        parcel.writeString(this.exceptionRule);
        // Each boolean array is written as its length followed by its elements. The reader checks
        // that length against its own arrays.
        parcel.writeBooleanArray(this.weekdays);
        parcel.writeBooleanArray(this.skipWeekdays);
        parcel.writeString(this.timeZoneId);
        parcel.writeInt(this.hasEndDate ? 1 : 0);
    }

    // Compares only the fields relevant to the current frequency and end type
    public boolean isDifferentFrom(RepeatData repeatData) {
        // Returns true for a null argument or for a different weekStart or frequency. After that,
        // frequency 5 also compares weekdays, 6 compares monthOfYear and 7 compares untilYear. A
        // different endType returns true. When the endTypes match, hour, minute, second and
        // dayOfMonth are compared for every frequency. Example: two settings with frequency 5, the
        // same weekdays, endType and time, but different untilYear, give false.
        return repeatData == null || this.weekStart != repeatData.weekStart || this.frequency != repeatData.frequency || ((this.frequency == 5 && !Arrays.equals(this.weekdays, repeatData.weekdays)) || (this.frequency == 6 && this.monthOfYear != repeatData.monthOfYear) || ((this.frequency == 7 && this.untilYear != repeatData.untilYear) || this.endType != repeatData.endType || (this.endType == repeatData.endType && (this.hour != repeatData.hour || this.minute != repeatData.minute || this.second != repeatData.second || this.dayOfMonth != repeatData.dayOfMonth))));
    }

    /**
     * Sets endType to -1 and creates all-false seven-slot weekday arrays. Rule strings and the
     * time zone start out null.
     */
    public RepeatData() {
        this.repeatType = 0;
        this.repeatInterval = 0;
        this.endType = -1;
        this.endCount = 0;
        this.repeatRule = null;
        this.repeatDescription = null;
        this.exceptionRule = null;
        this.customRule = null;
        this.weekdays = new boolean[7];
        this.skipWeekdays = new boolean[7];
        this.hasEndDate = false;
        this.timeZoneId = null;
        this.version = 0;
        this.isLocationChanged = false;
    }

    /**
     * Sets the same defaults first so the weekday arrays exist before readFromParcel fills them.
     * Fields that are not parcelled keep these values.
     */
    public RepeatData(Parcel parcel) {
        this.repeatType = 0;
        this.repeatInterval = 0;
        this.endType = -1;
        this.endCount = 0;
        this.repeatRule = null;
        this.repeatDescription = null;
        this.exceptionRule = null;
        this.customRule = null;
        this.weekdays = new boolean[7];
        this.skipWeekdays = new boolean[7];
        this.hasEndDate = false;
        this.timeZoneId = null;
        this.version = 0;
        this.isLocationChanged = false;
        readFromParcel(parcel);
    }
}
