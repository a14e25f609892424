/*
 * Keeps two calendar preferences in line with a weather service's broadcasts. onReceive stores the
 * intent and context in fields and starts WeatherSyncTask. For the weather date-sync action, or a
 * data-cleared broadcast for com.sec.android.daemonapp, the task calls applyWeatherPreferences off
 * the main thread. That method compares the broadcast's extras with the stored
 * preferences_current_location_flag and preferences_weather values and writes only the ones that
 * differ.
 */
package com.android.calendar.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.android.calendar.AppConfig;
import qs.Logger;

public class WeatherActionReceiver extends BroadcastReceiver {
    /**
     * Set in onReceive before the task starts; read by WeatherSyncTask and
     * applyWeatherPreferences.
     */
    private Intent mIntent;
    private Context mContext;

    private class WeatherSyncTask extends AsyncTask<Void, Void, Void> {
        private WeatherSyncTask() {
        }

        protected Void handleIntent(Void... params) {
            String action = WeatherActionReceiver.this.mIntent.getAction();
            String packageName = null;
            // For a package broadcast the data URI has the form package:<name>, so the
            // scheme-specific part is the package name; other intents may carry no data.
            if (WeatherActionReceiver.this.mIntent.getData() != null) {
                packageName = WeatherActionReceiver.this.mIntent.getData()
                    .getSchemeSpecificPart();
            }
            if (TextUtils.isEmpty(action)) {
                Logger.d("WeatherActionReceiver", "action is null");
            } else if ("com.sec.android.widgetapp.ap.accuweatherdaemon.action.WEATHER_DATE_SYNC".equals(action)
                    || ("android.intent.action.PACKAGE_DATA_CLEARED".equals(action)
                            && "com.sec.android.daemonapp".equals(packageName))) {
                WeatherActionReceiver.this.applyWeatherPreferences();
            }
            return null;
        }

        @Override
        protected Void doInBackground(Void... params) {
            return handleIntent(params);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d("WeatherActionReceiver", "WeatherActionReceiver called");
        if (intent == null) {
            Logger.d("WeatherActionReceiver", "intent is null");
            return;
        }
        this.mIntent = intent;
        this.mContext = context;
        new WeatherSyncTask().execute(new Void[0]);
    }

    private void applyWeatherPreferences() {
        // Missing extras default to 0 or null, and either one makes the weather value below false.
        int countryStatus = this.mIntent.getIntExtra("aw_daemon_service_key_s_planner", 0);
        String locCode = this.mIntent.getStringExtra("aw_daemon_service_key_loc_code");
        int weatherAppCount = this.mIntent.getIntExtra("aw_daemon_service_key_widget_count", 0);
        boolean isCurrentLocationSet = AppConfig.getBoolean(this.mContext, "preferences_current_location_flag", false);
        // The location flag is true only when the location code is exactly cityId:current.
        boolean isWeatherAppGettingInfo = "cityId:current".equals(locCode);
        // The preference is written only when the stored value differs from the derived one.
        if (isCurrentLocationSet != isWeatherAppGettingInfo) {
            AppConfig.putBoolean(this.mContext, "preferences_current_location_flag",
                    "cityId:current".equals(locCode));
        }
        // The two locals are reused for the second preference: the stored weather flag versus the
        // value derived from the extras.
        isCurrentLocationSet = AppConfig.getBoolean(this.mContext, "preferences_weather", false);
        // Weather is on only when countryStatus > 0, a location code is present and
        // weatherAppCount > 0. For example, status 1, code cityId:current and count 0 gives false.
        isWeatherAppGettingInfo = countryStatus > 0 && locCode != null && weatherAppCount > 0;
        if (isCurrentLocationSet != isWeatherAppGettingInfo) {
            AppConfig.putBoolean(this.mContext, "preferences_weather", isWeatherAppGettingInfo);
        }
    }
}
