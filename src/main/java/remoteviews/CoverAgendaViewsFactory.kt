package remoteviews

import android.content.Context

/** The cover screen's agenda rows: the events of the coming week. */
class CoverAgendaViewsFactory(context: Context, appWidgetId: Int) : EventRowsFactory(context, appWidgetId, 7)
