/*
 * Serves a wear tile that shows the current month as a title and a pre-drawn calendar bitmap.
 * onTileRequest builds the layout on a single-thread executor and stamps it with a date-based
 * resource version. onResourcesRequest then draws the month bitmap and returns it under that
 * version, so the host fetches fresh resources once the date changes. The models are created in
 * onCreate and must exist before any request. Enter and leave events refresh the version and ask
 * the host to update the tile.
 */
package com.samsung.android.app.calendar.tile;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.util.SparseArray;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.samsung.android.app.calendar.data.EventInDate;
import com.samsung.android.app.calendar.data.Holiday;
import com.samsung.android.app.calendar.model.EventModel;
import com.samsung.android.app.calendar.model.HolidayModel;
import com.samsung.android.app.calendar.model.ModelFactory;
import com.samsung.android.app.calendar.model.SettingModel;
import com.samsung.android.calendar.R;

import helper.WatchEventHelper;

import tiles.Clickable;
import tiles.ContentDescription;
import tiles.Image;
import tiles.ImageResource;
import tiles.InlineImageResource;
import tiles.IntValue;
import tiles.Layout;
import tiles.LayoutBuilders;
import tiles.LayoutElement;
import tiles.LaunchAction;
import tiles.AndroidActivity;
import tiles.Modifiers;
import tiles.ProtoTileService;
import tiles.ResourcesRequest;
import tiles.StringValue;
import tiles.Text;
import tiles.Tile;
import tiles.TileEnterEvent;
import tiles.TileLeaveEvent;
import tiles.TileRequest;
import tiles.TileResources;
import tiles.Timeline;
import tiles.TimelineEntry;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import formatting.DateTextFormatter;

import collections.CollectionUtils;

import reactive.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import dateformat.DateFormatter;

import drawing.MonthBitmapRenderer;

import datetime.DateTimeFactory;

import logging.AppLogger;

import database.TimeZoneUtils;

import androidx.core.util.Pair;

public final class MonthProtoTileService extends ProtoTileService {
    /**
     * Holds no state; it exists only as this shared singleton.
     */
    public static final Companion Companion = new Companion();
    private EventModel mEventModel;
    private ListeningExecutorService mExecutorService;
    private HolidayModel mHolidayModel;
    private LayoutBuilders.Builder mLayoutBuilders;
    /**
     * Written by buildMonthTile on the executor thread and by the enter/leave callbacks. It is
     * read by onResourcesRequest, so the layout and the bitmap agree only while the date is
     * unchanged.
     */
    private String mResourceVersion;
    private SettingModel mSettingModel;
    private final WatchEventHelper mWatchEventHelper = new WatchEventHelper();

    /**
     * Static bridge for the executor lambda in onTileRequest.
     */
    private static final Tile requestMonthTile(MonthProtoTileService monthProtoTileService) {
        return monthProtoTileService.buildMonthTile();
    }

    /**
     * Converts to RGB_565 first, so the buffer holds two bytes per pixel in that layout. For
     * example, a 100×50 bitmap yields 10,000 bytes. The copy is made only when the source uses a
     * different config.
     */
    private final ImageResource toInlineBitmapResource(Bitmap bitmap) {
        Bitmap source = bitmap;
        if (bitmap.getConfig() != Bitmap.Config.RGB_565) {
            source = bitmap.copy(Bitmap.Config.RGB_565, false);
        }
        ByteBuffer allocate = ByteBuffer.allocate(source.getByteCount());
        source.copyPixelsToBuffer(allocate);
        byte[] data = allocate.array();
        return new ImageResource.Builder().setInlineResource(new InlineImageResource.Builder().setData(data).setWidthPx(source.getWidth()).setHeightPx(source.getHeight()).setFormat(1).build()).build();
    }

    /**
     * Stacks a top padding, the month title and the bitmap image, and attaches the spoken
     * description to the whole column for accessibility.
     */
    private final void buildLayout() {
        Layout.Builder builder = new Layout.Builder().setWidth(TileUtils.expandedDimensions()).setHeight(TileUtils.expandedDimensions());
        builder.addContent(TileUtils.padding(0.0f, 19.0f)).addContent(buildMonthText()).addContent(buildBitmapImage()).setModifiers(new Modifiers.Builder().setSemantics(new ContentDescription.Builder().setDescription(buildDescription()).build()).build());
        mLayoutBuilders.setRoot(builder.build());
    }

    /**
     * Creates a fresh LayoutBuilders each call, and buildLayout must run before its build(), since
     * buildLayout sets the root.
     */
    private final Tile buildMonthTile() {
        Timeline.Builder builder = new Timeline.Builder();
        mLayoutBuilders = new LayoutBuilders.Builder();
        buildLayout();
        mResourceVersion = formatDate(DateTimeFactory.now());
        // The freshness interval ends at the next local midnight, so the host re-requests the tile
        // when the day changes.
        Tile.Builder tileBuilder = new Tile.Builder().setResourcesVersion(mResourceVersion).setFreshnessIntervalMillis(millisUntilTomorrow());
        TimelineEntry.Builder builder2 = new TimelineEntry.Builder();
        return tileBuilder.setTimelineEntry(builder2.setTimeline(builder.setLayout(mLayoutBuilders.build()).build()).build()).build();
    }

