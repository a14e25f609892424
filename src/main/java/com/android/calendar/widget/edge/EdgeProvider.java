/*
 * Drives the edge calendar panel: it builds the panel and help views, routes taps on list items,
 * and refreshes after system broadcasts. onUpdate and most broadcasts end in updateCalendarPanel,
 * which renders a mini calendar bitmap for the help view, builds the main RemoteViews whose list
 * rows come from EdgeService, and pushes both to every panel id. onReceive reloads the panel ids
 * on every broadcast and ignores it unless the provider is enabled with at least one panel. Task
 * checkbox taps record the id in the shared completedTaskIds list and schedule a delayed refresh,
 * while a visibility change can first launch the end-of-service screen.
 */
package com.android.calendar.widget.edge;

import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.RemoteViews;

import com.android.calendar.AppConfig;
import com.android.calendar.AppSettings;
import com.android.calendar.CalendarEvent;
import com.android.calendar.common.permission.PermissionUtils;
import com.android.calendar.common.permission.activity.LaunchPermissionActivity;
import com.android.calendar.common.permission.model.Groups;
import com.android.calendar.common.utils.AnalyticsTracker;
import com.android.calendar.core.compat.sem.app.cocktail.bar.manager.SemCocktailHelper;
import com.android.calendar.core.format.DateFormatHelper;
import qs.Logger;
import com.android.calendar.core.time.CalendarProviderHelper;
import com.android.calendar.widget.common.CalendarHelper;
import com.android.calendar.widget.common.WidgetIntentLauncher;
import com.samsung.android.calendar.R;
import com.samsung.android.cocktailbar.SemCocktailBarManager;
import com.samsung.android.sdk.look.cocktailbar.SlookCocktailManager;
import com.samsung.android.sdk.look.cocktailbar.SlookCocktailProvider;

import java.util.ArrayList;

public class EdgeProvider extends SlookCocktailProvider {
    /**
     * Time of the last generic refresh broadcast, shared by all provider instances; refreshes
     * arriving within 600 ms of it are dropped.
     */
    private static long lastActionTime = 0;
    /**
     * Task ids ticked from the panel, in tap order with duplicates kept, until clearCompletedTasks
     * empties the list.
     */
    protected static ArrayList<Long> completedTaskIds = new ArrayList<>();
    /**
     * Analytics detail values for a checked and an unchecked task.
     */
    private static final String CHECKED_VALUE = "1";
    private static final String UNCHECKED_VALUE = "2";
    /**
     * Panel ids reloaded at the start of every onReceive; updateCalendarPanel does nothing while
     * this is null.
     */
    int[] cocktailIds;
    /**
     * Replaced by a new renderer each time a help bitmap is drawn; reset on share or locale
     * broadcasts when one exists.
     */
    private static EdgeCalendarRenderer edgeRenderer;

    @Override
    public void onUpdate(Context context, SlookCocktailManager manager, int[] cocktailIds) {
        // Rebuilds every panel without a list notification, which lets buildRemoteViews restore
        // the scroll position.
        super.onUpdate(context, manager, cocktailIds);
        updateCalendarPanel(context, false);
    }

    @Override
    public void onDisabled(Context context) {
        // Cancels the scheduled date refresh built by getRefreshIntent when the provider is
        // disabled.
        CalendarHelper.cancelRefresh(context, getRefreshIntent(context));
        super.onDisabled(context);
    }

    protected static ComponentName getComponentName(Context context) {
        return new ComponentName(context, EdgeProvider.class);
    }

