/*
 * Tests the weather SDK end to end under Robolectric. Rows are put into the weather app's content
 * provider, a broadcast is handed to WeatherDataSyncReceiver, and the results are read back
 * through WeatherApi, DayWeatherSource and the settings APIs. Before each test, setUp clears the
 * storage holder and installs the weather app, so every test starts with no synced data and with
 * the app present. The sync helper waits half a second after onReceive before any test reads what
 * was stored.
 */
package com.samsung.android.weather.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;

import com.samsung.android.calendar.OutsideApps;
import com.samsung.android.weather.api.entity.weather.Weather;
import com.samsung.android.weather.api.receiver.WeatherDataSyncReceiver;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import Dj.StorageHolder;
import weather.DayWeatherSource;
import weather.WeatherInfo;
import z.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class WeatherDataSyncTest {
    private static final Uri WEATHER = Uri.parse("content://com.sec.android.daemonapp.weatherprovider/weather");
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clearing the holder gives each test an empty store; the second test depends on the
        // holder still being null after a broadcast that is not a sync.
        StorageHolder.setStorage(null);
        OutsideApps.installWeatherApp(app);
    }

    /**
     * Inserts one daily forecast row for a place. The key is also used as the place's name, the
     * condition is fixed, and is_current marks whether this is the device's current place.
     */
    private void day(String key, boolean current, String day, int high, int low) {
        ContentValues v = new ContentValues();
        v.put("location_key", key);
        v.put("location_name", key);
        v.put("is_current", current ? 1 : 0);
        v.put("day", day);
        v.put("condition", 3);
        v.put("high", high);
        v.put("low", low);
        app.getContentResolver().insert(WEATHER, v);
    }

    private void sync(String action) throws InterruptedException {
        new WeatherDataSyncReceiver().onReceive(app, new Intent(action));
        // Waits half a second after the broadcast, so the assertions read what the receiver stored
        // rather than an empty store.
        Thread.sleep(500);
    }

    @Test
    public void syncBroadcastStoresTheForecastThatTheDayHeaderReads() throws Exception {
        day("seoul", true, "2026-12-17", 5, -3);
        day("seoul", true, "2026-12-18", 4, -6);
        day("busan", false, "2026-12-17", 9, 2);
        // This second busan row gives its day in a form other than year-month-day. The assertions
        // below still expect the first listed place to hold a single day, so this row adds no day.
        day("busan", false, "17 Dec", 9, 2);
        sync("com.samsung.android.weather.action.WEATHER_DATA_SYNC");
        // the weather app changes afterwards: the SDK answers from what the sync stored
        day("seoul", true, "2026-12-19", 1, -9);

        List<Weather> all = WeatherApi.INSTANCE.getAllWeather(app);
        // Two places are listed. Seoul keeps only the two days stored at sync time; the third row,
        // inserted after the sync, is not counted.
        assertEquals(2, all.size());
        assertEquals(1, all.get(0).getDailyObservations().size());
        Weather current = WeatherApi.INSTANCE.getCurrentLocationWeather(app);
        assertEquals("seoul", current.getLocation().getKey());
        assertEquals(2, current.getDailyObservations().size());

        // DayWeatherSource is asked for a day only after the weather preference is turned on.
        PreferenceHelper.putBoolean(app, "preferences_weather", true);
        // This is the day number forDay takes for the second seoul row, so it returns that row's
        // high of 4 and low of -6. The next day number returns null, because its row was added
        // after the sync.
        int dec18 = 2461393;
        WeatherInfo info = DayWeatherSource.forDay(app, dec18);
        assertEquals(4, info.weather.getMaxTemperature().getValue());
        assertEquals(-6, info.weather.getMinTemperature().getValue());
        assertNull(DayWeatherSource.forDay(app, dec18 + 1));
    }

    @Test
    public void otherActionStoresNothingAndMissingAppReadsAsNone() throws Exception {
        day("seoul", true, "2026-12-17", 5, -3);
        sync("com.samsung.android.weather.action.SOMETHING_ELSE");
        // A broadcast with any other action leaves the holder exactly as setUp left it, null.
        assertNull(StorageHolder.getStorage());

        // Once the weather app's package is deleted, hasWeatherApp reads false, the full list
        // comes back empty and the single weather comes back null, with no exception.
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).deletePackage("com.sec.android.daemonapp");
        assertFalse(WeatherApi.INSTANCE.hasWeatherApp(app));
        assertTrue(WeatherApi.INSTANCE.getAllWeather(app).isEmpty());
        assertNull(WeatherApi.INSTANCE.getWeather(app));
    }

    @Test
    public void settingsComeFromTheWeatherAppAndUnknownProviderFallsBack() {
        ContentValues setting = new ContentValues();
        // A single setting row feeds three APIs. Code KOR maps to WeatherCp.WeatherNewsKorea, and
        // the temperature unit, favorite key and country code are read from the same row.
        setting.put("active_cp", "KOR");
        setting.put("temp_unit", 1);
        setting.put("favorite_key", "seoul");
        setting.put("country_code", "KR");
        app.getContentResolver().insert(Uri.parse("content://com.sec.android.daemonapp.weatherprovider/setting"), setting);
        assertEquals(WeatherCp.WeatherNewsKorea, WeatherSettingApi.INSTANCE.getActiveWeatherCp(app));
        assertEquals(1, WeatherSettingApi.INSTANCE.getTempScale(app));
        assertEquals("seoul", WeatherSettingApi.INSTANCE.getFavoriteKey(app));
        assertEquals("KOR", WeatherInsideApi.INSTANCE.getSettings(app).getActiveCp());
        assertEquals("KR", WeatherInsideApi.INSTANCE.getProfile(app).getCountryCode());

        // Writing a code that no provider matches makes getActiveWeatherCp fall back to
        // TheWeatherChannel.
        setting.put("active_cp", "XYZ");
        app.getContentResolver().insert(Uri.parse("content://com.sec.android.daemonapp.weatherprovider/setting"), setting);
        assertEquals(WeatherCp.TheWeatherChannel, WeatherSettingApi.INSTANCE.getActiveWeatherCp(app));
    }
}
