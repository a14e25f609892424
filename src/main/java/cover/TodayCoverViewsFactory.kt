package cover

import android.content.Context
import remoteviews.EventRowsFactory

/** The today cover widget's rows: today's events. */
class TodayCoverViewsFactory(context: Context, appWidgetId: Int) : EventRowsFactory(context, appWidgetId, 1)
