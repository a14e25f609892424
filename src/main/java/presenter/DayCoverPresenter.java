/*
 * load wraps the WidgetDataSource query for a date range in an ObservableCreator Single, and
 * present turns the model and the loaded items into one RemoteViews tree for a widget id. For
 * timed items present reads model.startTime, which preferences.PreferenceHelper.loadModel sets to
 * the day's midnight, so that call must come first.
 */
package presenter;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.samsung.android.calendar.R;

import java.util.List;

import datasource.WidgetDataSource;
import dv.ObservableCreator;
import intents.Intents;
import model.DayCoverModel;
import range.DateRange;
import time.ZonedTime;
import todaydata.TodayItem;
import todayui.TodayWidget;

/**
 * The day cover widget's presenter ([kind] 3): loads the events of the model's weeks off the main
 * thread, and shows the model's day above them, each day with events under its date; a tap opens
 * the app after the device is unlocked.
 */
public class DayCoverPresenter {
    private final Context context;
    private final int kind;

    public DayCoverPresenter(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    public ObservableCreator.Single<List<TodayItem>> load(DateRange range) {
        return ObservableCreator.create(() -> WidgetDataSource.query(context, range));
    }

    public RemoteViews present(DayCoverModel model, int widgetId, List<TodayItem> events) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_day_cover);
        views.setTextViewText(R.id.day_cover_date, DateUtils.formatDateTime(context, model.calendar.getTimeInMillis(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY));
        // Cleared first so that only the rows added below remain in the container.
        views.removeAllViews(R.id.day_cover_events);
        views.setViewVisibility(R.id.day_cover_message, events.isEmpty() ? View.VISIBLE : View.GONE);
        // -1 matches no day of an event, so the first item always gets a header.
        int shownDay = -1;
        for (TodayItem item : events) {
            // A timed event that began before the day, say at 22:00 the evening before, is clamped
            // to model.startTime and listed under the model's day; all-day items keep their own
            // begin. A header is added only when the day differs from the previous item's.
            long dayMillis = Math.max(item.begin, item.allDay ? 0 : model.startTime.getTimeInMillis());
            // All-day items are read in UTC, and formatted with FORMAT_UTC below, because calendar
            // storage keeps their dates at UTC midnight; a local zone west of UTC would otherwise
            // show the day before.
            ZonedTime day = ZonedTime.ofMillis(dayMillis, item.allDay ? "UTC" : model.startTime.getTimeZoneId());
            if (day.getJulianDay() != shownDay) {
                shownDay = day.getJulianDay();
                RemoteViews header = new RemoteViews(context.getPackageName(), R.layout.widget_day_cover_day);
                header.setTextViewText(R.id.day_cover_day, DateUtils.formatDateTime(context, dayMillis,
                        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_ALL
                                | (item.allDay ? DateUtils.FORMAT_UTC : 0)));
                views.addView(R.id.day_cover_events, header);
            }
            views.addView(R.id.day_cover_events, TodayWidget.eventRow(context, item));
        }
        Intent launch = Intents.createBroadcast(context, "com.samsung.android.calendar.ACTION_LAUNCH_APP_FROM_COVER_WIDGET")
                .putExtra("appWidgetId", widgetId);
        // The widget id as request code keeps one PendingIntent per widget; FLAG_UPDATE_CURRENT
        // replaces the extras of an earlier one with the same code.
        views.setOnClickPendingIntent(R.id.day_cover_root, PendingIntent.getBroadcast(context, widgetId, launch,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return views;
    }
}
