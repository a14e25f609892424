package com.android.calendar.alerts.service;

import android.app.IntentService;
import android.content.Intent;

import qs.Logger;

/** Base of the old alert services: each intent they handle is logged under the service's name. */
public abstract class AlertBaseIntentService extends IntentService {
    private final String name;

    public AlertBaseIntentService(String name) {
        super(name);
        this.name = name;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.d("SPlannerAlarm", name + " onHandleIntent");
    }
}
