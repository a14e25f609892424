/*
 * Supplies the rows of a list home-screen widget through a RemoteViewsService whose factory loads
 * events and tasks in the background with WidgetDataLoader. The result goes into the static
 * eventData, which every factory instance shares, and the factory then asks AppWidgetManager to
 * refresh the list so that getViewAt rebuilds rows from that snapshot. Each flat list item has a
 * type that picks a day label, an event or a task, and an index into the matching list. The
 * factory also receives broadcasts: one triggers a reload, another schedules a sticker-update
 * alarm. The colours come from the static widgetStyle, which loadStyle sets whenever a factory is
 * constructed.
 */
package com.android.calendar.widget.list;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.android.calendar.AppConfig;
import com.android.calendar.CalendarEvent;
import com.android.calendar.base.time.CalendarProviderHelper;
import com.android.calendar.base.util.ColorUtils;
import com.android.calendar.common.permission.PermissionUtils;
import com.android.calendar.common.permission.group.calendar.CalendarPermissionGroup;
import com.android.calendar.common.utils.TimeFormatter;
import com.android.calendar.month.common.StickerCache;
import com.android.calendar.sticker.StickerFeature;
import com.android.calendar.sticker.loader.StickerLoader;
import com.android.calendar.task.Task;
import com.android.calendar.widget.common.CalendarHelper;
import com.android.calendar.widget.common.PaintFlagUtils;
import com.android.calendar.widget.common.WidgetData;
import com.android.calendar.widget.common.WidgetDataLoader;
import com.android.calendar.widget.common.WidgetExecutor;
import com.android.calendar.widget.common.WidgetIntentLauncher;
import com.android.calendar.widget.common.WidgetStyle;
import com.samsung.android.calendar.R;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

public class ListWidgetService extends RemoteViewsService {

    /**
     * Serves both as the widget's row factory and as a broadcast receiver. The public no-argument
     * constructor leaves context, resources and widgetId unset, so onReceive assigns context
     * before it reloads.
     */
    public static class CalendarFactory extends BroadcastReceiver implements RemoteViewsFactory {
        /**
         * Static, so it is shared across instances. refreshSettings creates it once and afterwards
         * only updates its time zone and resets it to now, and resolveDayPosition moves it to the
         * day of each event row as that row is built.
         */
        private static CalendarProviderHelper calendarSettings;
        /**
         * The loader currently running, or null when none is. onReceive treats null as "not tied
         * to one widget".
         */
        WidgetDataLoader dataLoader = null;
        /**
         * Holds the last row built by getViewAt, whether a day label or an item, and is handed
         * back as the loading view. It is null until the first row is built.
         */
        private RemoteViews dayLabelView = null;
        WidgetDataLoader.LoaderListener loadListener = new WidgetDataLoader.LoaderListener() {
            @Override
            public void onLoadFinished() {
                // Drops the provider's pending checked-task state once fresh data has arrived, so
                // completion is then judged from the reloaded tasks.
                ListWidgetProvider.checkedTasks.clear();
                // Replaces the shared snapshot that getCount, getItemId and getViewAt read from.
                ListWidgetService.eventData = CalendarFactory.this.dataLoader.getResult();
                CalendarFactory.this.notifyWidgetChanged();
            }
        };
        Context context;
        private Resources resources;
        /**
         * Comes from the intent's appWidgetId extra and defaults to 0. The value -1 makes
         * notifyWidgetChanged refresh every widget of the provider.
         */
        int widgetId;

        public CalendarFactory() {
        }

        /**
         * Settings and style are prepared here, before the host asks for any row.
         */
        protected CalendarFactory(Context context2, Intent intent) {
            this.context = context2;
            this.resources = context2.getResources();
            this.widgetId = intent.getIntExtra("appWidgetId", 0);
            refreshSettings(context2);
            ListWidgetService.loadStyle(context2);
        }

        @Override
        public void onCreate() {
            // The first load starts here. onDataSetChanged does nothing, so new data arrives only
            // through reload, either from here or from onReceive.
            reload();
        }

