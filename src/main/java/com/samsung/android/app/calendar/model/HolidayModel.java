/*
 * Contract for holiday storage: read the stored holidays, tell whether a sync has been stored, and
 * replace the stored set.
 */
package com.samsung.android.app.calendar.model;

import android.content.Context;

import com.samsung.android.app.calendar.data.Holiday;

import java.util.List;

public interface HolidayModel {
    public List<Holiday> getHoliday(int startDay, int endDay);

    public boolean syncedBefore(Context context);

    public void updateHoliday(Context context, List<Holiday> holidays);
}
