/*
 * Builds a watch tile that shows the next event still to come today, or a message when there is
 * none. onCreate sets up the builders, the models and a single-thread executor, and starts an
 * event load that fills eventCache. onTileRequest reads the focus flag from preferences and uses a
 * copy of the cache. If the cache is not filled, it loads events and holidays itself and blocks
 * until they arrive. It then clears the cache and builds the tile on the executor. Tile add,
 * enter, leave and remove events write that focus flag, and enter and leave also ask for a redraw.
 */
package com.samsung.android.app.calendar.tile;

import android.content.Context;
import android.util.SparseArray;

import androidx.core.util.Pair;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.samsung.android.app.calendar.data.Event;
import com.samsung.android.app.calendar.data.EventInDate;
import com.samsung.android.app.calendar.data.Holiday;
import com.samsung.android.app.calendar.model.EventModel;
import com.samsung.android.app.calendar.model.HolidayModel;
import com.samsung.android.app.calendar.model.ModelFactory;
import com.samsung.android.calendar.R;

import mapper.EventDateMapper;

import tiles.ImageResource;
import tiles.ImageResourceSet;
import tiles.LayoutElement;
import tiles.Resources;
import tiles.ResourcesRequest;
import tiles.Tile;
import tiles.TileAddEvent;
import tiles.TileEnterEvent;
import tiles.TileLeaveEvent;
import tiles.TileRemoveEvent;
import tiles.TileRequest;
import tiles.TileService;

import grouping.EventGrouper;
import grouping.EventStatus;
import grouping.UpcomingEvent;

import b6.DateTimeFactory;
import r5.DateTime;
import database.TimeZoneUtils;
import logging.AppLogger;
import prefs.PreferenceHelper;
import disposable.DisposableContainer;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import reactive.EventCallback;
import reactive.Single;

public class NextEventTileService extends TileService
{
    private static final String TAG = "CalendarWatchTile$NextEventTileService";

    /**
     * Used both as the tile id passed to the builders and as the version of the resources returned
     * by onResourcesRequest.
     */
    private final String tileId = "1";

    private EventModel eventModel;
    private HolidayModel holidayModel;

    private EventTileBuilder eventTileBuilder;
    private EmptyTileBuilder emptyTileBuilder;

    private final EventDateMapper eventDateMapper = new EventDateMapper();
    private final DisposableContainer disposables = new DisposableContainer();

    /**
     * Filled by the load that onCreate starts, then cleared by the first onTileRequest, so it
     * serves that request at most; later requests load fresh data.
     */
    private SparseArray<EventInDate> eventCache;
    private ListeningExecutorService executor;

    /**
     * Picks one of four results: no events from today on, no events grouped for today, only past
     * events today, or the upcoming event with a footer layout.
     */
    private Tile buildTile(final DateTime now, final SparseArray<EventInDate> eventMap)
    {
        final int today = now.getJulianDay();

        // Checks today and the following days, so a week with events only on later days still
        // passes here and gets a today-specific message below.
        if (isEmptyFrom(eventMap, today))
        {
            AppLogger.i(TAG, "Build All Empty Weekly Tile");
            return emptyTileBuilder.buildTile(now, tileId, getString(R.string.no_upcoming_events), eventMap);
        }
        else
        {
            final List<Event> todayEvents = eventMap.get(today).getEventList();
            final long nowTimeInMillis = now.getMillis();
            // Groups today's events by status against now; an empty grouping gives the "no events
            // today" tile even if later days have events.
            final Map<EventStatus, List<Event>> statusListMap = EventGrouper.groupEvents(todayEvents, now);

            if (statusListMap.isEmpty())
            {
                AppLogger.i(TAG, "Build Empty Today Weekly Tile");
                return emptyTileBuilder.buildTile(now, tileId, getString(R.string.no_events_today), eventMap);
            }

            // A PASSED status on the chosen event means nothing later today remains, so the tile
            // shows the "no more events today" text.
            UpcomingEvent<Event> upcomingEvent = NextEventFinder.find(nowTimeInMillis, statusListMap);
            if (EventStatus.PASSED.equals(upcomingEvent.getStatus()))
            {
                AppLogger.i(TAG, "Build Only Passed  Weekly Tile");
                return emptyTileBuilder.buildTile(now, tileId, getString(R.string.no_more_events_today), eventMap);
            }
            else
            {
                // Find Upcoming Event
                final LayoutElement eventLayout = buildEventLayout(now, eventMap, upcomingEvent.getIndex());
                return eventTileBuilder.buildTile(now, upcomingEvent, tileId, eventLayout);
            }
        }
    }

