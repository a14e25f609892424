/*
 * Supplies the remote-views factory for a cover list: each call creates a new
 * TodayCoverViewsFactory with the app context and the intent's appWidgetId, or 0 if absent.
 */
package com.samsung.android.app.calendar.widget.view.today.cover;

import android.content.Intent;
import android.widget.RemoteViewsService;

import cover.TodayCoverViewsFactory;

public class TodayCoverListService extends RemoteViewsService {
    @Override
    public final RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new TodayCoverViewsFactory(getApplicationContext(), intent.getIntExtra("appWidgetId", 0));
    }
}
