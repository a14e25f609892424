package com.samsung.android.weather.api.source;

import com.samsung.android.weather.api.entity.profile.Profile;
import com.samsung.android.weather.api.entity.settings.Setting;
import com.samsung.android.weather.api.entity.weather.Weather;

import java.util.List;

/** Where the weather SDK keeps what the weather app last synced to it. */
public interface WeatherStorageApi {
    List<Weather> getWeather();

    Weather getWeather(String key);

    Weather getCurrentWeather();

    Weather getFavoriteWeather();

    Profile getProfile();

    Setting getSetting();

    void updateProfile(Profile profile);

    void updateSetting(Setting setting);

    int updateWeather(List<Weather> weathers);
}
