package com.samsung.android.app.calendar.view.month;

import com.samsung.android.app.calendar.model.HolidayModel;
import com.samsung.android.app.calendar.model.SettingModel;

/** What the watch's month screen shows: the month of its start time with the holidays in it. */
public interface MonthPresenter {
    void setView(MonthFragment view);

    void setHolidayModel(HolidayModel holidayModel);

    void setSettingModel(SettingModel settingModel);

    void pause();

    /** Shows the month again (the day may have changed). */
    void resume();

    void release();
}
