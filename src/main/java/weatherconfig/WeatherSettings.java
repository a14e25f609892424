package weatherconfig;

import android.content.Context;

import z.PreferenceHelper;

/** The weather setting ("preferences_weather", off until the user turns it on). */
public final class WeatherSettings {
    private WeatherSettings() {
    }

    public static boolean isWeatherEnabled(Context context) {
        return PreferenceHelper.getBoolean(context, "preferences_weather", false);
    }
}
