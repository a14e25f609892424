/*
 * Updates weather-related preferences when a weather-sync broadcast arrives, or a data-cleared
 * broadcast for one specific package. onReceive builds an Observable whose subscription runs the
 * action check on an io thread and hands the verdict to the main thread. There,
 * updateWeatherPreferences writes a current-location flag and a widget-exists flag. A null intent,
 * an empty action or any other action writes nothing.
 */
package com.samsung.android.app.calendar.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.samsung.android.libcalendar.platform.log.AppLog;
import preference.PreferenceUtils;

public class WeatherActionReceiver extends BroadcastReceiver {

    private static final String TAG = "WeatherActionReceiver";

    @Override
    public void onReceive(final Context context, final Intent intent) {
        AppLog.log(TAG, "WeatherActionReceiver called");
        // A null intent stops here because every later step reads it.
        if (intent == null) {
            AppLog.log(TAG, "intent is null");
            return;
        }

        // Subscribing starts the background check; updateWeatherPreferences then runs with its
        // result on the main thread.
        Observable<Boolean> weatherObservable = createWeatherObservable(intent);
        weatherObservable.subscribe((Boolean isUpdated) -> {
            updateWeatherPreferences(context, intent, isUpdated);
        });
    }

    /**
     * Creates an observable that determines if weather data update is needed.
     * @param intent BroadcastReceiver intent
     * @return Observable<Boolean> indicating if update is needed
     */
    private Observable<Boolean> createWeatherObservable(final Intent intent) {
        return Observable.create(emitter -> {
            Single<Boolean> backgroundTask = Single.fromCallable(() -> {
                final String packageName;
                // For package broadcasts the data is a package URI, whose scheme-specific part is
                // the package name; without data the name stays null.
                if (intent.getData() == null) {
                    packageName = null;
                } else {
                    packageName = intent.getData().getSchemeSpecificPart();
                }

                String action = intent.getAction();
                boolean isUpdated = false;

                // The package check binds only to the data-cleared action because && binds tighter
                // than ||, so the sync action alone is enough. A null or empty action leaves the
                // result false.
                if (TextUtils.isEmpty(action)) {
                    AppLog.log(TAG, "action is null");
                } else if ("com.sec.android.widgetapp.ap.accuweatherdaemon.action.WEATHER_DATE_SYNC".equals(action)
                        || "android.intent.action.PACKAGE_DATA_CLEARED".equals(action)
                        && "com.sec.android.daemonapp".equals(packageName)
                        ) {
                    isUpdated = true;
                }

                return isUpdated;
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            // The single's value is forwarded as the outer Observable's only item.
            backgroundTask.subscribe(emitter::onNext);
        });
    }


    /**
     * Update weather information in PreferenceUtils if its necessary.
     * @param context BroadcastReceiver context
     * @param intent BroadcastReceiver Intent
     * @param isUpdated boolean for weather data
     */
    private void updateWeatherPreferences(Context context, Intent intent, boolean isUpdated) {
        if (!isUpdated) {
            AppLog.log(TAG, "it is not weather data updated request");
            return;
        }

        // A missing location code leaves locCode null, and a missing widget count defaults to 0.
        final String locCode = intent.getStringExtra("aw_daemon_service_key_loc_code");
        final int widgetCount = intent.getIntExtra("aw_daemon_service_key_widget_count", 0);

        boolean currentLocationFlag = PreferenceUtils.getBoolean(context,
                "preferences_current_location_flag", false);
        // Only the exact code cityId:current marks the current location, so null or any other city
        // code gives false.
        boolean isCurrentLocationUpdated = "cityId:current".equals(locCode);
        // The flag is written only when it differs from the stored value.
        if (currentLocationFlag != isCurrentLocationUpdated) {
            PreferenceUtils.setBoolean(context, "preferences_current_location_flag",
                    isCurrentLocationUpdated);
        }

        // Any count of one or more means a widget exists; for example, a count of 0 writes false
        // and 2 writes true.
        PreferenceUtils.setBoolean(context, "preferences_weather_widget_exist",
                widgetCount >= 1);
    }
}
