package com.samsung.android.app.calendar.model.alarm;

import android.content.Context;

import com.samsung.android.app.common.domain.presenter.Presenter;

import intents.IntentFactory;
import widgetutil.WidgetUtils;

/** The presenter that sets the midnight alarm, so the widgets move their today on at the day change. */
public final class AlarmPresenter implements Presenter {
    private final Context context;

    private AlarmPresenter(Context context) {
        this.context = context;
    }

    public static AlarmPresenter create(Context context) {
        return new AlarmPresenter(context);
    }

    @Override
    public void show() {
        WidgetUtils.setAlarm(context, WidgetUtils.getNextMidnight(context),
                IntentFactory.getPendingIntentForBroadcast(context, "com.samsung.android.calendar.ACTION_MIDNIGHT_DATE_CHANGED"));
    }
}
