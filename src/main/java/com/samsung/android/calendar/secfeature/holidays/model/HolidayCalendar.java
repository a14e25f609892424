/*
 * Holds one holiday calendar's metadata, meaning its type, display name, version, visibility, a
 * deleted flag and the int mCalendar that getColor returns, together with a growable list of its
 * holiday events. Events are appended through either addHoliday overload and read back as a copied
 * list or by index.
 */
package com.samsung.android.calendar.secfeature.holidays.model;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class HolidayCalendar {
    /**
     * Created here so add and count calls work right after construction, and no method in this
     * class removes events.
     */
    private List<HolidayEvent> mHolidayEventList = new ArrayList<>();

    private int mCalendar;
    private String mDisplayName;

    @HolidayType
    private String mType;
    private long mVersion;
    private int mVisibility;
    private boolean mIsDeleted;

    public HolidayCalendar(@HolidayType String type, String displayName, long version, int calendar, int visibility) {
        mType = type;
        mDisplayName = displayName;
        mVersion = version;
        mCalendar = calendar;
        mVisibility = visibility;
    }

    @HolidayType
    public String getType() {
        return mType;
    }

    public long getVersion() {
        return mVersion;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public int getColor() {
        return mCalendar;
    }

    public int getVisibility() {
        return mVisibility;
    }

    /**
     * Returns a new list, so callers cannot add or remove entries in this calendar, though the
     * event objects themselves are shared.
     */
    public List<HolidayEvent> getHolidayEvent() {
        return new ArrayList<>(mHolidayEventList);
    }

    public void addHoliday(HolidayEvent holidayEvent) {
        mHolidayEventList.add(holidayEvent);
    }

    public void addHoliday(List<HolidayEvent> holidayEventList) {
        mHolidayEventList.addAll(holidayEventList);
    }

    public int getHolidayCount() {
        return mHolidayEventList.size();
    }

    public HolidayEvent getHolidayEvent(int index) {
        // Out-of-range indexes give null instead of throwing: with 3 events, -1 or 3 returns null
        // while 0 to 2 return an event.
        if (index < 0 || index >= getHolidayCount()) {
            return null;
        }

        return mHolidayEventList.get(index);
    }

    public void setIsDeleted(boolean isDeleted) {
        mIsDeleted = isDeleted;
    }

    public boolean isDeleted() {
        return mIsDeleted;
    }

    /**
     * Limits annotated strings to these five values for lint checks, and SOURCE retention leaves
     * nothing of the check at runtime.
     */
    @StringDef({
            HolidayType.SOLAR_24_TERM,
            HolidayType.CHINA_YEARLY_HOLIDAY,
            HolidayType.LEGAL,
            HolidayType.SUBSTITUTE,
            HolidayType.ANNIVERSARY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface HolidayType {
        String SOLAR_24_TERM = "24SolarTerms";
        String CHINA_YEARLY_HOLIDAY = "chinaYearlyHoliday";
        String LEGAL = "legalHoliday";
        String SUBSTITUTE = "legalSubstHoliday";
        String ANNIVERSARY = "anniversary";
    }

}
