package region;

import com.android.calendar.Feature;

/** The region the app serves. */
public final class ActiveCpResolver {
    private ActiveCpResolver() {
    }

    /** Mainland China (the region of the device's locale). */
    public static boolean isChinaRegion() {
        return Feature.isChinaFeature();
    }

    /** The holiday server serves the device's region: China, Korea or Japan. */
    public static boolean isSupported() {
        String country = Feature.getCountry();
        return isChinaRegion() || "KR".equals(country) || "JP".equals(country);
    }
}