    private final LayoutElement buildBitmapImage() {
        // The resource id must match the one registered in onResourcesRequest, or the image has no
        // data. Tapping opens TileBridgeActivity with launch target 0 and an analytics event name.
        return new Image.Builder().setWidth(TileUtils.expandedDimensions()).setHeight(TileUtils.expandedDimensions()).setResourceId(ResourceId.MONTH_BITMAP.getId()).setModifiers(new Modifiers.Builder().setClickable(new Clickable.Builder().setOnClick(new LaunchAction.Builder().setAndroidActivity(new AndroidActivity.Builder().setPackageName(getApplicationContext().getPackageName()).setClassName(TileBridgeActivity.class.getName()).addKeyToExtraMapping("TILE_LAUNCH_TARGET", new IntValue.Builder().setValue(0).build()).addKeyToExtraMapping("TILE_LAUNCH_SA_EVENT_NAME", new StringValue.Builder().setValue("MonthWidget_TapBody").build()).build()).build()).build()).build()).build();
    }

    /**
     * Builds the spoken text from the date, the month name and today's event count. blockingGet
     * waits for the event model callback on the calling thread. If the pipeline errors,
     * onErrorReturn makes the count 0, so the text still forms.
     */
    private final String buildDescription() {
        DateTimeFactory today = DateTimeFactory.forTimeZone(TimeZoneUtils.getTimeZone(this));
        Integer numberOfEvents = (Integer) Single.create(emitter -> emitAllEvents(this, emitter))
                .map(events -> countTodayEvents(this, today, events))
                .onErrorReturn(throwable -> onDescriptionError(throwable))
                .blockingGet();
        String accessibilityDate = DateFormatter.format(today.getDate().getTime(), 3);
        String month = DateTextFormatter.format(today.getMillis(), this, 2, today.getTimeZone());
        Resources resources = getResources();
        // The count picks the plural form and fills its placeholder; a count of 3 uses the form
        // for three.
        String format = String.format(resources.getQuantityString(R.plurals.Nevents, numberOfEvents.intValue()), Arrays.copyOf(new Object[]{numberOfEvents}, 1));
        String desc = accessibilityDate + ", " + month + ", " + format;
        AppLogger.warning("CalendarWatchTile$MonthProtoTileService", "Month Description: " + desc);
        return desc;
    }

    private static final void emitAllEvents(MonthProtoTileService monthProtoTileService, SingleEmitter singleEmitter) {
        // The emitter completes only when the model invokes this callback with the event list.
        monthProtoTileService.mEventModel.getAllEvents(list -> emitEvents(singleEmitter, list));
    }

    private static final void emitEvents(SingleEmitter singleEmitter, List it) {
        singleEmitter.onSuccess(it);
    }

    // Counts the events of the given day, merged from the day itself to the day itself
    private static final Integer countTodayEvents(MonthProtoTileService monthProtoTileService, DateTimeFactory dateTimeFactory, List list) {
        SparseArray<EventInDate> eventMap = monthProtoTileService.mWatchEventHelper.merge(Pair.create(dateTimeFactory, dateTimeFactory), list, CollectionUtils.emptyList());
        // Looks up today's Julian day in the merged map and returns the size of that day's list.
        return eventMap.get(dateTimeFactory.getJulianDay()).getEventList().size();
    }

    /**
     * Substitutes 0 events, so a failed load reads as "no events" rather than ending the build.
     */
    private static final Integer onDescriptionError(Throwable th) {
        AppLogger.error("CalendarWatchTile$MonthProtoTileService", "Error while build TTS description: " + th);
        return 0;
    }

    /**
     * Version string in year/month/day form, so it changes once per day and matches within a day.
     */
    private final String formatDate(DateTimeFactory dateTimeFactory) {
        return dateTimeFactory.getYear() + "/" + dateTimeFactory.getMonth() + "/" + dateTimeFactory.getMonthDay();
    }