        @Override
        public void onDataSetChanged() {
        }

        @Override
        public void onDestroy() {
            // Cancels and drops any loader still running for this factory.
            cancelLoad();
        }

        @Override
        public RemoteViews getLoadingView() {
            // Returns null until a row has been built, and the host then uses its default loading
            // view.
            return this.dayLabelView;
        }

        @Override
        public RemoteViews getViewAt(int position) {
            RemoteViews remoteViews;
            // getCount is 1 while no data exists, 0 when the data is empty, and otherwise the item
            // count.
            if (position < 0 || position >= getCount()) {
                return null;
            }
            // With no snapshot yet, getCount is 1, so position 0 shows the last built row, or
            // null.
            if (ListWidgetService.eventData == null) {
                remoteViews = getLoadingView();
            } else if (ListWidgetService.eventData.isEmpty()) {
                // getCount is 0 for empty data, so the bounds check above already rejects every
                // position on this path.
                return null;
            } else {
                // Item type 0 is a day label, 1 an event, anything else a task
                WidgetData.ListItem dataItem = ListWidgetService.eventData.items.get(position);
                if (dataItem.type == 0) {
                    remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.widget_list_task_day_label);
                    // For a day label, the item's index points into dayLabels rather than events
                    // or tasks.
                    WidgetData.DayLabel info = ListWidgetService.eventData.dayLabels.get(dataItem.index);
                    setVisibleText(remoteViews, R.id.date, View.VISIBLE, info.text);
                    remoteViews.setContentDescription(R.id.date, AppConfig.getDateDescription(this.context, info.text));
                    remoteViews.setTextColor(R.id.date, ListWidgetService.widgetStyle.dateColor);
                    remoteViews.setInt(R.id.day_label_line, "setBackgroundColor", ListWidgetService.widgetStyle.lineColor);
                    remoteViews.setInt(R.id.day_label_line_end_most, "setBackgroundColor", ListWidgetService.widgetStyle.lineColor);
                    this.dayLabelView = remoteViews;
                } else {
                    float alpha;
                    int paintFlags;
                    Task task;
                    remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.widget_list_item);
                    if (dataItem.type == 1) {
                        CalendarEvent eventItem = ListWidgetService.eventData.events.get(dataItem.index);
                        remoteViews.setInt(R.id.widget_account_color, "setBackgroundColor", eventItem.color);
                        remoteViews.setViewVisibility(R.id.widget_account_color, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.task_complete_checkbox_layout, View.GONE);
                        // A dimmed event draws its time, location and title at 0.4 alpha, with the
                        // paint flags that PaintFlagUtils picks for the dimmed state.
                        alpha = ListWidgetService.getDimAlpha(eventItem.isDimmed());
                        paintFlags = PaintFlagUtils.getPaintFlags(eventItem.isDimmed());
                        // resolveDayPosition moves the shared calendarSettings to the day of the
                        // nearest label above this row and passes that Julian day, so the time
                        // text is built relative to that section's day.
                        CalendarHelper.EventTimeText timeText = new CalendarHelper.EventTimeText(this.context, eventItem, ListWidgetService.resolveDayPosition(ListWidgetService.eventData, calendarSettings, position));
                        setVisibleText(remoteViews, R.id.widget_time, View.VISIBLE, timeText.getText());
                        remoteViews.setContentDescription(R.id.widget_time, timeText.getDescription());
                        remoteViews.setTextColor(R.id.widget_time, ColorUtils.withAlpha(ListWidgetService.widgetStyle.subTextColor, alpha));
                        remoteViews.setInt(R.id.widget_time, "setPaintFlags", paintFlags);
                        // The location row is hidden when the location is null or renders as an
                        // empty string.
                        if (eventItem.location == null || eventItem.location.toString().isEmpty()) {
                            remoteViews.setViewVisibility(R.id.widget_location, View.GONE);
                        } else {
                            setVisibleText(remoteViews, R.id.widget_location, View.VISIBLE, eventItem.location.toString());
                            remoteViews.setTextColor(R.id.widget_location, ColorUtils.withAlpha(ListWidgetService.widgetStyle.subTextColor, alpha));
                            remoteViews.setInt(R.id.widget_location, "setPaintFlags", paintFlags);
                        }
                        // A null title falls back to the localized default event label.
                        setVisibleText(remoteViews, R.id.widget_title, View.VISIBLE, eventItem.title != null ? eventItem.title.toString() : this.resources.getString(R.string.my_event_title_label));
                        remoteViews.setTextColor(R.id.widget_title, ColorUtils.withAlpha(ListWidgetService.widgetStyle.titleColor, alpha));
                        remoteViews.setInt(R.id.widget_title, "setPaintFlags", paintFlags);
                        if (eventItem.hasInvitees()) {
                            remoteViews.setInt(R.id.widget_invitees, "setColorFilter", ListWidgetService.widgetStyle.iconColor);
                            remoteViews.setViewVisibility(R.id.widget_invitees, View.VISIBLE);
                        } else {
                            remoteViews.setViewVisibility(R.id.widget_invitees, View.GONE);
                        }
                        // Events never show a priority icon; only task rows set one.
                        remoteViews.setViewVisibility(R.id.widget_priority, View.GONE);
                        // The extras added here become the fill-in part of the click, merged into
                        // the collection's template pending intent when the row is tapped.
                        Intent eventIntent = ListWidgetProvider.createFillInIntent(this.context);
                        eventIntent.putExtra("com.samsung.android.calendar.EXTRA_EVENT_ID", eventItem.id);
                        eventIntent.putExtra("com.samsung.android.calendar.EXTRA_BEGIN_TIME", eventItem.begin);
                        eventIntent.putExtra("com.samsung.android.calendar.EXTRA_END_TIME", eventItem.end);
                        remoteViews.setOnClickFillInIntent(R.id.item_container, eventIntent);
                        // Stickers apply only to event rows; task rows hide the sticker view
                        // below.
                        loadSticker(remoteViews, eventItem.sticker);
                    } else {
                        boolean checkCompleted;
                        task = ListWidgetService.eventData.tasks.get(dataItem.index);
                        // Completion combines the task's own state with the provider's set of
                        // tasks checked since the last load.
                        checkCompleted = CalendarHelper.isCompleted(task, ListWidgetProvider.checkedTasks);
                        remoteViews.setImageViewResource(R.id.task_complete_checkbox, PaintFlagUtils.getCheckboxIcon(checkCompleted));
                        remoteViews.setInt(R.id.task_complete_checkbox, "setColorFilter", task.color);
                        remoteViews.setInt(R.id.task_complete_checkbox, "setBackgroundResource", ListWidgetService.widgetStyle.checkboxBackground);
                        CalendarHelper.setCheckboxDescription(this.context, remoteViews, checkCompleted);
                        remoteViews.setViewVisibility(R.id.task_complete_checkbox_layout, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.widget_time, View.GONE);
                        remoteViews.setViewVisibility(R.id.widget_location, View.GONE);
                        remoteViews.setInt(R.id.widget_account_color, "setBackgroundColor", task.color);
                        // The colour bar is given the task colour but stays hidden, so task rows
                        // show their colour through the checkbox tint instead.
                        remoteViews.setViewVisibility(R.id.widget_account_color, View.GONE);
                        setVisibleText(remoteViews, R.id.widget_title, View.VISIBLE, task.title != null ? task.title : this.resources.getString(R.string.my_task));
                        remoteViews.setTextColor(R.id.widget_title, ListWidgetService.widgetStyle.titleColor);
                        remoteViews.setInt(R.id.widget_title, "setPaintFlags", PaintFlagUtils.getPaintFlags(checkCompleted));
                        remoteViews.setViewVisibility(R.id.widget_invitees, View.GONE);
                        // The priority icon and its visibility are set from task.priority by
                        // PaintFlagUtils.
                        PaintFlagUtils.setPriorityIcon(remoteViews, task.priority, this.resources);
                        Intent taskIntent = ListWidgetProvider.createFillInIntent(this.context);
                        taskIntent.putExtra("com.samsung.android.calendar.EXTRA_TASK_ID", task.id);
                        // EXTRA_IS_CHECKBOX false marks a tap on the row body, while the checkbox
                        // intent below sends the same task id with true.
                        taskIntent.putExtra("com.samsung.android.calendar.EXTRA_IS_CHECKBOX", false);
                        taskIntent.putExtra("com.samsung.android.calendar.EXTRA_UTC_DUE_DATE", task.dueDate);
                        remoteViews.setOnClickFillInIntent(R.id.item_container, taskIntent);
                        // Only editable tasks get a checkbox click intent; for any other task the
                        // checkbox is shown but disabled.
                        if (task.isEditable()) {
                            Intent checkboxIntent = ListWidgetProvider.createFillInIntent(this.context);
                            checkboxIntent.putExtra("com.samsung.android.calendar.EXTRA_TASK_ID", task.id);
                            checkboxIntent.putExtra("com.samsung.android.calendar.EXTRA_IS_CHECKBOX", true);
                            remoteViews.setOnClickFillInIntent(R.id.task_complete_checkbox_layout, checkboxIntent);
                            remoteViews.setBoolean(R.id.task_complete_checkbox, "setEnabled", true);
                        } else {
                            remoteViews.setBoolean(R.id.task_complete_checkbox, "setEnabled", false);
                        }
                        remoteViews.setViewVisibility(R.id.widget_sticker, View.GONE);
                    }
                    // No divider before a day label or after the last item
                    if (position < getCount() - 1 && ListWidgetService.eventData.items.get(position + 1).type == 0 || position == getCount() - 1) {
                        // For example, with items [label, event, event, label, task], position 2
                        // hides its divider because a label follows it, position 4 hides it
                        // because it is last, and position 1 shows one.
                        remoteViews.setViewVisibility(R.id.widget_divider, View.GONE);
                    } else {
                        remoteViews.setViewVisibility(R.id.widget_divider, View.VISIBLE);
                        remoteViews.setInt(R.id.widget_divider, "setBackgroundColor", ListWidgetService.widgetStyle.dividerColor);
                    }
                    // An item row also becomes the loading view, so whatever was built last is
                    // what appears while later rows load.
                    this.dayLabelView = remoteViews;
                }
            }
            return remoteViews;
        }

        /**
         * Does nothing when the sticker feature is unavailable. Otherwise the loader's callback
         * writes into the same RemoteViews object that getViewAt returns, scaling the bitmap to a
         * square of the dimension size in pixels. The return value of into is ignored.
         */
        @SuppressFBWarnings(justification = "Updating stickers to list widget shouldn't be canceled", value = {"RV_RETURN_VALUE_IGNORED"})
        private void loadSticker(final RemoteViews views, String sticker) {
            if (StickerFeature.isAvailable(this.context)) {
                if (TextUtils.isEmpty(sticker)) {
                    views.setImageViewBitmap(R.id.widget_sticker, null);
                    views.setViewVisibility(R.id.widget_sticker, View.GONE);
                    return;
                }
                final int size = this.resources.getDimensionPixelSize(R.dimen.month_event_list_item_sticker_size);
                StickerLoader.getInstance(this.context).load(sticker).into(result -> {
                    if (result.isEmpty()) {
                        views.setImageViewBitmap(R.id.widget_sticker, null);
                        views.setViewVisibility(R.id.widget_sticker, View.GONE);
                    } else {
                        views.setImageViewBitmap(R.id.widget_sticker, Bitmap.createScaledBitmap(result.getBitmap(), size, size, true));
                        views.setViewVisibility(R.id.widget_sticker, View.VISIBLE);
                    }
                });
            }
        }

        @Override
        public int getViewTypeCount() {
            // The host sizes its view recycling by this count, and the rows here use two layouts:
            // the day label and the list item.
            return 5;
        }

        @Override
        public int getCount() {
            // A null snapshot gives a single loading row, empty data gives no rows, and otherwise
            // every flat item is one row.
            return ListWidgetService.eventData == null ? 1 : ListWidgetService.eventData.isEmpty() ? 0 : ListWidgetService.eventData.items.size();
        }

        @Override
        public long getItemId(int position) {
            long id;
            // Positions beyond the loaded items, or having no data at all, give id 0.
            if (ListWidgetService.eventData == null || ListWidgetService.eventData.items.isEmpty() || ListWidgetService.eventData.items.size() <= position) {
                return 0L;
            }
            WidgetData.ListItem data = ListWidgetService.eventData.items.get(position);
            if (data.type == 0) {
                // Ids come from separate spaces: a day label uses its list index, while events and
                // tasks use their own ids.
                id = ListWidgetService.eventData.dayLabels == null ? 0L : data.index;
            } else if (data.type == 1) {
                id = ListWidgetService.eventData.events == null ? 0L : ListWidgetService.eventData.events.get(data.index).id;
            } else {
                id = ListWidgetService.eventData.tasks == null ? 0L : ListWidgetService.eventData.tasks.get(data.index).id;
            }
            return id;
        }

        @Override
        public boolean hasStableIds() {
            // False, so the host does not rely on the ids from getItemId.
            return false;
        }

        /**
         * Text is set only when the view is made visible; any other visibility leaves the old text
         * in place.
         */
        private static void setVisibleText(RemoteViews views, int id, int visibility, String data) {
            views.setViewVisibility(id, visibility);
            if (visibility == View.VISIBLE) {
                views.setTextViewText(id, data);
            }
        }

        @Override
        @SuppressLint({"UnsafeProtectedBroadcastReceiver"})
        public void onReceive(final Context context2, final Intent intent) {
            // Nothing is done unless the provider has at least one widget, and the work is then
            // handed to WidgetExecutor instead of running inside onReceive.
            if (ListWidgetProvider.hasWidgets(context2)) {
                WidgetExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        CalendarFactory.this.context = context2;
                        // A receiver instance with no loader is not tied to one widget, so its
                        // later notifications go to every widget of the provider.
                        if (CalendarFactory.this.dataLoader == null) {
                            CalendarFactory.this.widgetId = -1;
                        }
                        CalendarFactory.this.refreshSettings(context2);
                        String action = intent.getAction();
                        // Completion of sticker processing only schedules an alarm. When the
                        // ACTION_STICKER_UPDATE broadcast from that alarm arrives here, the
                        // sticker cache is cleared and the list is reloaded.
                        if ("samsung.stickercenter.intent.PROCESS_COMPLETE".equals(action)) {
                            CalendarFactory.this.registerStickerUpdate(context2);
                            return;
                        }
                        if ("com.samsung.android.calendar.ACTION_STICKER_UPDATE".equals(action)) {
                            StickerCache.clear(context2);
                        }
                        CalendarFactory.this.reload();
                    }
                });
            }
        }

        final void registerStickerUpdate(Context context) {
            PendingIntent updateIntent = WidgetIntentLauncher.createBroadcast(context, "com.samsung.android.calendar.ACTION_STICKER_UPDATE");
            // The alarm fires at CalendarHelper.getNextUpdateTime() and sends
            // ACTION_STICKER_UPDATE as a broadcast.
            CalendarHelper.scheduleAlarm(context, CalendarHelper.getNextUpdateTime(), updateIntent);
        }

        final void refreshSettings(Context context) {
            // Reads the current time zone, passing no change callback.
            String timezone = TimeFormatter.getTimeZone(context, (Runnable) null);
            if (calendarSettings != null) {
                calendarSettings.setTimeZone(timezone);
            } else {
                calendarSettings = new CalendarProviderHelper(timezone);
            }
            // Resetting to now keeps "today", the fallback in resolveDayPosition, current for the
            // time of this refresh.
            calendarSettings.setToNow();
        }

        public void reload() {
            // Any earlier load is cancelled first, so at most one loader per factory reports back.
            cancelLoad();
            if (!PermissionUtils.hasPermissions(this.context, CalendarPermissionGroup.PERMISSIONS)) {
                // Without calendar permissions the widget is still told to redraw, using whatever
                // snapshot it already holds.
                notifyWidgetChanged();
                return;
            }
            if (ListWidgetService.eventData == null) {
                // The first ListWidgetData exists only to supply the event and task queries; the
                // loaded result later replaces it in onLoadFinished.
                ListWidgetService.eventData = new ListWidgetData(this.context);
            }
            // Events sort by start day, then end day descending, all-day before timed, start
            // minute and title. Tasks with a due date come before those without, ordered by due
            // date and then by importance, highest first.
            this.dataLoader = new WidgetDataLoader(this.context, this.loadListener, ListWidgetService.eventData.getEventQuery(this.context), ListWidgetService.eventData.getTaskQuery(this.context), "startDay,endDay DESC,allDay DESC,startMinute,title", "due_date IS NULL, due_date ASC, importance DESC", new ListWidgetData(this.context));
            this.dataLoader.execute(new Void[0]);
        }

        public void cancelLoad() {
            if (this.dataLoader != null) {
                // The loader is cancelled with interruption allowed and the reference is cleared,
                // so cancelLoad can be called again without effect.
                this.dataLoader.cancel(true);
                this.dataLoader = null;
            }
        }

        private void notifyWidgetChanged() {
            AppWidgetManager manager = AppWidgetManager.getInstance(this.context);
            // With -1, every widget id of the provider has its events_list refreshed; otherwise
            // only this factory's widget is refreshed.
            if (this.widgetId == -1) {
                manager.notifyAppWidgetViewDataChanged(manager.getAppWidgetIds(ListWidgetProvider.getComponentName(this.context)), R.id.events_list);
            } else {
                manager.notifyAppWidgetViewDataChanged(this.widgetId, R.id.events_list);
            }
        }
    }

    /**
     * Shared by all factories and null until the first reload creates it. The loader listener
     * replaces it with each finished load.
     */
    private static WidgetData eventData;
    private static WidgetStyle widgetStyle;

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // Each binding gets its own factory built on the application context.
        return new CalendarFactory(getApplicationContext(), intent);
    }

    public static float getDimAlpha(boolean isAlphaDimed) {
        // Dimmed items use 40 percent opacity, and all others are fully opaque.
        return isAlphaDimed ? 0.4f : 1.0f;
    }

    protected static void loadStyle(Context context) {
        // Both preferences default to 0 when unset, and together they resolve the theme that
        // WidgetStyle is built from.
        int transparency = AppConfig.getIntPreference(context, "preferences_list_widget_transparent", 0);
        int theme = AppConfig.getIntPreference(context, "preferences_list_widget_theme", 0);
        widgetStyle = new WidgetStyle(context, CalendarHelper.resolveTheme(context, theme, transparency));
    }

    // Moves the date controller to the day of the nearest day label above the position, or to today if there is none
    public static int resolveDayPosition(WidgetData eventData, CalendarProviderHelper dateController, int position) {
        boolean positionNotFound = true;
        // Example: with items [label for day 100, event, event] and position 2, the walk skips
        // index 1, finds the label at index 0, sets day 100 and returns 100. At position 0 the
        // loop never runs, so the date is reset to now. Either way, the passed-in controller is
        // left moved.
        int i = position - 1;
        while (i >= 0) {
            WidgetData.ListItem item = eventData.items.get(i);
            if (item.type != 0) {
                i--;
            } else {
                dateController.setJulianDay(eventData.dayLabels.get(item.index).julianDay);
                positionNotFound = false;
                break;
            }
        }
        if (positionNotFound) {
            dateController.setToNow();
        }
        return dateController.getJulianDay();
    }
}
