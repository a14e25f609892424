/*
 * Shows an event or task detail screen in a single fragment, driven by the extras of the launching
 * intent. loadEventFromIntent creates a new DetailState, places DetailCoverFragment, fills the
 * state with the event view, theme, title, actions and repositories, and subscribes a DetailLoader
 * to the matching query. It runs from onCreate and again from onNewIntent, clearing the previous
 * state's subscriptions first. onDestroy clears both subscription sets and unregisters from
 * EventBus, which onCreate registered so that delete confirmations reach onDeleteConfirmClicked.
 */
package com.samsung.android.app.calendar.widget;

import eventdetail.EventDetail;

import repository.EventRepository;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import linker.StateLinker;

import datasource.EventDataSource;
import datasource.EventDataSources;

import java.util.Optional;

import loading.ItemTask;

import detailactions.DetailActions;

import disposable.DisposableSet;

import loaders.WidgetSubscriber;

import placeholder.PlaceholderTask;

import setting.DetailCoverFragment;

import intents.AnimationUpdateListener;

import observers.ConsumerObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import detailstate.DetailState;

import loaders.DetailLoader;

import mappers.ResultMapper;

import events.DeleteConfirmEvent;

import clicks.ClickAction;

import apputils.WindowUtils;

import device.DeviceUtils;

import theme.ThemeHelper;

import builders.WidgetBuilder;

import common.MotionUtils;

public class DetailCoverActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Activity-wide subscriptions, cleared only in onDestroy; the event data query is added here,
     * so it is not cleared when a new intent replaces detailState.
     */
    public final DisposableSet disposables = new DisposableSet();
    public DetailState detailState;

    public DetailCoverActivity() {
    }

    public final void loadEventFromIntent(final Intent intent) {
        // Pending queries of the replaced state are cleared before the new state subscribes its
        // own.
        if (detailState != null) {
            ((DisposableSet) detailState.subscriptions).clear();
        }
        DetailState state = new DetailState();
        state.subscriptions = new DisposableSet();
        detailState = state;
        long eventBegin = intent.getLongExtra("extra_event_begin_time", -1L);
        long selectedMillis = intent.getLongExtra("extra_selected_millis", -1L);
        // A selected day wins over the event's own begin time: selected 1000 and begin 500 give
        // start 1000, while a missing selected value (-1) falls back to 500; either may still be
        // -1.
        long startMillis = selectedMillis != -1L ? selectedMillis : eventBegin;
        long endMillis = intent.getLongExtra("extra_event_end_time", -1L);
        long eventId = intent.getLongExtra("extra_event_id", -1L);
        boolean isEvent = intent.getBooleanExtra("extra_is_event", true);
        int crossMode = intent.getIntExtra("crossProfileCalendarMode", 0);
        Bundle extras = intent.getExtras();
        // Extras are copied into a new Bundle, or an empty one when absent, so the allDay lookup
        // never runs on null and defaults to false.
        Bundle safeExtras = extras == null ? new Bundle() : new Bundle(extras);
        boolean isAllDay = safeExtras.getBoolean("allDay");
        EventDataSource dataSource = EventDataSources.from(this);
        // For events the row data is also queried, with WidgetSubscriber as the first consumer and
        // PlaceholderTask as the second; the observer joins the activity-wide set.
        if (isEvent) {
            ItemTask<?> eventQuery = dataSource.getEventData(crossMode, eventId);
            WidgetSubscriber onSuccess = new WidgetSubscriber(this, 12);
            PlaceholderTask ignoreError = new PlaceholderTask(1);
            ConsumerObserver observer = new ConsumerObserver(onSuccess, ignoreError);
            eventQuery.subscribe(observer);
            disposables.add(observer);
        }
        detailState.dataSource = dataSource;
        detailState.repository = new EventRepository(this);
        DetailCoverFragment detailFragment = new DetailCoverFragment();
        detailState.fragment = detailFragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction tx = fragmentManager.beginTransaction();
        tx.replace(16908290, detailFragment, "DetailCoverFragment");
        // commitAllowingStateLoss lets the replace go through even after state has been saved, as
        // can happen on the onNewIntent path.
        tx.commitAllowingStateLoss();
        // The view is built from start, end and all-day only, with empty strings and an empty
        // Bundle for the remaining arguments.
        EventDetail eventDetail = WidgetBuilder.buildEventView(this, startMillis, endMillis, isAllDay, "", "", new Bundle());
        detailState.eventDetail = eventDetail;
        detailState.theme = ThemeHelper.getCurrentTheme(this, false);
        detailState.listener = new AnimationUpdateListener(this, 1);
        detailState.title = WidgetBuilder.buildActionTitle(this);
        detailState.actions = new DetailActions(this);
        // This is a second EventRepository instance, separate from the one in repository; the
        // non-event query below uses repository.
        EventRepository eventRepository = new EventRepository(this);
        detailState.eventRepository = eventRepository;
        detailState.stateLinker = new StateLinker(detailState, 4);
        DisposableSet subscriptions = (DisposableSet) detailState.subscriptions;
        // Three cases pick the query and DetailLoader mode: an event with crossProfileCalendarMode
        // 0 uses queryEvent with mode 0, an event in any other mode uses queryEventList with mode
        // 1, and a non-event item is loaded by id from the repository with mode 2. Each observer
        // goes into the state's own set.
        if (isEvent) {
            if (crossMode == 0) {
                ItemTask<?> query = ((EventDataSource) detailState.dataSource).queryEvent(eventId, startMillis, endMillis);
                DetailLoader loader = new DetailLoader(detailState, 0);
                ConsumerObserver observer = new ConsumerObserver(loader, new ResultMapper(18));
                query.subscribe(observer);
                subscriptions.add(observer);
            } else {
                ItemTask<?> query = ((EventDataSource) detailState.dataSource).queryEventList(eventId, startMillis, endMillis);
                DetailLoader loader = new DetailLoader(detailState, 1);
                ConsumerObserver observer = new ConsumerObserver(loader, new ResultMapper(19));
                query.subscribe(observer);
                subscriptions.add(observer);
            }
        } else {
            ItemTask<?> query = ((EventRepository) detailState.repository).loadItem(eventId);
            DetailLoader loader = new DetailLoader(detailState, 2);
            ConsumerObserver observer = new ConsumerObserver(loader, new ResultMapper(20));
            query.subscribe(observer);
            subscriptions.add(observer);
        }
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // A context already in the app's language is kept as is. Otherwise the context is wrapped
        // with the device locale and the night mode is applied.
        if (MotionUtils.keepsBaseContext(newBase)) {
            super.attachBaseContext(newBase);
        } else {
            super.attachBaseContext(DeviceUtils.wrapLocale(newBase, DeviceUtils.getLocale(newBase)));
            AppCompatDelegate.setDefaultNightMode(DeviceUtils.getNightMode(newBase));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check keeps a second register call on the same instance from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadEventFromIntent(getIntent());
        WindowUtils.setupWindow(this, true, true);
    }

    @Subscribe
    public void onDeleteConfirmClicked(final DeleteConfirmEvent event) {
        // A null target is ignored; otherwise ClickAction handles it.
        Optional.ofNullable(event.target)
                .ifPresent(new ClickAction(this, 14));
    }

    @Override
    public final void onDestroy() {
        disposables.clear();
        if (detailState != null) {
            ((DisposableSet) detailState.subscriptions).clear();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so getIntent returns the new intent for this reload and for later
        // reads.
        setIntent(intent);
        loadEventFromIntent(getIntent());
    }
}
