/*
 * Feeds the rows of an edge-panel list through RemoteViewsService. Each factory loads the event
 * instances and tasks for the next day on a background task into a static CocktailModel that all
 * factories share. It then tells every panel that its data changed, so the host calls getCount and
 * getViewAt again. Each model entry becomes a label row, a task row or an event row, and its
 * background and divider style are chosen by looking at the entry that follows it. Until the model
 * is set, getCount reports one row, which renders either the permission prompt or the loading
 * view.
 */
package com.android.calendar.widget.edge;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.AsyncTask;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.android.calendar.Feature;
import com.android.calendar.common.task.BaseAsyncTask;
import qs.Logger;
import com.android.calendar.core.time.CalendarProviderHelper;
import com.android.calendar.base.color.ColorUtils;
import com.android.calendar.CalendarEvent;
import com.android.calendar.AppSettings;
import com.android.calendar.AppConfig;
import com.android.calendar.common.permission.PermissionConstants.Groups.CalendarPermissionGroup;
import com.android.calendar.common.permission.PermissionConstants.Groups.LaunchPermissionGroup;
import com.android.calendar.common.permission.PermissionUtils;
import com.android.calendar.common.utils.TimeFormatter;
import com.android.calendar.task.Task;
import com.android.calendar.widget.common.CalendarHelper;
import com.android.calendar.widget.common.PaintFlagUtils;
import com.android.calendar.widget.edge.CocktailModel.ModelEntry;
import com.samsung.android.calendar.R;
import com.samsung.android.calendar.TaskAttributes;
import com.samsung.android.sdk.look.cocktailbar.SlookCocktailManager;

/**
 * Class type extends RemoteViewsService
 * View class for provider of cocktail panel
 */
public class EdgeService extends RemoteViewsService {
    /**
     * Ids of the cocktail panels of this provider.
     */
    private static int[] cocktailIds;
    protected static int sPendingCount = 0;
    /**
     * Begin time of the event that is shown expanded.
     */
    protected static long sLastBeginTime = 0;

