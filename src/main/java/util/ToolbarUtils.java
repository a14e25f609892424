package util;

import android.content.Context;

import qs.Logger;

/** Title of the image viewer's screen, for its usage log. */
public final class ToolbarUtils {
    private static String title;

    private ToolbarUtils() {
    }

    public static void setToolbarTitle(Context context, String screenTitle) {
        title = screenTitle;
        Logger.debug("ImageViewerLog", "screen title=" + screenTitle + " package=" + context.getPackageName());
    }

    public static String getToolbarTitle() {
        return title;
    }
}
