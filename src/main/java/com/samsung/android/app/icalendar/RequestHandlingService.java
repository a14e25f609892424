package com.samsung.android.app.icalendar;

import android.app.IntentService;
import android.content.Intent;

import com.samsung.android.app.icalendar.core.request.DataRequest;

/** Runs each start intent as one DataRequest on the service's worker thread. */
public abstract class RequestHandlingService extends IntentService {
    protected RequestHandlingService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        handleRequest(intent == null ? null : new DataRequest(this, intent));
    }

    protected abstract boolean handleRequest(DataRequest request);
}
