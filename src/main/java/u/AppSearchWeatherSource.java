package u;

import android.content.Context;
import android.content.pm.PackageManager;

import com.samsung.android.weather.api.WeatherApi;
import com.samsung.android.weather.api.entity.weather.DailyObservation;
import com.samsung.android.weather.api.entity.weather.Weather;

import java.util.Collections;
import java.util.List;

import pj.ContextHelper;

/**
 * Weather for the days of the search hits, kept by the weather app. Without the weather app
 * installed there is none.
 */
public class AppSearchWeatherSource {
    static final String WEATHER_PACKAGE = "com.sec.android.daemonapp";

    private final boolean available;

    private AppSearchWeatherSource(boolean available) {
        this.available = available;
    }

    public static AppSearchWeatherSource create(Context context) {
        boolean available;
        try {
            context.getPackageManager().getPackageInfo(WEATHER_PACKAGE, 0);
            available = true;
        } catch (PackageManager.NameNotFoundException e) {
            available = false;
        }
        return new AppSearchWeatherSource(available);
    }

    public boolean isAvailable() {
        return available;
    }

    /**
     * The stored day forecasts of the weather app (its current place's, else its first place's),
     * as the weather SDK reads them; none without the weather app or its data.
     */
    public List<DailyObservation> load(ContextHelper helper) {
        if (!available) {
            return Collections.emptyList();
        }
        Weather weather = WeatherApi.INSTANCE.getCurrentLocationWeather(helper.context);
        if (weather == null) {
            weather = WeatherApi.INSTANCE.getWeather(helper.context);
        }
        return weather == null ? Collections.<DailyObservation>emptyList() : weather.getDailyObservations();
    }
}
