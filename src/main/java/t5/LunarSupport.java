package t5;

import com.android.calendar.Feature;

/** Whether the watch shows the lunar date under the solar one (regions with the lunar calendar). */
public final class LunarSupport {
    private LunarSupport() {
    }

    public static boolean isEnabled() {
        return Feature.isLunarCalendarSupported();
    }
}