    /**
     * Treats the upcoming event's index as the number of events left today. A positive count gives
     * a count footer. Otherwise it looks ahead for the next day with events and shows that date,
     * with that day's count when one was found.
     */
    private LayoutElement buildEventLayout(DateTime now, SparseArray<EventInDate> eventMap, final Integer remainEvents)
    {
        if (remainEvents > 0)
        {
            return eventTileBuilder.buildCountLayout(remainEvents);
        }
        else
        {
            final Pair<DateTime, Integer> nextDateAndCount = findNextDayWithEvents(now, eventMap);
            if (nextDateAndCount.second == null)
            {
                return eventTileBuilder.buildDateLayout(nextDateAndCount.first);
            }
            else
            {
                return eventTileBuilder.buildDateWithCountLayout(nextDateAndCount);
            }
        }
    }

    /**
     * Starts at tomorrow and steps one day per pass, for eventMap.size() - 1 passes. For example,
     * with seven day entries that are all empty after today, it checks days +1 to +6 and returns
     * day +7 with a null count.
     */
    private Pair<DateTime, Integer> findNextDayWithEvents(DateTime now, SparseArray<EventInDate> eventMap)
    {
        final DateTime cursorDate = now.copy().addDays(1);
        int eventCount = 0;
        for (int tomorrow = 1; tomorrow < eventMap.size(); tomorrow++)
        {
            final EventInDate eventInDate = eventMap.get(cursorDate.getJulianDay());
            if (eventInDate != null)
            {
                final List<Event> events = eventInDate.getEventList();
                if (!events.isEmpty())
                {
                    eventCount = events.size();
                    break;
                }
            }
            cursorDate.addDays(1);
        }
        // The null count is what tells buildEventLayout to draw only the date.
        return Pair.create(cursorDate, eventCount == 0 ? null : eventCount);
    }

    private void updateFocusState()
    {
        // Refresh Builder Active State
        final Boolean isFocused = PreferenceHelper.getBoolean(this, "preference_key_tile_focused_id", false);
        AppLogger.i(TAG, "FOCUSED [" + isFocused + "]");
        eventTileBuilder.setFocused(isFocused);
        emptyTileBuilder.setFocused(isFocused);
    }

    private void setUpBuilders(final Context context)
    {
        eventTileBuilder = new EventTileBuilder(context);
        emptyTileBuilder = new EmptyTileBuilder(context);
    }

    /**
     * Walks consecutive Julian days from start, as many days as the array has entries, and stops
     * at the first day that is not empty. An empty array returns true at once.
     */
    private Boolean isEmptyFrom(SparseArray<EventInDate> eventSparseArray, Integer start)
    {
        int i = start;
        for (int j = 0; j < eventSparseArray.size(); i++, j++)
        {
            EventInDate eventInDate = eventSparseArray.get(i);
            if (eventInDate != null && !eventInDate.isEmpty())
            {
                return false;
            }
        }
        return true;
    }

    private void updateEventCache(List<Event> events)
    {
        // The window runs from now to 23:59:59 six days later, seven calendar days in all, the
        // same as in createEventMap.
        final DateTime dateTime = DateTimeFactory.getCurrentDateTime(TimeZoneUtils.getTimeZone(this));
        final List<Holiday> holidays = holidayModel.getHoliday(0, 0);
        final DateTime endDate = dateTime.copy().addDays(6).setHour(23).setMinute(59).setSecond(59);
        eventCache = eventDateMapper.mapEventsByDate(Pair.create(dateTime, endDate), events, holidays);
    }

    /**
     * Single.create supplies the callback, and the model's loaded list is passed to its onEvent,
     * which turns the model's listener into a Single.
     */
    private void getAllEvents(EventCallback callback)
    {
        eventModel.getAllEvents(callback::onEvent);
    }

    private List<Holiday> getHolidays()
    {
        return holidayModel.getHoliday(0, 0);
    }

    private SparseArray<EventInDate> createEventMap(DateTime dateTime, List<Event> events, List<Holiday> holidays)
    {
        final DateTime endDate = dateTime.copy().addDays(6).setHour(23).setMinute(59).setSecond(59);
        return eventDateMapper.mapEventsByDate(Pair.create(dateTime, endDate), events, holidays);
    }

    /**
     * Used as the error fallback, and the error is dropped. An empty map makes isEmptyFrom return
     * true, so a failed load shows the "no upcoming events" tile.
     */
    private static SparseArray<EventInDate> emptyArray(final Throwable throwable)
    {
        return new SparseArray<>();
    }

    private Tile buildTileWithTiming(DateTime dateTime, SparseArray<EventInDate> eventMap)
    {
        final long startTimeInNano = System.nanoTime();
        final Tile tile = buildTile(dateTime, eventMap);
        final long elapsedTIme = TimeUnit.MILLISECONDS.convert(System.nanoTime() - startTimeInNano, TimeUnit.NANOSECONDS);
        AppLogger.i(TAG, "Build Proto Tile: " + elapsedTIme + "ms");
        return tile;
    }

