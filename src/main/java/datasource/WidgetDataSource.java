package datasource;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import java.util.List;

import range.DateRange;
import todaydata.TodayItem;
import todaydata.TodayWidgetRepository;

/** A widget's data: the visible calendars' events of a range, and the widget host its views go to. */
public class WidgetDataSource {
    public final Context context;
    public final int widgetId;

    public WidgetDataSource(Context context, int widgetId) {
        this.context = context;
        this.widgetId = widgetId;
    }

    /** The events from the range's first midnight to the end of its last day. */
    public static List<TodayItem> query(Context context, DateRange range) {
        time.ZonedTime end = range.end.copy();
        end.addDays(1);
        return TodayWidgetRepository.queryRange(context, range.start.getTimeInMillis(), end.getTimeInMillis() - 1, null);
    }

    public void show(RemoteViews views) {
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views);
    }
}
