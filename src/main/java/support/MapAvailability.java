package support;

import android.content.Context;

/** Whether the search bar offers a choice of maps: where the Kakao map can be used besides Google's. */
public final class MapAvailability {
    private MapAvailability() {
    }

    public static boolean isAvailable(Context context) {
        return deviceutil.MapAvailability.isKakaoAvailable(context);
    }
}
