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
}
