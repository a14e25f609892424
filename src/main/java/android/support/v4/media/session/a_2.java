package android.support.v4.media.session;

import android.app.appsearch.GenericDocument;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.samsung.android.weather.api.entity.profile.WeatherProfile;

import viewmodel.WidgetSettingViewModel;

/**
 * Helpers kept under this short name. The app's flags about its main screen, shared with the widget
 * providers: {@code isMainActivityJustCreated} is set while the main activity has just been created (it asks
 * the provider itself, so widgets let the provider-change broadcast pass), {@code hasPendingProviderChange}
 * records that such a broadcast came meanwhile.
 */
public final class a_2 {
    public static volatile boolean isMainActivityJustCreated;
    public static volatile boolean hasPendingProviderChange;

    private a_2() {
    }

    /** The weather app's profile from its AppSearch document. */
    public static WeatherProfile toWeatherProfile(GenericDocument document) {
        String country = document.getPropertyString("countryCode");
        return new WeatherProfile(country == null ? "" : country, (int) document.getPropertyLong("oneUiVersion"),
                document.getPropertyBoolean("supportAQI"), document.getPropertyBoolean("supportFineDust"),
                document.getPropertyBoolean("supportUltraFineDust"));
    }

    /**
     * The view model a widget setting screen keeps for {@code key} (the widget's settings key; a key that
     * is a factory makes its own), made on first use; every call of one screen with an equal key gets the
     * same one.
     */
    @SuppressWarnings("unchecked")
    public static <T> T widgetSettingViewModel(ComponentActivity owner, Object key) {
        ViewModelProvider.Factory factory = key instanceof ViewModelProvider.Factory ? (ViewModelProvider.Factory) key
                : new WidgetSettingViewModel.Factory(owner.getApplicationContext(), key);
        return (T) new ViewModelProvider(owner, factory).get(key.toString(), ViewModel.class);
    }
}
