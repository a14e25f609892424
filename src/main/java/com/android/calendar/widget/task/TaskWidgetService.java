/*
 * Supplies the rows of the task widget's list through CalendarFactory, which is also a
 * BroadcastReceiver. reload runs a WidgetDataLoader with a fixed sort order; when the load
 * finishes, its result replaces the static cachedData and the host is told to re-query the list.
 * Rows are then built from that cache, so all factories share one snapshot and one WidgetStyle,
 * which loadWidgetStyle rebuilds from the task widget theme and transparency preferences. Checkbox
 * display and reload timing depend on the toggled ids and the last toggle time kept by
 * TaskWidgetProvider.
 */
package com.android.calendar.widget.task;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.android.calendar.AppConfig;
import qs.Logger;
import com.android.calendar.common.permission.PermissionConstants;
import com.android.calendar.common.permission.PermissionUtils;
import com.android.calendar.task.Task;
import com.android.calendar.widget.common.CalendarHelper;
import com.android.calendar.widget.common.PaintFlagUtils;
import com.android.calendar.widget.common.WidgetData;
import com.android.calendar.widget.common.WidgetDataLoader;
import com.android.calendar.widget.common.WidgetExecutor;
import com.android.calendar.widget.common.WidgetStyle;
import com.samsung.android.calendar.R;

