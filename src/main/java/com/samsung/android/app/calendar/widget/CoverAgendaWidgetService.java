/*
 * Supplies the remote-views factory for a collection widget: each call creates a new
 * CoverAgendaViewsFactory with the app context and the intent's appWidgetId, which is 0 when the
 * extra is absent.
 */
package com.samsung.android.app.calendar.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import remoteviews.CoverAgendaViewsFactory;

public class CoverAgendaWidgetService extends RemoteViewsService {
    @Override
    public final RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new CoverAgendaViewsFactory(getApplicationContext(), intent.getIntExtra("appWidgetId", 0));
    }
}
