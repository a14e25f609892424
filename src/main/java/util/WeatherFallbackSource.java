package util;

import android.content.Context;

import qs.Logger;

/**
 * Usage logging of the image viewer: screen and event ids are string resources, resolved with the
 * application context the viewer sets when it opens. There is no analytics service in this build,
 * so the events go to the log.
 */
public final class WeatherFallbackSource {
    public static Context applicationContext;

    private WeatherFallbackSource() {
    }

    /** Nothing is logged before a viewer has set the context. */
    public static void logEvent(int screenId, int eventId) {
        Context context = applicationContext;
        if (context == null) {
            return;
        }
        Logger.debug("ImageViewerLog", "screen=" + context.getString(screenId) + " event=" + context.getString(eventId));
    }
}
