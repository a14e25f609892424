package com.samsung.android.app.calendar.view.month;

import android.content.Context;
import android.text.format.DateUtils;

import com.samsung.android.app.calendar.model.HolidayModel;
import com.samsung.android.app.calendar.model.SettingModel;

import java.util.Calendar;
import java.util.TimeZone;

import database.TimeZoneUtils;
import r5.DateTime;

/**
 * The watch's month page: the month of the fragment's start time ("KEY_INIT_TIME", millis; now
 * without one), shown from the first day of the week (the setting) on or before its 1st, with the
 * holidays of those six weeks.
 */
public class MonthPresenterImpl implements MonthPresenter {
    private final Context context;
    private MonthFragment view;
    private HolidayModel holidayModel;
    private SettingModel settingModel;

    public MonthPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void setView(MonthFragment view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void setHolidayModel(HolidayModel holidayModel) {
        this.holidayModel = holidayModel;
    }

    @Override
    public void setSettingModel(SettingModel settingModel) {
        this.settingModel = settingModel;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
        String timeZone = TimeZoneUtils.getTimeZone(context);
        Calendar first = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
        first.setTimeInMillis(view.getInitTime());
        int month = first.get(Calendar.MONTH);
        String title = DateUtils.formatDateTime(context, first.getTimeInMillis(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR);
        first.set(Calendar.DAY_OF_MONTH, 1);
        int firstDayOfWeek = settingModel == null ? Calendar.SUNDAY : settingModel.getFirstDayOfWeek();
        // Back to the first day of the week on or before the 1st (1 Sunday ... 7 Saturday).
        first.add(Calendar.DAY_OF_MONTH, -((first.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7));
        DateTime baseTime = new DateTime(timeZone).setMillis(first.getTimeInMillis());
        int firstJulianDay = baseTime.getJulianDay();
        view.showMonth(title, baseTime, month,
                holidayModel == null ? null : holidayModel.getHoliday(firstJulianDay, firstJulianDay + 41));
    }

    @Override
    public void release() {
        view.setPresenter(null);
    }
}