    protected static PendingIntent getRefreshIntent(Context context) {
        // Same package, action and request code 0 each time, so this PendingIntent matches any
        // earlier one built here and can be used to cancel it.
        Intent intent = new Intent();
        intent.setPackage("com.samsung.android.calendar");
        intent.setAction("com.sec.android.intent.DATE_UPDATE");
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        SlookCocktailManager cocktailManager = SlookCocktailManager.getInstance(context);
        cocktailIds = cocktailManager.getCocktailIds(getComponentName(context));
        // Without an enabled provider and at least one id, the broadcast is ignored once the
        // superclass has seen it.
        if (cocktailManager.isEnabledCocktail(getComponentName(context)) && cocktailIds != null && cocktailIds.length > 0) {
            String action = intent.getAction();
            Logger.d("EdgeProvider", "onReceive action : " + action);
            if ("com.samsung.android.calendar.ACTION_TOUCH".equals(action)) {
                // Touch extras are checked in a fixed order: open the app, ask for permission, a
                // task row, and finally any other row treated as an event.
                if (intent.getBooleanExtra("com.samsung.calendar.launchCalendar", false)) {
                    WidgetIntentLauncher.launchCalendar(context);
                } else if (intent.getBooleanExtra("com.samsung.calendar.launch_permission_pop_up", false)) {
                    LaunchPermissionActivity.start(context, Groups.LaunchPermissionGroup.PERMISSION, 2);
                } else if (intent.getBooleanExtra("isTask", false)) {
                    long taskId = intent.getLongExtra("com.android.calendar.EXTRA_TASK_ID", 0);
                    // Tapping the task body opens it; tapping its checkbox records completion
                    // instead.
                    if (!intent.getBooleanExtra("com.samsung.calendar.EXTRA_IS_CHECKBOX", false)) {
                        WidgetIntentLauncher.launchTask(context, taskId, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, 1);
                        AnalyticsTracker.sendEvent("044", "1442");
                    } else {
                        // The id is recorded before the delayed refresh; nothing here removes it,
                        // only clearCompletedTasks does.
                        completedTaskIds.add(taskId);
                        final boolean isDone = intent.getBooleanExtra("com.samsung.calendar.EXTRA_IS_COMPLETE", false);
                        // The Handler uses the looper of the thread running onReceive. Completion
                        // is saved right away, before the refresh that runs 100 ms later with a
                        // list notification, and the checkbox broadcast follows at 300 ms.
                        Handler mHandler = new Handler();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                updateCalendarPanel(context, true);
                            }
                        }, 100);
                        AppConfig.setTaskComplete(context, isDone, taskId);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                WidgetIntentLauncher.sendBroadcastAction(context, "com.samsung.android.calendar.ACTION_EDGE_CHECKBOX_SELECTED");
                            }
                        }, 300);
                        AnalyticsTracker.sendEventWithDetail("044", "1443", isDone ? CHECKED_VALUE : UNCHECKED_VALUE);
                    }

                } else {
                    // Rebuilds the tapped event from the row's fill-in extras; missing longs
                    // default to 0 and missing strings to null.
                    CalendarEvent event = new CalendarEvent();
                    event.eventId = intent.getLongExtra("com.android.calendar.EXTRA_EVENT_ID", 0);
                    event.title = intent.getStringExtra("event_title");
                    event.beginTime = intent.getLongExtra("beginTime", 0);
                    event.endTime = intent.getLongExtra("endTime", 0);
                    event.accountType = intent.getStringExtra("event_account_type");
                    event.calendarId = intent.getLongExtra("calendar_id", 0);
                    event.openEventAction = intent.getStringExtra("com.samsung.calendar.launchOpenCalendarEvent");
                    event.kindOfItem = intent.getIntExtra("kind_of_item", 0);
                    event.sourceId = intent.getStringExtra("source_id");
                    // Kind 10 goes to openByKind when that kind is enabled; other supported kinds
                    // open through their stored action and title, and the rest launch the event
                    // screen in a fresh task.
                    if (AppSettings.isKindOfTaskEnabled && event.kindOfItem == 10) {
                        AppSettings.openByKind(context, event.sourceId, event.calendarId);
                    } else if (AppSettings.isSupportedKind(event.kindOfItem)) {
                        AppSettings.openEvent(context, event.openEventAction, event.title.toString(), event.eventId);
                    } else {
                        WidgetIntentLauncher.launchEvent(context, event, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, 1);
                    }
                    AnalyticsTracker.sendEvent("044", "1442");
                }
            } else if ("com.samsung.android.calendar.ACTION_HIDE_CONTENT".equals(action)) {
                // A tap on the hide-content placeholder only refreshes the list, after a delay.
                refreshEventsListDelayed(context);
            } else if ("com.samsung.android.calendar.KEYGUARD_STATE_UPDATE".equals(action)) {
                updateCalendarPanel(context, false);
            } else if (!"com.samsung.android.cocktail.action.COCKTAIL_VISIBILITY_CHANGED".equals(action)
                    || handleTouchVisibility(context, intent)) {
                // Reached for any other action, and for a visibility change only when
                // handleTouchVisibility returns true. Two broadcasts 300 ms apart give diff 300,
                // so the second returns early unless it is a locale change; diff 0 passes through.
                // lastActionTime is updated even for dropped broadcasts, so a stream arriving
                // every 500 ms keeps being dropped.
                long diff = System.currentTimeMillis() - lastActionTime;
                lastActionTime = System.currentTimeMillis();
                if (diff > 0 && diff < 600 && !Intent.ACTION_LOCALE_CHANGED.equals(action)) return;
                // Share and locale changes reset the cached renderer before the list factory and
                // the panel are told to redraw.
                if (edgeRenderer != null && ("com.sec.android.intent.CHANGE_SHARE".equals(action) || Intent.ACTION_LOCALE_CHANGED.equals(action))) {
                    edgeRenderer.reset();
                }
                sendPanelUpdateBroadcast(context);
                updateCalendarPanel(context, false);
            }
        }
    }

    /**
     * Waits 1 s, then notifies the list and refreshes the view for the first panel id only.
     */
    private void refreshEventsListDelayed(Context context) {
        SemCocktailBarManager barManager = SemCocktailHelper.getManager(context);
        new Handler().postDelayed(() -> notifyListChanged(this, barManager), 1000);
    }

    static void notifyListChanged(EdgeProvider edgeProvider, SemCocktailBarManager semCocktailBarManager) {
        SemCocktailHelper.notifyListChanged(semCocktailBarManager, edgeProvider.cocktailIds[0], R.id.edge_events_list);
        SemCocktailHelper.refreshView(semCocktailBarManager, edgeProvider.cocktailIds[0]);
    }

    private void sendPanelUpdateBroadcast(Context context) {
        // Explicit broadcast aimed at the list factory class inside EdgeService.
        Intent intent = new Intent(context, EdgeService.CalendarFactory.class);
        intent.setAction("com.sec.android.intent.UPDATE_EDGE_PANEL");
        context.sendBroadcast(intent);
    }

    public void updateCalendarPanel(Context context, boolean isNotifyListChange) {
        // Nothing is built until onReceive has loaded the panel ids.
        if (cocktailIds == null) return;
        Logger.d("EdgeProvider", "Update edge calendar panel");
        CalendarProviderHelper calendarHelper = CalendarHelper.getProviderHelper(context);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.edge_calendar_layout);
        remoteViews.setTextViewText(R.id.calendar_view_year_title, DateFormatHelper.formatYearTitle(context, calendarHelper.getYear()));
        remoteViews.setTextViewText(R.id.calendar_view_month_title, DateFormatHelper.formatMonthTitle(calendarHelper.getMonth(), 3, true));
        // The help bitmap is null when the configured width is zero; the help view then keeps its
        // layout image.
        Bitmap bitmap = createHelpBitmap(context);
        if (bitmap != null) {
            remoteViews.setImageViewBitmap(R.id.calendar_view, bitmap);
        }

        SlookCocktailManager cocktailManager = SlookCocktailManager.getInstance(context);
        // One CocktailInfo holding both the main and help views is shared by every panel id.
        SlookCocktailManager.CocktailInfo cocktailInfo = new SlookCocktailManager.CocktailInfo.Builder(
                buildRemoteViews(context, isNotifyListChange))
                .setDisplayPolicy(159)
                .setCategory(1)
                .setHelpView(remoteViews).build();
        for (int cocktailId : cocktailIds) {
            // With isNotifyListChange the list data is marked changed before each panel update.
            if (isNotifyListChange) {
                cocktailManager.notifyCocktailViewDataChanged(cocktailId, R.id.edge_events_list);
            }

            cocktailManager.updateCocktail(cocktailId, cocktailInfo);
        }
        // Recycled only after every panel update has been sent with the help view that references
        // it.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    private Bitmap createHelpBitmap(Context context) {
        Bitmap bitmap = null;
        int width = context.getResources().getDimensionPixelSize(R.dimen.edge_help_calendar_view_width);
        // Height is 70% of the width, so a 200 px width gives a 200 x 140 bitmap. A fresh renderer
        // is made each time and kept in the static field for later resets, after the helper is put
        // in display mode 1.
        int height = (int) (0.7f * width);
        if (width > 0 && height > 0) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            CalendarProviderHelper helper = CalendarHelper.getProviderHelper(context);
            helper.setDisplayMode(1);
            edgeRenderer = new EdgeCalendarRenderer(context, helper);
            edgeRenderer.draw(canvas);
        }
        return bitmap;
    }

    private RemoteViews buildRemoteViews(Context context, boolean isNotifyBoolean) {
        // The header body is hidden, keeping its space, when calendar permission is missing.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.edge_layout);
        views.setViewVisibility(R.id.edge_header_body, PermissionUtils.hasPermission(
                context, Groups.CalendarPermissionGroup.PERMISSION) ? View.VISIBLE : View.INVISIBLE);
        // The list rows come from EdgeService through the adapter intent.
        views.setRemoteAdapter(R.id.edge_events_list, createEventsAdapterIntent(context));
        views.setTextViewText(R.id.edge_date, getDateText(context));
        updateHandleVisibility(context, views);
        // Content is hidden only when the device is locked and the hide-content preference, on by
        // default, is set; tapping the placeholder sends the hide-content action as a broadcast.
        if (isDeviceLocked(context) && isHideContentEnabled(context)) {
            views.setViewVisibility(R.id.widget_list_container, View.GONE);
            views.setViewVisibility(R.id.edge_hide_content, View.VISIBLE);
            views.setTextViewText(R.id.edge_hide_content_text,
                    context.getString(R.string.hide_content_view_text, context.getString(R.string.app_label)));
            Intent intent = new Intent();
            intent.setAction("com.samsung.android.calendar.ACTION_HIDE_CONTENT");
            intent.putExtra("isActivity", true);
            views.setOnClickPendingIntent(R.id.edge_hide_content,
                    PendingIntent.getBroadcast(context, 0, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        } else {
            views.setViewVisibility(R.id.widget_list_container, View.VISIBLE);
            views.setViewVisibility(R.id.edge_hide_content, View.GONE);
            // On a full rebuild the list scrolls to sPendingCount once it exceeds 3 on wide
            // layouts or 6 otherwise: with 8 pending on a normal layout the list scrolls to
            // position 8.
            if (!isNotifyBoolean) {
                int dummyTaskCount = AppConfig.isWideLayout(context) ? 3 : 6;
                if (EdgeService.sPendingCount > dummyTaskCount) {
                    views.setScrollPosition(R.id.edge_events_list, EdgeService.sPendingCount);
                }
            }
            views.setPendingIntentTemplate(R.id.edge_events_list, createEventTemplateIntent(context));
            views.setEmptyView(R.id.edge_events_list, R.id.edge_no_events);
            views.setOnClickPendingIntent(R.id.edge_no_events, WidgetIntentLauncher.createEmptyViewIntent(context, -1L));
        }
        return views;
    }

    /**
     * A null context counts as locked and a missing KeyguardManager as unlocked; this reports
     * whether the lock screen is showing.
     */
    private static boolean isKeyguardLocked(Context context) {
        boolean locked = true;
        if (context != null) {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            locked = keyguardManager != null && keyguardManager.isKeyguardLocked();
        }
        return locked;
    }

    /**
     * Same fallbacks as isKeyguardLocked, but reports whether the device is locked and needs
     * credentials to open.
     */
    private static boolean isDeviceLocked(Context context) {
        boolean locked = true;
        if (context != null) {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            locked = keyguardManager != null && keyguardManager.isDeviceLocked();
        }
        return locked;
    }

    private static boolean isHideContentEnabled(Context context) {
        // Defaults to true, so content is hidden while locked unless the user turned it off.
        return AppConfig.getBoolean(context, "preferences_hide_content", true);
    }

    private void updateHandleVisibility(Context context, RemoteViews views) {
        if (isEdgeAreaRight(context)) {
            views.setViewVisibility(R.id.edge_background_right_handle, View.VISIBLE);
            views.setViewVisibility(R.id.edge_background_left_handle, View.GONE);
        } else {
            views.setViewVisibility(R.id.edge_background_left_handle, View.VISIBLE);
            views.setViewVisibility(R.id.edge_background_right_handle, View.GONE);
        }
    }

    /**
     * A missing setting falls back to 1, which this method reports as the right side.
     */
    private boolean isEdgeAreaRight(Context context) {
        return Settings.System.getInt(context.getContentResolver(), "active_edge_area", 1) == 1;
    }

    private Intent createEventsAdapterIntent(Context context) {
        Intent intent = new Intent(context, EdgeService.class);
        // The extra carries the whole id array. The data URI is the intent's own serialized form,
        // so intents with different extras compare as distinct and each gets its own adapter.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, cocktailIds);
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        return intent;
    }

    /**
     * Each row's fill-in intent is merged into this ACTION_TOUCH template, which requires a
     * mutable PendingIntent on Android 12 and later.
     */
    private PendingIntent createEventTemplateIntent(Context context) {
        Intent intent = new Intent(context, EdgeProvider.class);
        intent.setAction("com.samsung.android.calendar.ACTION_TOUCH");
        return PendingIntent.getBroadcast(context, 0, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
    }

    private String getDateText(Context context) {
        return DateFormatHelper.formatDate(context, CalendarHelper.getProviderHelper(context), AppConfig.getTimeZone(), false).toString();
    }

    private boolean handleTouchVisibility(Context context, Intent intent) {
        boolean isVisible = intent.getIntExtra("cocktailVisibility", 2) == 1; // 1 is shown
        // When the panel becomes visible and the notice is still due, the end-of-service screen
        // opens for the first panel id and false tells onReceive to skip the usual refresh.
        if (shouldShowEndService(context, isVisible)) {
            launchEndServiceActivity(context, cocktailIds[0]);
            return false;
        }
        if (isVisible) {
            AnalyticsTracker.sendScreen("044");
        }
        return true;
    }

    private boolean shouldShowEndService(Context context, boolean isVisible) {
        // Due only while not yet confirmed, with the panel visible and the lock screen not
        // showing.
        return !AppConfig.getBoolean(context, "preferences_edge_end_service", false)
                && isVisible && !isKeyguardLocked(context);
    }

    private static void launchEndServiceActivity(Context context, int cocktailId) {
        Intent i;
        i = new Intent();
        i.setClass(context, EdgeEndServiceActivity.class);
        // The flags start the screen in a new task and clear any earlier instance of it.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.putExtra("key_cocktail_id", cocktailId);
        AppConfig.startActivitySafely(context, i);
    }

    /**
     * Empties the shared list of ticked task ids.
     */
    protected static void clearCompletedTasks() {
        completedTaskIds.clear();
    }
}
