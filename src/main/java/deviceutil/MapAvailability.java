package deviceutil;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

import geo.GeoPoint;

/** Where the Kakao map can be used: on devices of Korea, for places in Korea's area. */
public final class MapAvailability {
    private MapAvailability() {
    }

    /** The network's or SIM's country is Korea, or, without one, the device's region is. */
    public static boolean isKakaoAvailable(Context context) {
        TelephonyManager manager = context.getSystemService(TelephonyManager.class);
        String country = manager == null ? "" : manager.getNetworkCountryIso();
        if (country == null || country.isEmpty()) {
            country = manager == null ? "" : manager.getSimCountryIso();
        }
        if (country == null || country.isEmpty()) {
            country = Locale.getDefault().getCountry();
        }
        return "kr".equalsIgnoreCase(country);
    }

    /** Inside the box around South Korea (latitude 33-39 N, longitude 124-132 E). */
    public static boolean isInKakaoArea(GeoPoint point) {
        return point.latitude >= 33.0 && point.latitude <= 39.0
                && point.longitude >= 124.0 && point.longitude <= 132.0;
    }
}
