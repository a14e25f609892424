package android.support.v4.media.session;

import android.app.appsearch.GenericDocument;

import com.samsung.android.weather.api.entity.profile.WeatherProfile;

/** Helpers kept under this short name. */
public final class a_2 {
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
