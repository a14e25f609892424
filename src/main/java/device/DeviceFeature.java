package device;

import com.android.calendar.Feature;

/** Device traits fixed for the run. */
public final class DeviceFeature {
    /** A model made for the China region (its own voice input and map services). */
    public static final boolean isRegionalModel = Feature.isChinaFeature();

    private DeviceFeature() {
    }
}
