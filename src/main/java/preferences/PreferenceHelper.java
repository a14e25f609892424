package preferences;

import model.DayCoverModel;
import qs.Logger;
import time.ZonedTime;

/** The day cover widget's model as set up for its day, and its log lines. */
public final class PreferenceHelper {
    private PreferenceHelper() {
    }

    /** The list starts at midnight of the model's day. */
    public static Object loadModel(android.content.Context context, DayCoverModel model) {
        ZonedTime start = ZonedTime.ofMillis(model.calendar.getTimeInMillis(), model.calendar.getTimeZone().getID());
        start.set(start.getYear(), start.getMonth(), start.getMonthDay(), 0, 0, 0);
        model.startTime = start;
        return model;
    }

    public static void logInfo(String tag, String message) {
        Logger.info(tag, message);
    }

    public static void logDebug(String tag, String message) {
        Logger.debug(tag, message);
    }
}
