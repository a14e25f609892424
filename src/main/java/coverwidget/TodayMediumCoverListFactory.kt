package coverwidget

import android.content.Context
import remoteviews.EventRowsFactory

/** The medium today cover widget's rows: today's events. */
class TodayMediumCoverListFactory(context: Context, appWidgetId: Int) : EventRowsFactory(context, appWidgetId, 1)
