package com.samsung.android.app.calendarnotification.intentservice;

import mn.BaseIntentService;

/** Base of the notification actions' intent services of this package. */
public abstract class CalendarIntentService extends BaseIntentService {
    public CalendarIntentService(String name) {
        super(name);
    }
}
