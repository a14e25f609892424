/*
 * Contract for synced calendar settings: alert type, first day of week, focus and do-not-disturb
 * flags, plus combined writers for them.
 */
package com.samsung.android.app.calendar.model;

import com.samsung.android.app.calendar.data.CTimeZone;
import com.samsung.android.app.calendar.data.FocusAndDndMode;

public interface SettingModel {
    public int getAlertType();

    public int getFirstDayOfWeek();

    public FocusAndDndMode getFocusAndDndMode();

    public void update(CTimeZone cTimeZone, String str, int i);

    public void updateFocusModeAndDndMode(int focusModeOn, int calendarAddedToFocusMode, int canByPassDnd);
}
