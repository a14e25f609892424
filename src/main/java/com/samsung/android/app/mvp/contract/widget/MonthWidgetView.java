/*
 * Builds the RemoteViews that a month widget is drawn from, using the month's days and the
 * widget's settings. The colours follow the dark or light theme, and the background's opacity
 * comes from config.alpha(). The title and both arrows each get a broadcast to the widget's
 * provider carrying the selected day's millis. Each day cell gets a broadcast carrying that day's
 * start millis and whether it has events. The grid is rebuilt from scratch on every call, seven
 * cells to a row.
 */
package com.samsung.android.app.mvp.contract.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.samsung.android.calendar.R;
import com.samsung.android.libcalendar.platform.data.DayData;
import com.samsung.android.libcalendar.platform.data.MonthData;
import com.samsung.android.libcalendar.platform.data.WidgetConfig;
import com.samsung.android.libcalendar.platform.widget.MonthModel;

/**
 * The views of a month widget drawn by its controller: the month's title between the arrows, and
 * six weeks of days, the selected one in brackets, today in parentheses, a mark under each day with
 * events; the background in the theme's colour at the set transparency. Taps go to [provider].
 */
public final class MonthWidgetView {
    private MonthWidgetView() {
    }

    public static RemoteViews build(Context context, MonthModel model, ComponentName provider, MonthData month, WidgetConfig config) {
        int widgetId = model.getWidgetId();
        boolean dark = config.isDark();
        int textColor = dark ? 0xFFFFFFFF : 0xFF202020;
        int dimColor = dark ? 0xFF8A8A8A : 0xFF9E9E9E;
        RemoteViews views = new RemoteViews(context.getPackageName(), model.getLayoutId());
        // The alpha fills the top byte, so it must lie in 0–255; for example, alpha 128 on the
        // light theme gives 0x80FFFFFF.
        views.setInt(R.id.simple_month_root, "setBackgroundColor", (config.alpha() << 24) | (dark ? 0x000000 : 0xFFFFFF));
        long selectedMillis = month.selected.getMillis();
        // Shows the month and year with no day of month.
        views.setTextViewText(R.id.simple_month_title, DateUtils.formatDateTime(context, selectedMillis,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR));
        views.setTextColor(R.id.simple_month_title, textColor);
        // Request codes 1, 2 and 3 keep the title's and the arrows' PendingIntents apart.
        views.setOnClickPendingIntent(R.id.simple_month_title,
                broadcast(context, provider, widgetId, new Intent(model.getLaunchAction()), selectedMillis, 1));
        views.setOnClickPendingIntent(R.id.simple_month_prev,
                broadcast(context, provider, widgetId, new Intent(model.getPrevAction()), selectedMillis, 2));
        views.setOnClickPendingIntent(R.id.simple_month_next,
                broadcast(context, provider, widgetId, new Intent(model.getNextAction()), selectedMillis, 3));
        // Clears the old rows first; otherwise each rebuild would stack new rows under them.
        views.removeAllViews(R.id.simple_month_grid);
        RemoteViews row = null;
        for (int i = 0; i < month.days.size(); i++) {
            // Starts a row at each seventh day; because i = 0 starts one, row is never null when a
            // cell is added, and 42 days give six rows.
            if (i % 7 == 0) {
                row = new RemoteViews(context.getPackageName(), R.layout.widget_month_row);
                views.addView(R.id.simple_month_grid, row);
            }
            DayData day = month.days.get(i);
            RemoteViews cell = new RemoteViews(context.getPackageName(), R.layout.widget_month_cell);
            // Selected wins over today, so a selected today shows in brackets.
            String label = day.isSelected ? "[" + day.dayOfMonth + "]"
                    : day.isToday ? "(" + day.dayOfMonth + ")" : String.valueOf(day.dayOfMonth);
            cell.setTextViewText(R.id.month_cell_day, label);
            cell.setTextColor(R.id.month_cell_day, day.inMonth ? textColor : dimColor);
            cell.setViewVisibility(R.id.month_cell_mark, day.hasEvents() ? View.VISIBLE : View.INVISIBLE);
            // The controller uses this extra to choose between opening the app and only selecting
            // the day.
            Intent select = new Intent(model.getDateSelectAction()).putExtra("extra_has_event", day.hasEvents());
            long dayMillis = com.samsung.android.libcalendar.platform.data.MonthDate.startMillis(day.julianDay);
            // 100 + i gives each cell its own request code, so each cell's intent keeps its own
            // day.
            cell.setOnClickPendingIntent(R.id.month_cell, broadcast(context, provider, widgetId, select, dayMillis, 100 + i));
            row.addView(R.id.month_row, cell);
        }
        return views;
    }

    /**
     * Sends the intent explicitly to the provider, using request code widgetId * 1000 + code
     * (widget 7, prev arrow: 7002). Extras do not make intents distinct, so only this code keeps
     * widgets and buttons apart. FLAG_UPDATE_CURRENT puts the new extras into any matching
     * PendingIntent that already exists.
     */
    private static PendingIntent broadcast(Context context, ComponentName provider, int widgetId, Intent intent, long millis, int code) {
        intent.setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
                .putExtra("extra_selected_millis", millis);
        return PendingIntent.getBroadcast(context, widgetId * 1000 + code, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
