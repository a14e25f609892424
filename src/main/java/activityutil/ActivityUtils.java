package activityutil;

import android.app.Activity;
import android.content.res.Configuration;

import calendartype.CalendarType;

/** The screen state of a screen (orientation, size, split screen) and what split screen allows. */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** A number that changes when the orientation, the screen's size class or split screen changes. */
    public static int getScreenState(Activity activity) {
        Configuration config = activity.getResources().getConfiguration();
        return config.orientation * 100 + (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) * 10
                + (activity.isInMultiWindowMode() ? 1 : 0);
    }

    /** The cover screen cannot be shown in split screen; every other screen stays. */
    public static boolean shouldFinishOnMultiWindow(Activity activity, CalendarType calendarType, boolean isInMultiWindowMode) {
        return isInMultiWindowMode && calendarType == CalendarType.COVER;
    }
}
