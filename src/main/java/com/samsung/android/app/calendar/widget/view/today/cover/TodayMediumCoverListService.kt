/*
 * Supplies list rows for the medium today cover widget by returning a TodayMediumCoverListFactory
 * for each view factory request.
 */
package com.samsung.android.app.calendar.widget.view.today.cover

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.RemoteViewsService
import coverwidget.TodayMediumCoverListFactory

/**
 * RemoteViewsService for providing factory of [TodayMediumCoverListFactory]
 *
 */
class TodayMediumCoverListService : RemoteViewsService() {

    /**
     * Get instance of [TodayMediumCoverListFactory]
     */
    override fun onGetViewFactory(intent: Intent): RemoteViewsService.RemoteViewsFactory {
        // When the intent has no EXTRA_APPWIDGET_ID, INVALID_APPWIDGET_ID is passed to the factory
        // unchanged.
        return TodayMediumCoverListFactory(applicationContext, intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID))
    }
}
