package android.support.v4.media.session;

import android.app.appsearch.GenericDocument;

import com.samsung.android.weather.api.entity.profile.WeatherProfile;

/**
 * Helpers kept under this short name. The app's flags about its main screen, shared with the widget
 * providers: {@code a} is set while the main activity has just been created (it asks the provider itself,
 * so widgets let the provider-change broadcast pass), {@code b} records that such a broadcast came meanwhile.
 */
public final class a_2 {
    public static volatile boolean a;
    public static volatile boolean b;

    private a_2() {
    }

    /** The weather app's profile from its AppSearch document. */
    public static WeatherProfile H(GenericDocument document) {
        String country = document.getPropertyString("countryCode");
        return new WeatherProfile(country == null ? "" : country, (int) document.getPropertyLong("oneUiVersion"),
                document.getPropertyBoolean("supportAQI"), document.getPropertyBoolean("supportFineDust"),
                document.getPropertyBoolean("supportUltraFineDust"));
    }
}