    /**
     * Moves a calendar one day ahead, clears the time to midnight and subtracts now. At
     * 22:30:00.000, this gives 5,400,000 ms.
     */
    private final long millisUntilTomorrow() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        tomorrow.set(Calendar.MINUTE, 0);
        tomorrow.set(Calendar.SECOND, 0);
        tomorrow.set(Calendar.MILLISECOND, 0);
        return tomorrow.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Draws the current month into a full-width bitmap. The height is the screen height minus the
     * header margin and header height; for example, 450 − (40 + 50) gives 360 px. Holidays are
     * limited to the span from the first to the last day of the month, found as the start of next
     * month minus one day.
     */
    private final Bitmap drawMonthBitmap() {
        DateTimeFactory target = DateTimeFactory.forTimeZone(TimeZoneUtils.getTimeZone(this)).withMonthDay(1);
        DateTimeFactory mStartLabelDate = target.startOfMonth();
        DateTimeFactory plus = mStartLabelDate.plusMonths(1).plusDays(-1);
        MonthBitmapRenderer drawer = new MonthBitmapRenderer(this);
        int firstDayOfWeek = mSettingModel.getFirstDayOfWeek();
        drawer.setup(target, firstDayOfWeek, mHolidayModel.getHoliday(0, 0).stream().filter(holiday -> isInMonth(target, plus, holiday)).collect(Collectors.toList()));
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = (metrics.heightPixels - (getResources().getDimensionPixelSize(R.dimen.month_tile_header_margin_top) + getResources().getDimensionPixelSize(R.dimen.month_tile_header_min_height)));
        Bitmap bitmap = Bitmap.createBitmap(metrics, width, height, Bitmap.Config.ARGB_8888);
        // Clears to fully transparent before drawing, so undrawn areas carry no leftover pixel
        // data.
        bitmap.eraseColor(0);
        Canvas canvas = new Canvas(bitmap);
        canvas.save();
        drawer.draw(canvas);
        canvas.restore();
        return bitmap;
    }

    /**
     * Inclusive range test on Julian days, so holidays on the first and last day of the month both
     * count.
     */
    private static final boolean isInMonth(DateTimeFactory dateTimeFactory, DateTimeFactory dateTimeFactory2, Holiday holiday) {
        int start = dateTimeFactory.getJulianDay();
        int end = dateTimeFactory2.getJulianDay();
        int julian2 = holiday.day;
        return start <= julian2 && julian2 <= end;
    }

    private final LayoutElement buildMonthText() {
        // Uses the month of the device time zone, the same one drawMonthBitmap uses, so the title
        // and grid show the same month.
        String format = DateFormatter.formatMonth(DateTimeFactory.forTimeZone(TimeZoneUtils.getTimeZone(this)).getMonth(), 1, true);
        return new Text.Builder().setFontStyle(TileUtils.text(this, 15.0f, R.color.default_text_color, 500, false)).setText(format).build();
    }

    @Override
    protected ListenableFuture<TileResources> onResourcesRequest(ResourcesRequest resourcesRequest) {
        AppLogger.verbose("CalendarWatchTile$MonthProtoTileService", "OnResourceRequest");
        // The bitmap is redrawn on every resource request, and it is tagged with the current
        // version so it matches the tile built with that version.
        TileResources tileResources = new TileResources.Builder().setVersion(mResourceVersion).addIdToImageMapping(ResourceId.MONTH_BITMAP.getId(), toInlineBitmapResource(drawMonthBitmap())).build();
        return Futures.immediateFuture(tileResources);
    }

    @Override
    protected void onTileEnterEvent(TileEnterEvent tileEnterEvent) {
        super.onTileEnterEvent(tileEnterEvent);
        DateTimeFactory now = DateTimeFactory.now();
        mResourceVersion = formatDate(now);
        ProtoTileService.getUpdater(getApplicationContext()).requestUpdate(MonthProtoTileService.class);
    }

    @Override
    protected void onTileLeaveEvent(TileLeaveEvent tileLeaveEvent) {
        super.onTileLeaveEvent(tileLeaveEvent);
        DateTimeFactory now = DateTimeFactory.now();
        mResourceVersion = formatDate(now);
        ProtoTileService.getUpdater(getApplicationContext()).requestUpdate(MonthProtoTileService.class);
    }

    @Override
    protected ListenableFuture<Tile> onTileRequest(TileRequest tileRequest) {
        // The single-thread executor runs tile builds one after another, so builds do not write
        // mLayoutBuilders and mResourceVersion at the same time.
        return mExecutorService.submit(() -> requestMonthTile(this));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.info("CalendarWatchTile$MonthProtoTileService", "onCreate");
        EventModel buildEventModel = ModelFactory.buildEventModel(this);
        mEventModel = buildEventModel;
        SettingModel buildSettingModel = ModelFactory.buildSettingModel(this);
        mSettingModel = buildSettingModel;
        HolidayModel buildHolidayModel = ModelFactory.buildHolidayModel(this);
        mHolidayModel = buildHolidayModel;
        ListeningExecutorService listeningExecutorService = MoreExecutors.listeningDecorator(Executors.newFixedThreadPool(1));
        mExecutorService = listeningExecutorService;
        DateTimeFactory now = DateTimeFactory.now();
        mResourceVersion = formatDate(now);
    }

    @Override
    public void onDestroy() {
        // Stops the executor from taking new builds; tasks already submitted may still finish.
        mExecutorService.shutdown();
        super.onDestroy();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
