package com.samsung.android.app.calendar.widget.provider;

import android.content.Context;

import com.samsung.android.app.common.domain.presenter.Presenter;
import com.samsung.android.app.common.ui.widget.ChainPresenter;
import com.samsung.android.libcalendar.platform.data.MonthDate;
import com.samsung.android.libcalendar.platform.widget.MonthModel;

/** The presenter that sets a preview's widget model and its selected day: today in the current month, else the 1st. */
public final class MonthPresenterFactory {
    private MonthPresenterFactory() {
    }

    public static Presenter create(Context context, MonthModel model) {
        return new ChainPresenter() {
            @Override
            public void load() {
                chain.model = model;
                MonthDate today = MonthDate.today();
                MonthDate first = chain.yyyymm == 0 ? today.firstOfMonth(0) : MonthDate.ofYearMonth(chain.yyyymm);
                chain.date = first.isSameMonth(today) ? today : first;
            }
        };
    }
}
