package u;

import android.content.Context;
import android.content.pm.PackageManager;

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

    /** The stored day forecasts; this build reads none from the weather app, so the list is empty. */
    public List<String> load(ContextHelper helper) {
        return Collections.emptyList();
    }
}
