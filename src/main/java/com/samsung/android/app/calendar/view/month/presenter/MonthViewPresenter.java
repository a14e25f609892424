package com.samsung.android.app.calendar.view.month.presenter;

import com.samsung.android.app.common.ui.widget.ChainPresenter;
import com.samsung.android.libcalendar.platform.data.MonthData;
import com.samsung.android.libcalendar.platform.data.MonthDate;

/** The presenter that lays the selected day's month out as six weeks of days with their events. */
public class MonthViewPresenter extends ChainPresenter {

    @Override
    public void load() {
        chain.month = new MonthData(chain.date, chain.events, MonthDate.today().getJulianDay());
    }
}