public class TaskWidgetService extends RemoteViewsService {
    /**
     * Shared by every factory and rebuilt by each factory constructor. The provider also rebuilds
     * it when settings change.
     */
    private static WidgetStyle widgetStyle;
    /**
     * Shared snapshot read by all factories. Null means no reload with permission has run yet, and
     * getCount then reports one loading row.
     */
    private static WidgetData cachedData;

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // Each binding gets a new factory built on the application context.
        return new CalendarFactory(getApplicationContext(), intent);
    }

    protected static void loadWidgetStyle(Context context) {
        int transparent = AppConfig.getIntPreference(context,
                "preferences_task_widget_transparent", 0);
        int theme = AppConfig.getIntPreference(context, "preferences_task_widget_theme", 0);
        // Rows built after this call use the new colors; rows already drawn keep the old ones
        // until they are rebuilt.
        widgetStyle = new WidgetStyle(context, CalendarHelper.isDarkTheme(context, theme, transparent));
    }

    public static class CalendarFactory extends BroadcastReceiver implements
            RemoteViewsService.RemoteViewsFactory{
        /**
         * The instance notified when data changes; -1 means every task widget instance is
         * notified.
         */
        int appWidgetId;
        Context context;
        /**
         * The load in flight, or null when none is running or it was cancelled.
         */
        WidgetDataLoader dataLoader = null;
        private Resources resources;
        /**
         * The most recent row built, returned as the loading view; null before any row exists.
         */
        private RemoteViews lastLoadedView = null;

        public CalendarFactory(){
        }

        public CalendarFactory(Context context, Intent intent) {
            this.context = context;
            // Falls back to INVALID_APPWIDGET_ID when the intent carries no id.
            appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
            resources = context.getResources();
            loadWidgetStyle(context);
        }

        @Override
        public void onCreate() {
            // Starts the first load; until it finishes, rows come from whatever cachedData already
            // holds.
            reload();
        }

        @Override
        public void onDataSetChanged() {
        }

        @Override
        public void onDestroy() {
            // Cancels any load still running when the host unbinds the list.
            cancelLoad();
        }

        @Override
        public RemoteViews getLoadingView() {
            return lastLoadedView;
        }

        @Override
        public RemoteViews getViewAt(int position) {
            RemoteViews itemView = null;
            // Reading cachedData once keeps the whole method on one snapshot even if a load swaps
            // it midway. count mirrors getCount, so a position outside it returns null. Example:
            // with a null snapshot, count is 1 and position 0 returns lastLoadedView.
            WidgetData data = cachedData;
            int count = data == null ? 1 : (data.isEmpty() ? 0 : data.items.size());
            if (position >= 0 && position < count) {
                if(data == null) {
                    itemView = getLoadingView();
                } else if (data.isEmpty()) {
                } else {
                    WidgetData.ListItem item = data.items.get(position);
                    // Type 0 items are day labels that index dayLabels; every other type is a task
                    // that indexes tasks.
                    if (item.type == 0) {
                        itemView = new RemoteViews(context.getPackageName(), R.layout
                                .widget_list_task_day_label);
                        WidgetData.DayLabel dayLabel = data.dayLabels.get(item.index);
                        setTextOrHide(itemView, R.id.date, View.VISIBLE, dayLabel.label);
                        itemView.setContentDescription(R.id.date, AppConfig.getDateDescription(
                                context, dayLabel.label));
                        itemView.setTextColor(R.id.date, widgetStyle.dayLabelTextColor);

                        //set day label line background
                        itemView.setInt(R.id.day_label_line, "setBackgroundColor",
                                widgetStyle.dayLabelLineColor);

                        itemView.setInt(R.id.day_label_line_end_most,
                                "setBackgroundColor", widgetStyle.dayLabelLineColor);
                        lastLoadedView = itemView;
                    } else {
                        itemView = new RemoteViews(context.getPackageName(), R.layout
                                .widget_task_item);
                        Task task = data.tasks.get(item.index);
                        // Row Click
                        Intent rowClickFillInIntent = TaskWidgetProvider.createSelectIntent
                                (context);
                        rowClickFillInIntent.putExtra("com.samsung.android.calendar.EXTRA_TASK_ID", task
                                .id);
                        rowClickFillInIntent.putExtra("com.samsung.android.calendar.EXTRA_UTC_DUE_DATE",
                                task.utcDueDate);
                        rowClickFillInIntent.putExtra("com.samsung.android.calendar.EXTRA_IS_CHECKBOX", false);
                        rowClickFillInIntent.putExtra("com.samsung.android.calendar.EXTRA_TASK_COMPLETE", task
                                .complete);
                        itemView.setOnClickFillInIntent(R.id.item_container, rowClickFillInIntent);

                        // Enable the checkbox only for checkable tasks
                        if(task.isCheckable()) {
                            // Checkbox Click
                            Intent checkboxClickFillInIntent = TaskWidgetProvider.createSelectIntent
                                    (context);
                            checkboxClickFillInIntent.putExtra("com.samsung.android.calendar.EXTRA_TASK_ID", task.id);
                            // This carries the displayed state from isTaskChecked rather than
                            // task.complete; the provider stores its inverse.
                            checkboxClickFillInIntent.putExtra("com.samsung.android.calendar.EXTRA_TASK_COMPLETE",
                                    CalendarHelper.isTaskChecked(task, TaskWidgetProvider.recentlyToggledTaskIds));
                            checkboxClickFillInIntent.putExtra("com.samsung.android.calendar.EXTRA_IS_CHECKBOX", true);
                            itemView.setOnClickFillInIntent(R.id.task_complete_checkbox_layout, checkboxClickFillInIntent);
                            itemView.setBoolean(R.id.task_complete_checkbox, "setEnabled", true);
                        } else {
                            // Non-checkable tasks get a disabled checkbox and no checkbox fill-in
                            // intent.
                            itemView.setBoolean(R.id.task_complete_checkbox, "setEnabled", false);
                        }

                        // Set checkbox image
                        boolean isChecked = CalendarHelper.isTaskChecked(task, TaskWidgetProvider
                                .recentlyToggledTaskIds);
                        // One isChecked value drives the image, the checked styling and the
                        // title's paint flags, so all three agree.
                        int checkboxImage = PaintFlagUtils.getCheckboxResource(isChecked);
                        itemView.setImageViewResource(R.id.task_complete_checkbox, checkboxImage);

                        CalendarHelper.applyCheckedState(context, itemView, isChecked);
                        itemView.setInt(R.id.task_complete_checkbox, "setColorFilter", task.color);
                        itemView.setInt(R.id.task_complete_checkbox, "setBackgroundResource",
                                widgetStyle.checkboxBackground);

                        // A task with a null title shows the my_task string.
                        setTextOrHide(itemView, R.id.widget_title, View.VISIBLE, task
                                .title != null ? task.title : resources.getString(R.string.my_task));
                        itemView.setTextColor(R.id.widget_title, widgetStyle.titleTextColor);
                        itemView.setInt(R.id.widget_title, "setPaintFlags", PaintFlagUtils
                                .getPaintFlags(isChecked));

                        PaintFlagUtils.setImportance(itemView, task.importance, resources);

                        // The divider is hidden under the last row and under a task followed
                        // directly by a day label. Example: for items label, task, task, label,
                        // task (count 5), position 1 shows a divider while positions 2 and 4 do
                        // not.
                        if ((position < count -1 && data.items.get(position+1).type ==
                                0) || position == count - 1) {
                            itemView.setViewVisibility(R.id.widget_divider, View.GONE);
                        } else {
                            itemView.setViewVisibility(R.id.widget_divider, View.VISIBLE);
                            itemView.setInt(R.id.widget_divider, "setBackgroundColor",
                                    widgetStyle.dividerColor);
                        }
                        lastLoadedView = itemView;
                    }
                }
            }
            return itemView;
        }

        @Override
        public int getViewTypeCount() {
            // getViewAt inflates two layouts; the reported count only has to be no smaller than
            // the number of layouts in use.
            return 5;
        }

        @Override
        public int getCount() {
            // A null snapshot shows one row, an empty one shows none, and otherwise there is one
            // row per item.
            if(cachedData == null) {
                return 1;
            } else if(cachedData.isEmpty()) {
                return 0;
            } else {
                return cachedData.items.size();
            }
        }

        @Override
        public long getItemId(int position) {
            // Out-of-range positions and missing data give 0. Day labels use their index within
            // dayLabels and tasks use their task id, so a label and a task can share an id.
            long itemID = 0;
            boolean isDataValid = cachedData != null && !cachedData.items.isEmpty() && position
                    >= 0 && cachedData.items.size() > position;

            if (!isDataValid) return itemID;

            WidgetData.ListItem item = cachedData.items.get(position);

            if (item.type == 0) {
                itemID = cachedData.dayLabels == null ? 0 : item.index;
            } else {
                itemID = cachedData.tasks == null || cachedData.tasks.isEmpty() ? 0 : cachedData.tasks.get
                        (item.index).id;
            }
            return itemID;
        }

        @Override
        public boolean hasStableIds() {
            // Ids can change between loads, so the host is told not to rely on them.
            return false;
        }

        private void setTextOrHide(RemoteViews views, int viewId, int visibility, String
                text) {
            // Visibility is always applied; text is set only when the view is visible, so a hidden
            // view keeps its old text.
            views.setViewVisibility(viewId, visibility);
            if (visibility == View.VISIBLE) {
                views.setTextViewText(viewId, text);
            }
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Broadcasts are ignored while no task widget instance is placed.
            if (TaskWidgetProvider.hasWidgetInstances(context)) {
                WidgetExecutor.getInstance().execute(() -> {
                    String action = intent.getAction();
                    Logger.info("TaskWidgetService", "onReceive : action =" + action);
                    // Skip provider changes within two seconds of a checkbox toggle.
                    if ("android.intent.action.PROVIDER_CHANGED".equals(action)) {
                        // Example: after a toggle at time t, a PROVIDER_CHANGED at t+1500 gives
                        // elapsed 1500 and is skipped, while one at t+2500 reloads. An elapsed of
                        // 0 or less never skips.
                        long elapsed = System.currentTimeMillis() - TaskWidgetProvider.lastChangeTimeMillis;
                        if (elapsed < 2000L && elapsed > 0L) {
                            return;
                        }
                    }
                    // The receiver's context replaces the stored one, which the no-argument
                    // constructor leaves unset.
                    this.context = context;
                    // Without a running load, refresh every task widget.
                    if (dataLoader == null) {
                        appWidgetId = -1;
                    }
                    reload();
                });
            }
        }

        /**
         * The previous load is cancelled first, so each factory runs at most one loader. Without
         * permission nothing is loaded and the host just re-queries the existing snapshot. Rows
         * are sorted by complete descending, then due date ascending, importance descending, _id
         * descending and task order ascending. The loader fills a fresh TaskWidgetData, so the
         * current cachedData stays readable until the result is swapped in.
         */
        public void reload() {
            cancelLoad();
            if(!PermissionUtils.hasPermission(context, PermissionConstants.Groups
                    .CalendarPermissionGroup.PERMISSIONS)) {
                notifyDataChanged();
            } else {
                if (cachedData == null) {
                    // Needed here only for its uri and projection when no snapshot exists yet.
                    cachedData = new TaskWidgetData(context);
                }
                dataLoader = new WidgetDataLoader(context, loaderListener, cachedData.getUri
                        (context), cachedData.getProjection(context), "",
                        "complete DESC, utc_due_date ASC, importance DESC, _id Desc, task_order ASC",
                        new TaskWidgetData(context));
                dataLoader.execute();
            }
        }

        /**
         * Stop any pending load.
         */
        public void cancelLoad() {
            if (dataLoader != null) {
                // Clearing the field matters: onReceive treats a null loader as the signal to
                // notify every instance.
                dataLoader.cancel(true);
                dataLoader = null;
            }
        }

        WidgetDataLoader.LoaderListener loaderListener = new WidgetDataLoader
                .LoaderListener() {
            // Swaps the loader's result in as the shared snapshot, then asks the host to re-query
            // the list.
            @Override
            public void onLoadFinished() {
                //cursor load finished, remove toggled task ids
                TaskWidgetProvider.recentlyToggledTaskIds.clear();
                cachedData = dataLoader.getResult();
                notifyDataChanged();
            }
        };

        /**
         * Notify container widget layouts that the data handled by the collections API
         * has changed and must be re-queried.
         */
        private void notifyDataChanged() {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            // -1 comes from onReceive when no load was running, so every task widget's list is
            // notified; otherwise only this factory's instance is.
            if(appWidgetId == -1) {
                manager.notifyAppWidgetViewDataChanged(manager.getAppWidgetIds(TaskWidgetProvider
                        .getComponentName(context)), R.id.events_list);
            } else {
                manager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.events_list);
            }
        }
    }
}
