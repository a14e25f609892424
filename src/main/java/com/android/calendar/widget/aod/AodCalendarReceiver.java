/*
 * Serves calendar images to the AOD service and to home mode. On a request it renders a month or
 * event view into a reused bitmap, inserts the PNG into that target's content provider, then
 * broadcasts an update so the target reloads it. Event views need data, so refreshEvents starts a
 * WidgetDataLoader whose data becomes the renderer drawn for non-preview event images. Each
 * onReceive first records calendar permission in PopupManager, which refreshEvents consults later.
 */
package com.android.calendar.widget.aod;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.android.calendar.AppConfig;
import com.android.calendar.PopupManager;
import qs.Logger;
import com.android.calendar.core.time.CalendarProviderHelper;
import com.android.calendar.core.text.AppNameProvider;
import com.android.calendar.common.permission.PermissionConstants;
import com.android.calendar.common.permission.PermissionUtils;
import com.android.calendar.common.utils.TimeFormatter;
import com.android.calendar.settings.timezone.TimezoneDisplaySettings;
import com.android.calendar.timezone.data.TimeZoneFormatter;
import com.android.calendar.timezone.data.TimeZoneLookup;
import com.android.calendar.widget.common.CalendarHelper;
import com.android.calendar.widget.common.WidgetData;
import com.android.calendar.widget.common.WidgetDataLoader;
import com.android.calendar.widget.common.WidgetIntentLauncher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AodCalendarReceiver extends BroadcastReceiver {
    private static final String aodUpdateAction = "com.samsung.android.app.aodservice.REMOTEVIEWS_UPDATE";
    private static final String homeModeUpdateAction = "com.samsung.android.homemode.REMOTEVIEWS_UPDATE";
    /**
     * Static, so it is shared by all receiver instances. Each request overwrites it and
     * sendUpdateBroadcast reads it, so the broadcast reports the latest request's type, e.g. "all"
     * after an all request.
     */
    private static String contentType = "month01";
    private Context context;
    /**
     * Tracks the running event refresh. Its data is also what createRendererForWeeks draws for a
     * non-preview event01 image.
     */
    private WidgetDataLoader calendarTask;
    WidgetDataLoader.LoaderListener taskCallback = LoaderListenerFactory.create(this);
    /**
     * Reused across renders of equal size. ensureBitmap replaces it when the size changes, and
     * renderAndPublish clears it after each use.
     */
    private Bitmap bitmap;
    private Canvas canvas;

    // Render targets: 1 = AOD, 2 = home mode

    @Override
    public void onReceive(Context context, Intent intent) {
        String action =  intent.getAction();
        Log.d("AodCalendarReceiver", "onReceive : action =" + action);
        this.context = context;
        // Must run before the branches, since refreshEvents chooses between loading events and
        // publishing an empty event view from the flag stored here.
        updateCalendarPermission(context);
        boolean hasData = CalendarHelper.isEventContentAvailable(context);

        // AOD Request
        if ("com.samsung.android.app.aodservice.REMOTEVIEWS_REQUEST".equals(action)) {
            // decide which remoteviews updated
            String target = intent.getStringExtra("target");
            // If the extra is missing this is null, which reaches the final else below and renders
            // a month view, because only event01 selects an event renderer.
            contentType = intent.getStringExtra("type");
            Log.d("AodCalendarReceiver", "AOD REQUEST : target = " + target + ", content_type = " + contentType);

            if (target != null && target.equals("calendar")) {
                // if all, update month first.
                if ("all".equals(contentType)) {
                    // The month image goes out first. With event content available, a preview
                    // event image follows and refreshEvents starts loading the real events.
                    renderAndPublish(1, "month01", false);
                    if (hasData) {
                        renderAndPublish(1, "event01", true); // publish skeleton UI
                        refreshEvents();
                    } else {
                        // Without event content only the month image is announced.
                        requestUpdate(1);
                    }
                }
                else if ("event01".equals(contentType)) {
                    refreshEvents();
                }
                else {
                    renderAndPublish(1, contentType, false);
                    requestUpdate(1);
                    // ask the calendar to update its AOD list
                    CalendarHelper.dispatch(
                                this.context,
                                WidgetIntentLauncher.createIntent(
                                        this.context,
                                        "com.samsung.android.calendar.ACTION_AOD_LIST_UPDATE"));
                }
            }
            else {
                // ask the calendar to update its AOD list
                CalendarHelper.dispatch(
                        this.context,
                        WidgetIntentLauncher.createIntent(
                                this.context,
                                "com.samsung.android.calendar.ACTION_AOD_LIST_UPDATE"));
            }
        }
        // AddOn HomeMode Request
        else if ("com.samsung.android.homemode.REMOTEVIEWS_REQUEST".equals(action)) {
            // decide which remoteviews updated
            String target = intent.getStringExtra("target");

            // if target is "calendar", update remoteviews
            if (target != null && target.equals("calendar")) {
                contentType = intent.getStringExtra("type");
                if ("month02".equals(contentType)) {
                    // month02 answers with week-range text in the broadcast instead of inserting
                    // an image.
                    sendWeekRangeUpdate(intent);
                }
                else {
                    renderAndPublish(2, "month01", false);
                    requestUpdate(2);
                }
            }
        }
        else if (hasData) {
           // Any other action refreshes events only when all three hold: event content exists, the
           // system setting aod_content_type is 2, and AOD event updates are not disabled.
           // contentType is forced to event01 so the broadcast names it.
           if (isAodContentTypeSet(context.getContentResolver())) {
               if (!AppConfig.isAodEventUpdateDisabled(context)) {
                   contentType = "event01";
                   refreshEvents();
               }
           }
        }
    }

    private void updateCalendarPermission(Context context) {
        boolean hasCalendarPermssion = PermissionUtils.hasPermissions(this.context, PermissionConstants.Groups.CalendarPermissionGroup.PERMISSIONS);
        PopupManager.getInstance(context).setCalendarPermissionGranted(hasCalendarPermssion);
    }

    private AodRenderer createRenderer(Context context, int renderTarget, String type, boolean preloaded) {
        return createRendererForWeeks(context, renderTarget, type, preloaded, -1, -1);
    }

    /**
     * For event01 it returns a preview EventRenderer when preloaded, otherwise the loader's data,
     * or a fresh EventRenderer when no loader exists. Every other type gives a month view based on
     * today. For home-mode month02 it moves startWeek*7 days ahead and shows endWeek-startWeek+1
     * weeks; startWeek 1 and endWeek 2 start seven days ahead and span two weeks. Otherwise the
     * view starts on the first of the current month.
     */
    private AodRenderer createRendererForWeeks(Context context, int renderTarget, String type, boolean preloaded, int startWeek, int endWeek) {
        final Resources resource = context.getResources();
        AodRenderer contentRenderer;
        if ("event01".equals(type)) {
            if (preloaded) {
                contentRenderer = new EventRenderer(context);
                ((EventRenderer)contentRenderer).setupPreview(resource);
            } else if (calendarTask != null) {
                contentRenderer = (AodRenderer) calendarTask.getData();
            } else {
                contentRenderer = new EventRenderer(context);
            }
        } else {
            final boolean isHomeMode = renderTarget == 2;
            CalendarProviderHelper helper = new CalendarProviderHelper();
            helper.setToNow();
            if (isHomeMode && "month02".equals(type)) {
                helper.addDays(startWeek * 7);
                helper.normalize();
                contentRenderer = new MonthRenderer(context, helper, (endWeek - startWeek + 1), true);
            } else {
                helper.setDayOfMonth(1);
                contentRenderer = new MonthRenderer(context, helper, isHomeMode);
            }
        }
        return contentRenderer;
    }

    /**
     * Draws the renderer at its own size, compresses the result to PNG and inserts it with type,
     * date and preview flag into the target's provider. An IOException is only logged. The bitmap
     * is then cleared to transparent so the next draw starts blank.
     */
    private void renderAndPublish(int renderTarget, String type, boolean preloaded) {
        AodRenderer contentRenderer = createRenderer(context, renderTarget, type, preloaded);
        Resources resource = context.getResources();
        final int contentWidth = contentRenderer.getWidth(resource);
        final int contentHeight = contentRenderer.getHeight(resource);
        ensureBitmap(contentWidth, contentHeight);
        contentRenderer.draw(canvas);
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            insertRemoteViews(context.getApplicationContext(), getProviderUri(renderTarget),
                    buildContentValues(type, preloaded, stream.toByteArray()));
            stream.close();
        } catch(IOException e) {
            Logger.error("AodCalendarReceiver", "IOException : " + e.getMessage());
        }
        bitmap.eraseColor(0x0);
    }

    private String getProviderUri(int renderTarget) {
        return renderTarget == 2 ?
                "content://com.samsung.android.homemode.provider/remoteview/calendar" :
                "content://com.samsung.android.app.aodservice.provider/remoteview/calendar";
    }

    /**
     * The date is today as yyyy-MM-dd in the default locale. Timezone id and city name are added
     * only for a non-preview event01 image, and only when timezone display is enabled and the
     * local timezone resolves to a city.
     */
    private ContentValues buildContentValues(String type, boolean preloaded, byte[] bytes) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("date", formatDate(System.currentTimeMillis()));
        values.put("image", bytes);
        values.put("preview", preloaded);

        if ("event01".equals(type) && !preloaded && TimezoneDisplaySettings.isEnabled(context)) {
            String localTimezone = TimeFormatter.getTimeZone(context, (Runnable) null);
            TimeZoneFormatter.CityInfo localInfo = TimeZoneLookup.findCity(context, localTimezone);
            if (localInfo != null) {
                values.put("timezoneid", localTimezone);
                values.put("cityname", localInfo.getCityName());
            }
        }
        return values;
    }

    /**
     * Recycles and drops the bitmap when the requested size differs. It creates an ARGB_8888
     * bitmap and canvas when none exists, and recreates only the canvas if that alone is missing.
     */
    private void ensureBitmap(int width, int height) {
        if (bitmap != null && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
            releaseBitmap();
        }
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(this.bitmap);
        }
        if (canvas == null) {
            canvas = new Canvas(bitmap);
        }
    }

    private void releaseBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
        }
        bitmap = null;
        canvas = null;
    }

    /**
     * These three failure types are logged and swallowed, so callers still go on to send the
     * update broadcast.
     */
    private void insertRemoteViews(Context context, String remoteViewsUri, ContentValues values) {
        ContentResolver resolver = context.getContentResolver();
        try {
            resolver.insert(Uri.parse(remoteViewsUri), values);
        } catch (SQLiteException e) {
            Logger.error("AodCalendarReceiver", "Apk versions isn't matched.");
        } catch (IllegalArgumentException e) {
            Logger.error("AodCalendarReceiver", "URI is unknown");
        } catch (IllegalStateException e) {
            Logger.error("AodCalendarReceiver", "Message : " + e.getMessage());
        }
    }

    private void sendWeekRangeUpdate(Intent intent) {
        // The defaults are weeks 0 to 1, which is two weeks from today. A start after the end
        // sends nothing.
        int startWeek = intent.getIntExtra("startweek", 0);
        int endWeek = intent.getIntExtra("endweek", 1);
        if (startWeek <= endWeek) {
            sendUpdateBroadcast(2, buildWeekCalendarInfo(startWeek, endWeek));
        }
    }

    private String buildWeekCalendarInfo(int startWeek, int endWeek) {
        AodRenderer contentRenderer = createRendererForWeeks(context, 2, "month02",
                false, startWeek, endWeek);
        return contentRenderer.getCalendarInfo(startWeek, endWeek);
    }

    final void requestUpdate(int updateTarget) {
        sendUpdateBroadcast(updateTarget, "");
    }

    /**
     * Picks the home-mode or AOD update action from the target, and tags every broadcast with
     * target calendar and the current static contentType. calendarinfo is attached only when
     * AppNameProvider.isEmpty reports it non-empty.
     */
    private void sendUpdateBroadcast(int updateTarget, String contentInfo) {
        Intent updateIntent = new Intent(updateTarget == 2 ?
                homeModeUpdateAction : aodUpdateAction);
        updateIntent.putExtra("target", "calendar");
        updateIntent.putExtra("type", contentType);
        if (!AppNameProvider.isEmpty((CharSequence)contentInfo)) {
            updateIntent.putExtra("calendarinfo", contentInfo);
        }
        context.sendBroadcast(updateIntent);
    }

    /**
     * Cancels any previous loader first, so only one is active. Without calendar permission it
     * clears the loader, so a fresh EventRenderer is drawn, published and announced at once.
     * Otherwise the loader gets the event and task selections from a new EventRenderer. Events
     * sort by start day, end day descending, all-day first, start minute and title. Tasks with a
     * due date come before undated ones, earliest due first, then by descending importance.
     */
    private void refreshEvents() {
        cancelPendingTask();
        if (!PopupManager.getInstance(context).isCalendarPermissionGranted()) {
            calendarTask = null;
            renderAndPublish(1, "event01", false);
            requestUpdate(1);
            return;
        }
        WidgetData widgetData = new EventRenderer(context);
        calendarTask = new WidgetDataLoader(this.context, this.taskCallback,
                widgetData.getEventSelection(context), widgetData.getTaskSelection(context),
                "startDay,endDay DESC,allDay DESC,startMinute,title",
                "due_date IS NULL, due_date ASC, importance DESC", widgetData);
        calendarTask.execute(new Void[0]);
    }

    private void cancelPendingTask() {
        if (calendarTask != null) {
            calendarTask.cancel(true);
            calendarTask = null;
        }
    }

    // Renders the loaded events for the AOD and notifies the AOD service.
    static void publishLoadedEvents(AodCalendarReceiver receiver) {
        // Not a preview, so createRendererForWeeks draws calendarTask's data rather than a
        // placeholder.
        receiver.renderAndPublish(1, "event01", false);
        receiver.requestUpdate(1);
    }

    private String formatDate(long timeInMillis) {
        Date date = new Date();
        date.setTime(timeInMillis);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    private static boolean isAodContentTypeSet(ContentResolver resolver) {
        // A missing setting counts as 0, so only an explicit value of 2 enables the event refresh
        // path.
        return Settings.System.getInt(resolver, "aod_content_type", 0) == 2;
    }

}