    /**
     * Returns the same two image mappings whatever ids were requested. The version matches tileId.
     */
    @Override
    protected ListenableFuture<Resources> onResourcesRequest(ResourcesRequest request)
    {
        AppLogger.i(TAG, "onResourcesRequest" + System.lineSeparator() + Arrays.toString(request.getIds().toArray()));

        final Resources resources = new Resources.Builder().setVersion(tileId)
                .addIdToImageMapping(ResourceId.CALENDAR_ICON.getId(), new ImageResourceSet.Builder().addImage(new ImageResource.Builder().setResourceId(R.drawable.w_alert_app_ic_calendar).build()).build())
                .addIdToImageMapping(ResourceId.SUMMARY_MORE_ICON.getId(), new ImageResourceSet.Builder().addImage(new ImageResource.Builder().setResourceId(R.drawable.summary_ic_more).build()).build())
                .build();

        return Futures.immediateFuture(resources);
    }

    @Override
    protected void onTileAddEvent(TileAddEvent requestParams)
    {
        super.onTileAddEvent(requestParams);
        AppLogger.i(TAG, "onTileAddEvent");
        // A newly added tile counts as focused until a leave event clears the flag.
        PreferenceHelper.putBoolean(this, "preference_key_tile_focused_id", true);
    }

    @Override
    protected void onTileEnterEvent(TileEnterEvent requestParams)
    {
        super.onTileEnterEvent(requestParams);
        AppLogger.i(TAG, "onTileEnterEvent");
        PreferenceHelper.putBoolean(this, "preference_key_tile_focused_id", true);
        // Asks for a fresh tile, so onTileRequest re-reads the focus flag just written.
        TileService.getUpdater(this.getApplicationContext()).requestUpdate(getClass());
    }

    @Override
    protected void onTileLeaveEvent(TileLeaveEvent requestParams)
    {
        super.onTileLeaveEvent(requestParams);
        AppLogger.i(TAG, "onTileLeaveEvent");
        PreferenceHelper.putBoolean(this, "preference_key_tile_focused_id", false);
        TileService.getUpdater(this.getApplicationContext()).requestUpdate(getClass());
    }

    @Override
    protected void onTileRemoveEvent(TileRemoveEvent requestParams)
    {
        super.onTileRemoveEvent(requestParams);
        AppLogger.i(TAG, "onTileRemoveEvent");
        // Once the key is removed, updateFocusState falls back to false.
        PreferenceHelper.remove(this, "preference_key_tile_focused_id");
    }

    @Override
    protected ListenableFuture<Tile> onTileRequest(final TileRequest tileRequest)
    {
        final long startInNano = System.nanoTime();

        // Must run before building, because both builders draw with the focus state set here.
        updateFocusState();

        final DateTime dateTime = DateTimeFactory.getCurrentDateTime(TimeZoneUtils.getTimeZone(this));

        SparseArray<EventInDate> eventMap = eventCache;
        if (eventMap == null)
        {
            AppLogger.d(TAG, "No Cache.");
            // blockingGet holds the calling thread until both the event list and the holidays are
            // loaded and zipped.
            eventMap = Single.zip(
                    Single.create(this::getAllEvents),
                    Single.fromCallable(this::getHolidays),
                    (events, holidays) -> createEventMap(dateTime, events, holidays))
                    .onErrorReturn(NextEventTileService::emptyArray)
                    .blockingGet();
        }
        else
        {
            // The copy lets the build on the executor work on its own array after the field is
            // cleared below.
            eventMap = eventMap.clone();
            AppLogger.i(TAG, "Cache.");
        }

        // Clearing here means every later request loads its data again instead of using a stale
        // week.
        eventCache = null;

        final long elapsedTime = TimeUnit.MILLISECONDS.convert(System.nanoTime() - startInNano, TimeUnit.NANOSECONDS);
        AppLogger.i(TAG, "TileRequested: " + elapsedTime + "ms");

        final SparseArray<EventInDate> finalEventMap = eventMap;
        // The returned future completes once the single executor thread has built the tile.
        return executor.submit(() -> buildTileWithTiming(dateTime, finalEventMap));
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        final long startInNano = System.nanoTime();
        setUpBuilders(this);
        eventModel = ModelFactory.buildEventModel(this);
        holidayModel = ModelFactory.buildHolidayModel(this);
        // A single thread means tile builds run one at a time, in the order they were submitted.
        executor = MoreExecutors.listeningDecorator(Executors.newFixedThreadPool(1));
        // Loads without waiting; if the result is not ready when the first request comes, that
        // request loads the data itself.
        eventModel.getAllEvents(this::updateEventCache);
        final long elapsedTime = TimeUnit.MILLISECONDS.convert(System.nanoTime() - startInNano, TimeUnit.NANOSECONDS);
        AppLogger.i(TAG, "onCreate: " + elapsedTime + "ms");
    }

    @Override
    public void onDestroy()
    {
        AppLogger.i(TAG, "onDestroy");
        disposables.dispose();
        eventCache = null;
        // Builds already queued still finish, but no new builds are accepted.
        executor.shutdown();
        super.onDestroy();
    }
}
