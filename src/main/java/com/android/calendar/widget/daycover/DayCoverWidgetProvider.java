/*
 * Drives a cover-screen day widget. updateWidget loads the saved model, builds a presenter and a
 * widget data source into one Session, and subscribes to the presenter's load for a date range of
 * whole weeks. onReceive logs each broadcast, then does one of four things: defers a provider
 * change, ignores delete and disable actions, hands a launch intent to the keyguard to fire after
 * unlock, or starts a delayed background refresh whose result is observed on the main thread.
 * onDisabled cancels the midnight date-change alarm broadcast.
 */
package com.android.calendar.widget.daycover;

import alarm.AlarmHelper;

import alert.AlertLogger;

import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import callbacks.SessionCallback;

import chain.ChainedSource;

import com.samsung.android.app.calendar.commonlocationpicker.ErrorHandler;

import datasource.WidgetDataSource;

import debug.Debug;

import functions.EmptyActions;

import intents.Intents;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import loader.WidgetLoader;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import mapper.Mapper;

import model.DayCoverModel;

import observable.CallbackSource;
import observable.ConsumerObserver;
import observable.DelayedObservable;

import preferences.PreferenceHelper;

import presenter.DayCoverPresenter;

import provider.ProviderCallback;

import range.DateRange;

import reactive.Observable;
import io.reactivex.rxjava3.core.Scheduler;

import schedulers.Schedulers;

import session.Session;

import time.ZonedTime;

import util.StringUtils;

public class DayCoverWidgetProvider extends AppWidgetProvider {
    /**
     * Set to 0 in the static block, the same value onReceive uses as the fallback when the intent
     * has no widget id extra.
     */
    public static final int DEFAULT_ID;

    static {
        DEFAULT_ID = 0;
    }

    public static void updateWidget(Context context, int nWidgetId) {
        Session session = new Session(23);
        session.model = PreferenceHelper.loadModel(context, StringUtils.getModel(context));
        session.presenter = new DayCoverPresenter(context, 3);
        session.dataSource = new WidgetDataSource(context, nWidgetId);

        PreferenceHelper.logInfo("DayCoverPresenter", "start");
        DayCoverPresenter presenter = (DayCoverPresenter) session.presenter;
        DayCoverModel model = (DayCoverModel) session.model;
        ZonedTime startTime = model.startTime;
        ZonedTime endTime = startTime.copy();
        // Copying keeps startTime unchanged. The range is inclusive, so with weekCount 2 the end
        // is start plus 13 days, giving 14 days.
        endTime.addDays(model.weekCount * 7 - 1);
        presenter.load(new DateRange(startTime, endTime)).subscribe(new SessionCallback(session, 1));
    }

    @Override
    public final void onDisabled(Context context) {
        super.onDisabled(context);
        // Rebuilds the broadcast for the midnight date-change action so AlarmHelper can cancel
        // that alarm once the last widget instance is disabled.
        Intent broadcast =
                Intents.createBroadcast(context, "com.samsung.android.calendar.ACTION_MIDNIGHT_DATE_CHANGED_FOR_COVER_WIDGET");
        AlarmHelper.cancel(context, broadcast);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        HashMap registry = AlarmHelper.registry;
        int widgetId = intent.getIntExtra("appWidgetId", 0);
        String message = "onReceive: " + action + ", widget id = " + widgetId;
        boolean debugEnabled = Debug.enabled;
        PreferenceHelper.logDebug("DayCoverWidgetProvider", message);
        // A provider change that arrives right after the main activity is created is not processed
        // here; the shared flag records it as pending and the method returns.
        if (android.support.v4.media.session.a_2.isMainActivityJustCreated
                && "com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED".equals(action)) {
            PreferenceHelper.logDebug("DayCoverWidgetProvider", "Main activity was just created");
            android.support.v4.media.session.a_2.hasPendingProviderChange = true;
            return;
        }
        // Deleted and disabled actions need nothing beyond super.onReceive, which already
        // dispatches onDeleted and onDisabled.
        if (!"android.appwidget.action.APPWIDGET_DELETED".equals(action)
                && !"android.appwidget.action.APPWIDGET_DISABLED".equals(action)) {
            if ("com.samsung.android.calendar.ACTION_LAUNCH_APP_FROM_COVER_WIDGET".equals(action)) {
                // The launch intent carries the model calendar's time in millis, and the keyguard
                // is asked to start this activity after unlock with the two extras set below.
                PendingIntent activity = PendingIntent.getActivity(context, 0,
                        Intents.createLaunchIntent(StringUtils.getModel(context).calendar.getTimeInMillis(), context), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService("keyguard");
                Intent unlockOptions = new Intent();
                unlockOptions.putExtra("showCoverToast", true);
                unlockOptions.putExtra("ignoreKeyguardState", true);
                com.samsung.android.app.keyguard.SemKeyguard.semSetPendingIntentAfterUnlock(keyguardManager, activity, unlockOptions);
                return;
            }

            ProviderCallback callback = new ProviderCallback(6, context, this);
            CallbackSource source = new CallbackSource(callback);
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            Scheduler scheduler = Schedulers.TIMER;
            Objects.requireNonNull(timeUnit, "timeUnit is null");
            Objects.requireNonNull(scheduler, "scheduler is null");
            // The callback source is delayed 500 ms on the timer scheduler, subscribed on the IO
            // scheduler and observed on the Android main thread.
            Observable observable = new DelayedObservable(source, 500L, timeUnit, scheduler).subscribeOn(Schedulers.IO).observeOn(AndroidSchedulers.mainThread());
            ErrorHandler errorConsumer = new ErrorHandler(7, context, this);
            WidgetLoader widgetLoader = new WidgetLoader(this, widgetId, context);
            Mapper mapper = new Mapper(0);
            ChainedSource chainedSource = new ChainedSource(widgetLoader, mapper, EmptyActions.EMPTY);
            try {
                // Subscribing through subscribeActual sends results to the loader and mapper chain
                // and failures to the error handler. A NullPointerException is rethrown as it is,
                // and any other Throwable is wrapped so it can leave a method that declares no
                // checked exceptions.
                observable.subscribeActual(new ConsumerObserver(chainedSource, errorConsumer, 1));
                return;
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                throw AlertLogger.wrapError(e, e, "Actually not, but can't throw other exceptions due to RS", e);
            }
        }
    }
}