    /**
     * Each call builds a new factory on the application context, but every factory reads and
     * replaces the same static sModel.
     */
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new CalendarFactory(getApplicationContext());
    }

    /**
     * Nested Class for Cocktail Factory
     */
    public static class CalendarFactory extends BroadcastReceiver implements
            RemoteViewsFactory {

        /**
         * Saved database information
         */
        private static CocktailModel sModel;
        /**
         * Running query task
         */
        private AsyncTask<Void, Void, Void> queryTask = null;
        /**
         * Context for instance of callers package.
         */
        private Context context;
        /**
         * Resources
         */
        private Resources resources;
        /**
         * Last built view, also returned as the loading view
         */
        private RemoteViews loadingViews;

        /** Constructor */
        public CalendarFactory() {

        }

        /**
         * Caches the panel ids and prepares the event_loading view, which is returned as the
         * loading view until a real row has been built. It also sets the global feature flag
         * before any row is drawn.
         */
        protected CalendarFactory(Context context) {
            super();
            this.context = context;
            AppSettings.featureFlag = Feature.getFeatureFlag(context);
            resources = context.getResources();
            cocktailIds = SlookCocktailManager.getInstance(context).getCocktailIds(
                    EdgeProvider.getComponentName(context));
            loadingViews = new RemoteViews(this.context.getPackageName(), R.layout.event_loading);
        }

        /**
         * Only starts the query; rows are ready once the task's onPostExecute has notified the
         * panels.
         */
        @Override
        public void onCreate() {
            reload();
        }

        /**
         * Left empty because refreshing is driven by reload; notifyCocktailsChanged makes the host
         * re-read getCount and getViewAt, which use whatever sModel holds at that moment.
         */
        @Override
        public void onDataSetChanged() {

        }

        /**
         * cancelQuery also nulls the static model, so every other factory of this service sees no
         * data until its next reload.
         */
        @Override
        public void onDestroy() {
            cancelQuery();
        }

        /**
         * loadingViews is replaced by each row that createItemView builds, so while loading, the
         * host shows the most recently built row.
         */
        @Override
        public RemoteViews getLoadingView() {
            return loadingViews;
        }

        /**
         * sModel can be set to null by another factory or by a reload between getCount and this
         * call; the resulting exceptions fall back to the loading view instead of failing the
         * whole list.
         */
        @Override
        public RemoteViews getViewAt(int position) {
            RemoteViews rv;
            try {
                rv = createItemView(position);
            } catch (NullPointerException | IndexOutOfBoundsException e) {
                Logger.warn("EdgeService", "Fail to make view", e);
                rv = getLoadingView();
            }
            return rv;
        }

        private RemoteViews createItemView(int position) {
            RemoteViews rv;
            // Positions outside the range reported by getCount yield no view.
            if (position < 0 || position >= getCount()) {
                rv = null;
            } else if (!PermissionUtils.isGranted(context, CalendarPermissionGroup.PERMISSIONS)) {
                PackageManager pm = context.getPackageManager();
                // Without a package manager, the permission label cannot be looked up, so the
                // loading view is shown instead.
                if (pm == null) {
                    rv = getLoadingView();
                } else {
                    rv = new RemoteViews(context.getPackageName(), R.layout.no_permission);
                    setTextOrHide(rv, R.id.edge_no_permission, View.VISIBLE,
                            resources.getString(R.string.tap_allow_to_get_permission,
                                    resources.getString(R.string.app_label)));
                    // Shows the label of the permission group that owns the first launch
                    // permission; if that name cannot be resolved, the warning is logged and the
                    // name view is left unset.
                    try {
                        PermissionInfo permissionInfo =
                                pm.getPermissionInfo(PermissionUtils
                                        .getPermissionNames(context, LaunchPermissionGroup.PERMISSIONS)[0],
                                        PackageManager.GET_META_DATA);
                        PermissionGroupInfo permissionGroupInfo =
                                pm.getPermissionGroupInfo(permissionInfo.group,
                                        PackageManager.GET_META_DATA);
                        setTextOrHide(rv, R.id.permission_name, View.VISIBLE, resources.getString(permissionGroupInfo.labelRes));
                    } catch (PackageManager.NameNotFoundException e) {
                        Logger.warn("EdgeService", "Fail to get permission info", e);
                    }
                    // This fill-in intent is merged into the panel's click template; its extras
                    // ask for the permission pop-up without opening the calendar.
                    Intent requestCalendarPermission = new Intent();
                    requestCalendarPermission.setAction("com.samsung.android.calendar.ACTION_TOUCH");
                    requestCalendarPermission.putExtra("com.samsung.calendar.launchCalendar", false);
                    requestCalendarPermission.putExtra("com.samsung.calendar.launch_permission_pop_up", true);
                    requestCalendarPermission.putExtra("isActivity", true);
                    rv.setOnClickFillInIntent(R.id.allow_button, requestCalendarPermission);
                    // Kept as the loading view so that the prompt stays visible while a reload is
                    // running.
                    loadingViews = rv;
                }
            } else if (sModel.events.isEmpty() && sModel.tasks.isEmpty() || sModel.entries == null
                    || sModel.entries.isEmpty()) {
                // Because && binds tighter than ||, this branch is taken when there are neither
                // events nor tasks, or when the entry list is null or empty. getCount reports 0 in
                // the same cases.
                rv = null;
            }
            else {
                // entry.type 2 is a label row and 1 is a task; any other type is an event.
                // entry.index points into typeLabels, tasks or events accordingly.
                ModelEntry entry = sModel.entries.get(position);
                if (entry.type == 2) {
                    rv = new RemoteViews(context.getPackageName(), R.layout.edge_event_type_label);
                    setTextOrHide(rv, R.id.edge_event_type_label, View.VISIBLE,
                            sModel.typeLabels.get(entry.index).label);
                    loadingViews = rv;
                } else {
                    if (entry.type == 1) {

                        rv = new RemoteViews(context.getPackageName(), R.layout.edge_task_item);
                        final Task task = sModel.tasks.get(entry.index);
                        // A task row gets the middle background (style 2) when the next row is
                        // also a task, and the bottom background (style 3) otherwise.
                        setAllDayBackground(rv, R.id.edge_task_body, getDividerStyleForTask(position));

                        // The shown state comes from the task and from
                        // EdgeProvider.completedTaskIds; those ids are cleared after each finished
                        // query.
                        boolean isTaskCompleted = CalendarHelper.isTaskCompleted(task, EdgeProvider.completedTaskIds);
                        rv.setImageViewResource(R.id.complete_checkbox, isTaskCompleted?
                                R.drawable.calendar_popup_btn_check_on : R.drawable.calendar_popup_btn_check_off);

                        setTextOrHide(rv, R.id.edge_event_title, View.VISIBLE,
                                TextUtils.isEmpty(task.title) ? resources.getString(R.string.my_task) :
                                        task.title);

                        // The paint flags from PaintFlagUtils depend only on completion, so they
                        // are reapplied every time the row is rebuilt.
                        rv.setInt(R.id.edge_event_title, "setPaintFlags",
                                PaintFlagUtils.getPaintFlags(isTaskCompleted));

                        rv.setTextColor(R.id.edge_event_title, ContextCompat.getColor(context,
                                R.color.edge_item_title_text_color));

                        //Tint the checkbox with the task color
                        rv.setInt(R.id.complete_checkbox, "setColorFilter", task.color);

                        //To launch view task on body click
                        Intent launchIntent = new Intent();
                        launchIntent.setAction("com.samsung.android.calendar.ACTION_TOUCH");
                        launchIntent.putExtra("com.android.calendar.EXTRA_TASK_ID", task.id);
                        launchIntent.putExtra("isTask", true);
                        launchIntent.putExtra("isActivity", true);
                        rv.setOnClickFillInIntent(R.id.edge_task_body, launchIntent);

                        //To complete task on checkbox click
                        Intent checkBoxIntent = new Intent();
                        checkBoxIntent.setAction("com.samsung.android.calendar.ACTION_TOUCH");
                        checkBoxIntent.putExtra("com.android.calendar.EXTRA_TASK_ID", task.id);
                        checkBoxIntent.putExtra("com.samsung.calendar.EXTRA_IS_CHECKBOX", true);
                        checkBoxIntent.putExtra("isTask", true);
                        // Unlike the body intent, the checkbox intent marks isActivity false and
                        // flags itself as coming from the checkbox.
                        checkBoxIntent.putExtra("isActivity", false);
                        // The extra carries the opposite of the shown completion state, so each
                        // tap toggles completion.
                        checkBoxIntent.putExtra("com.samsung.calendar.EXTRA_IS_COMPLETE", !(isTaskCompleted));
                        rv.setOnClickFillInIntent(R.id.complete_checkbox, checkBoxIntent);

                    } else {
                        final CalendarEvent event = sModel.events.get(entry.index);
                        // All-day events use their own layout and a single-line location; timed
                        // events also get a start and end time line.
                        if (event.allDay) {
                            rv = new RemoteViews(context.getPackageName(), R.layout.edge_event_item_allday);
                            setAllDayBackground(rv, R.id.edge_event_body, getDividerStyleForAllDay(position));
                            setLocationText(rv, event.location, 1);
                        } else {
                            rv = new RemoteViews(context.getPackageName(), R.layout.edge_event_item);
                            setEventTimeText(rv, event);
                            // Only a timed event whose begin equals sLastBeginTime is drawn
                            // expanded. Because isSameEvent rejects 0, no event expands while
                            // sLastBeginTime is 0.
                            if (isSameEvent(sLastBeginTime, event.begin)) {
                                applyEventBodyStyle(rv, event, position);
                            } else {
                                applyCompactEventLayout(rv, event);
                            }
                        }
                        // The colour strip uses the event colour passed through
                        // ColorUtils.adjustColor with 0.7.
                        rv.setInt(R.id.edge_event_color, "setBackgroundColor",
                                ColorUtils.adjustColor(event.color, 0.7f));
                        setTextOrHide(rv, R.id.edge_event_title, View.VISIBLE,
                                TextUtils.isEmpty(event.title) ?
                                        resources.getString(R.string.my_event_title_label) :
                                        event.title.toString());
                        // Runs after the title is set; crossed-out events get dimmed,
                        // struck-through text on all four text views.
                        applyEventColors(rv, event);

                        //To launch view event on body click
                        Intent intent = createTouchIntent(event);
                        rv.setOnClickFillInIntent(R.id.edge_event_body, intent);
                    }
                    // RemoteViews actions are applied in order, so this runs after any
                    // setBottomSpaceVisible call and decides the final state of the last-row
                    // spacer: visible only on the final entry.
                    setViewVisibility(rv, R.id.edge_last_event_bottom_space,
                            (isLastItem(position) ? View.VISIBLE : View.GONE));
                    loadingViews = rv;
                }
            }
            return rv;
        }

        /**
         * Example: for entries task, task, event, position 0 returns 2 and position 1 returns 3.
         */
        private int getDividerStyleForTask(int position) {
            return (hasNextItem(position) &&
                    getNextEntry(position).type == 1)
                    ? 2 : 3;
        }

        /**
         * Returns 2 when the next row is a task or an all-day event. Example: an all-day event
         * followed by a label or a timed event returns 3, and so does the last entry.
         */
        private int getDividerStyleForAllDay(int position) {
            if (hasNextItem(position)) {
                ModelEntry nextEntry = getNextEntry(position);
                if (nextEntry.type == 1) {
                    return 2;
                } else if (nextEntry.type == 0) {
                    final CalendarEvent nextEvent = sModel.events.get(nextEntry.index);
                    if (nextEvent.allDay) {
                        return 2;
                    }
                }
            }
            return 3;
        }

        /**
         * Returns 2 only when the next entry is an event that begins at sLastBeginTime; in every
         * other case the row closes with the bottom background.
         */
        private int getDividerStyleForEvent(int position) {
            if (hasNextItem(position)) {
                ModelEntry nextEntry = getNextEntry(position);
                if (nextEntry.type == 0) {
                    final CalendarEvent nextEvent = sModel.events.get(nextEntry.index);
                    if (isSameEvent(sLastBeginTime, nextEvent.begin)) {
                        return 2;
                    }
                }
            }
            return 3;
        }

        /**
         * Style 1 gives the top background and style 2 the middle background with a divider. Style
         * 3 and any other value give the bottom background with the bottom spacer.
         */
        private void setAllDayBackground(RemoteViews rv, int viewId, int alldayStyle) {
            switch (alldayStyle) {
                case 1: {
                    rv.setInt(viewId, "setBackgroundResource", R.drawable.edge_all_day_event_top_bg);
                    setBottomSpaceVisible(rv, false);
                    break;
                }
                case 2: {
                    rv.setInt(viewId, "setBackgroundResource", R.drawable.edge_all_day_event_mid_bg);
                    setBottomSpaceVisible(rv, true);
                    break;
                }
                case 3:
                default: {
                    rv.setInt(viewId, "setBackgroundResource", R.drawable.edge_all_day_event_bottom_bg);
                    setBottomSpaceVisible(rv, false);
                    break;
                }
            }
        }

        /**
         * Crossed-out events keep their colours at 0.4 alpha and add strike-through. setPaintFlags
         * replaces every flag, so ANTI_ALIAS_FLAG is set in both branches.
         */
        private void applyEventColors(RemoteViews rv, CalendarEvent event) {
            int timeTextColor;
            int titleTextColor;
            int flags;
            if (event.isCrossedOut()) {
                timeTextColor = ColorUtils.applyAlpha(ContextCompat.getColor(context, R.color.edge_item_time_text_color), 0.4f);
                titleTextColor = ColorUtils.applyAlpha(ContextCompat.getColor(context, R.color.edge_item_title_text_color), 0.4f);
                flags = Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG;
            } else {
                timeTextColor = ContextCompat.getColor(context, R.color.edge_item_time_text_color);
                titleTextColor = ContextCompat.getColor(context, R.color.edge_item_title_text_color);
                flags = Paint.ANTI_ALIAS_FLAG;
            }
            rv.setTextColor(R.id.edge_event_title, titleTextColor);
            rv.setTextColor(R.id.edge_event_time, timeTextColor);
            rv.setTextColor(R.id.edge_event_location, timeTextColor);
            rv.setTextColor(R.id.edge_event_description, timeTextColor);

            rv.setInt(R.id.edge_event_title, "setPaintFlags", flags);
            rv.setInt(R.id.edge_event_time, "setPaintFlags", flags);
            rv.setInt(R.id.edge_event_location, "setPaintFlags", flags);
            rv.setInt(R.id.edge_event_description, "setPaintFlags", flags);
        }

        /**
         * A time is printed only for an end that falls on today's Julian day. Example: an event
         * from yesterday 22:00 to today 10:00 shows " - " followed by only the 10:00 end time.
         */
        private void setEventTimeText(RemoteViews rv, CalendarEvent event) {
            long beginTimeInMilli = event.begin;
            long endTimeInMilli = event.end;
            int currentJulianDay = CalendarHelper.getProviderHelper(context).getJulianDay();
            StringBuilder sb = new StringBuilder();
            if (event.startDay == currentJulianDay) {
                sb.append(TimeFormatter.formatDateRange(context, beginTimeInMilli, beginTimeInMilli,
                        2817));
            }
            // The separator is always added, so an event that starts and ends on other days shows
            // only " - ".
            sb.append(" - ");
            if (event.endDay == currentJulianDay) {
                sb.append(TimeFormatter.formatDateRange(context, endTimeInMilli, endTimeInMilli,
                        2817));
            }
            setTextOrHide(rv, R.id.edge_event_time,
                    View.VISIBLE, sb.toString());
        }

        @Override
        public int getViewTypeCount() {
            return 6;
        }

        @Override
        public int getCount() {
            // Example: a null model gives 1, so the permission prompt or the loading row appears;
            // an empty model gives 0; a model with five entries gives 5. A NullPointerException
            // keeps the default of 1.
            int count = 1;
            try {
                count = (sModel == null || sModel.entries == null) ? 1 :
                        (((sModel.events == null || sModel.events.isEmpty()) && (sModel.tasks == null || sModel.tasks.isEmpty())) ||
                                (sModel.entries == null || sModel.entries.isEmpty()) ? 0 : sModel.entries.size());
            } catch (NullPointerException e) {
                Logger.error("EdgeService", " sModel = " + sModel);
            }
            return count;
        }

        @Override
        public long getItemId(int position) {
            // Label rows use their label index as their id, while event and task rows use their
            // own ids; positions beyond the entries give 0.
            long rowId = 0;
            if (sModel != null && sModel.entries != null && !sModel.entries.isEmpty() &&
                    sModel.entries.size() > position) {
                ModelEntry entry = sModel.entries.get(position);

                rowId = entry.type == 2 ?
                        (sModel.typeLabels == null ? 0 : entry.index) :
                        (entry.type == 0 ?
                                (sModel.events == null ? 0 : sModel.events.get(entry.index).id) :
                                (sModel.tasks == null ? 0 : sModel.tasks.get(entry.index).id));
            }

            return rowId;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Loading reads both cursors; the caller keeps ownership of them and closes them
         * afterwards.
         */
        protected static CocktailModel buildModel(Context context, Cursor eventCursor, Cursor taskCursor) {
            CocktailModel model = new CocktailModel(context);
            model.load(context, eventCursor, taskCursor);
            return model;
        }

        /**
         * Sets the view's visibility and, when it is visible, its text.
         */
        private static void setTextOrHide(RemoteViews rv, int viewId, int viewVisibility, String text) {
            // When hidden, the text is left unchanged; only the visibility is set.
            setViewVisibility(rv, viewId, viewVisibility);
            if (viewVisibility == View.VISIBLE)
                rv.setTextViewText(viewId, text);
        }

        private static void setViewVisibility(RemoteViews rv, int viewId, int viewVisibility) {
            rv.setViewVisibility(viewId, viewVisibility);
        }

        private void setMaxLines(RemoteViews rv, int viewId, int maxLines) {
            rv.setInt(viewId, "setMaxLines", maxLines);
        }

        /**
         * Broadcasts are ignored unless the panel for this provider is enabled. A keyguard update
         * is forwarded, and any other action reloads the data.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SlookCocktailManager.getInstance(context).isEnabledCocktail(
                    EdgeProvider.getComponentName(context))) {
                String action = intent.getAction();
                Logger.info("EdgeService", "Calendar Factory onReceive action = "
                        + action);
                if ("com.samsung.keyguard.KEYGUARD_STATE_UPDATE".equals(action)) {
                    sendKeyguardStateUpdate(context);
                } else {
                    // A factory made with the no-argument constructor has no context, so it takes
                    // the one from the broadcast before reloading; with a null context, reload
                    // only clears the model.
                    this.context = context;
                    reload();
                }
            }
        }

        private void sendKeyguardStateUpdate(Context context) {
            // The update is rebroadcast to the calendar package only when the device has a secure
            // lock and content hiding is on, which it is by default.
            if (isDeviceSecure(context) && isHideContent(context)) {
                Intent intent = new Intent("com.samsung.android.calendar.KEYGUARD_STATE_UPDATE");
                intent.setPackage("com.samsung.android.calendar");
                context.sendBroadcast(intent);
            }
        }


        /**
         * Reload current calendar event for the edge widget.
         */
        public void reload() {
            // Both branches that skip the query clear the model and notify, so panels fall back to
            // the single prompt or loading row.
            if (context == null) {
                sModel = null;
                notifyCocktailsChanged();
            } else {
                boolean isGrantedCalendarPermission = PermissionUtils.isGranted(context,
                        CalendarPermissionGroup.PERMISSIONS);
                if (!isGrantedCalendarPermission) {
                    Logger.info("EdgeService", "isGrantedCalendarPermission = "
                            + isGrantedCalendarPermission);
                    sModel = null;
                    notifyCocktailsChanged();
                } else {
                    // The previous task is cancelled first so that only one query writes sModel.
                    // cancelQuery also nulls the model, so getCount reports 1 until the new task
                    // finishes.
                    cancelQuery();
                    queryTask = new EventQueryTask();
                    if (queryTask != null) {
                        queryTask.execute();
                    }
                }
            }
        }

        /**
         * Cancels the running query and drops the loaded model.
         */
        public void cancelQuery() {
            // The task's onCancelled does nothing, so a cancelled task never notifies the panels.
            if (queryTask != null) {
                queryTask.cancel(true);
                queryTask = null;
            }
            sModel = null;
        }

        /**
         * Like isLastItem and getNextEntry, this assumes sModel and its entries are non-null, and
         * getViewAt catches the exception if they are not.
         */
        private boolean hasNextItem(int position) {
            return (position + 1 < sModel.entries.size());
        }


        private ModelEntry getNextEntry(int position) {
            return sModel.entries.get(position + 1);
        }

        /**
         * Example: with eventBeginTime 0, this returns false for any time; with 1000 and 1000, it
         * returns true.
         */
        private boolean isSameEvent(long eventBeginTime, long time) {
            return (eventBeginTime != 0) && (eventBeginTime == time);
        }

        /**
         * Expanded rows allow up to three lines each for the title, location and description.
         */
        private void applyEventBodyStyle(RemoteViews rv, CalendarEvent event, int position) {
            setAllDayBackground(rv, R.id.edge_event_body, getDividerStyleForEvent(position));
            setMaxLines(rv, R.id.edge_event_title, 3);
            setLocationText(rv, event.location, 3);

            setDescriptionText(rv, event.description, 3);

        }

        /**
         * TextUtils.isEmpty treats null as empty, so a missing location hides the view instead of
         * setting text.
         */
        private void setLocationText(RemoteViews rv, CharSequence location, int maxLines) {
            if (!TextUtils.isEmpty(location)) {
                setTextOrHide(rv, R.id.edge_event_location, View.VISIBLE,
                        location.toString());
                setMaxLines(rv, R.id.edge_event_location, maxLines);
            } else {
                setViewVisibility(rv, R.id.edge_event_location, View.GONE);
            }
        }

        private void setDescriptionText(RemoteViews rv, CharSequence description, int maxLines) {
            if (!TextUtils.isEmpty(description)) {
                setTextOrHide(rv, R.id.edge_event_description,
                        View.VISIBLE, description.toString());
                setMaxLines(rv, R.id.edge_event_description, maxLines);
            } else {
                setViewVisibility(rv, R.id.edge_event_description, View.GONE);
            }
        }

        /**
         * Compact rows show a one-line title and location, no description, and the bottom spacer
         * without a divider.
         */
        private void applyCompactEventLayout(RemoteViews rv, CalendarEvent event) {
            setMaxLines(rv, R.id.edge_event_title, 1);

            setLocationText(rv, event.location, 1);

            setViewVisibility(rv, R.id.edge_event_description, View.GONE);
            setBottomSpaceVisible(rv, false);
        }

        /**
         * true hides both spacers and shows the divider between joined rows. false shows the
         * regular spacer, hides the divider and leaves the last-row spacer as it was.
         */
        private void setBottomSpaceVisible(RemoteViews rv, boolean visible) {
            if (visible) {
                setViewVisibility(rv, R.id.edge_event_bottom_space, View.GONE);
                setViewVisibility(rv, R.id.edge_last_event_bottom_space, View.GONE);
                rv.setViewVisibility(R.id.edge_event_divider, View.VISIBLE);
            } else {
                setViewVisibility(rv, R.id.edge_event_bottom_space, View.VISIBLE);
                rv.setViewVisibility(R.id.edge_event_divider, View.GONE);
            }
        }

        private boolean isLastItem(int position) {
            return position + 1 == sModel.entries.size();
        }

        /**
         * Tells every cocktail panel that its list data has changed.
         */
        private void notifyCocktailsChanged() {
            // The ids are fetched again on each notification so that panels added or removed since
            // the constructor ran are covered.
            cocktailIds = SlookCocktailManager.getInstance(context).getCocktailIds(
                    EdgeProvider.getComponentName(context));
            if (cocktailIds == null) {
                Logger.info("EdgeService",
                        "mCocktailIds is null in EdgeService Do not Update Cocktail");
            } else {
                Logger.info("EdgeService",
                        "mCocktailIds are not null  IN EdgeService, update cocktail");
                for (int id : cocktailIds) {
                    SlookCocktailManager.getInstance(context)
                            .notifyCocktailViewDataChanged(id, R.id.edge_events_list);
                }
            }
        }

        /**
         * Runs the queries off the main thread, sets sModel, and on completion notifies every
         * panel.
         */
        private class EventQueryTask extends BaseAsyncTask<Void, Void, Void> {
            private EventQueryTask() {
                super("EventQueryAsyncTask");
            }

            @Override
            protected Void runInBackground(Void... args) {
                // Event instances are queried from the current time, sorted by day, then all-day
                // first, then start minute and title.
                CalendarProviderHelper cph = CalendarHelper.getProviderHelper(context);
                cph.setToNow();
                long startTime = cph.toMillis();
                final Cursor eventCursor = context.getContentResolver().query(
                        CalendarHelper.buildInstancesUri(cph, 1), CalendarEvent.PROJECTION,
                        AppConfig.getEventSelection(context), AppConfig.getEventSelectionArgs(context), "startDay,allDay DESC,startMinute,title");
                // The day is added only after the event query, so the task window runs from now to
                // the same time tomorrow. `due_date IS NULL` evaluates to 1 for undated tasks, so
                // those sort after dated ones; dated tasks then go by due date, then by descending
                // importance.
                cph.addDays(1);
                long endTime = cph.toMillis();
                Cursor taskCursor = context.getContentResolver().query(TaskAttributes.Tasks.CONTENT_URI,
                        Task.PROJECTION, AppConfig.getTaskSelection(startTime, endTime),
                        AppConfig.getTaskSelectionArgs(startTime, endTime), "due_date IS NULL, due_date ASC, importance DESC");

                // The cursors are closed right after this, so load must finish reading them here;
                // sModel is written from the background thread.
                sModel = buildModel(context, eventCursor, taskCursor);

                if (eventCursor != null) {
                    eventCursor.close();
                }
                if (taskCursor != null) {
                    taskCursor.close();
                }
                return null;
            }

            @Override
            protected void onCancelled() {

            }

            @Override
            protected void onPostExecute(Void result) {
                // Runs on the main thread after the query; completed ids are cleared before the
                // panels re-read the fresh model.
                EdgeProvider.clearCompletedTasks();
                notifyCocktailsChanged();
            }

        }
    }

    /**
     * These extras identify the event instance and its account for the touch handler;
     * launchCalendar is false, as in the permission intent.
     */
    private static Intent createTouchIntent(CalendarEvent event) {
        Intent launchEventIntent = new Intent();
        launchEventIntent.setAction("com.samsung.android.calendar.ACTION_TOUCH");
        launchEventIntent.putExtra("com.android.calendar.EXTRA_EVENT_ID", event.id);
        launchEventIntent.putExtra("event_title", event.title);
        launchEventIntent.putExtra("beginTime", event.begin);
        launchEventIntent.putExtra("endTime", event.end);
        launchEventIntent.putExtra("event_account_type", event.accountType);
        launchEventIntent.putExtra("kind_of_item", event.kindOfItem);
        launchEventIntent.putExtra("source_id", event.sourceId);
        launchEventIntent.putExtra("calendar_id", event.calendarId);
        launchEventIntent.putExtra("com.samsung.calendar.launchCalendar", false);
        launchEventIntent.putExtra("com.samsung.calendar.launchOpenCalendarEvent", event.launchOpenCalendarEvent);
        launchEventIntent.putExtra("isTask", false);
        launchEventIntent.putExtra("isActivity", true);
        return launchEventIntent;
    }

    /**
     * A null context counts as secure, while a missing KeyguardManager counts as not secure.
     */
    private static boolean isDeviceSecure(Context context) {
        boolean secureValue = true;
        if (context != null) {
            KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            secureValue = km != null && km.isDeviceSecure();
        }
        return secureValue;
    }

    private static boolean isHideContent(Context context) {
        // When the preference has never been set, content counts as hidden.
        final String notificationOnKeyguard = "preferences_hide_content";
        return AppConfig.getBoolean(context, notificationOnKeyguard, true);
    }
}
