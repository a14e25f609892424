/*
 * Caches the default display's size in a static Point. Later calls reuse it while x > 0 unless
 * forceRefresh is set, so a size change such as rotation needs a forced refresh.
 */
package app.calendar.util;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;

public abstract class ScreenUtils {
    public static Point cachedSize = new Point();

    public static Point getScreenSize(Activity activity, boolean forceRefresh) {
        if (!forceRefresh && cachedSize != null && cachedSize.x > 0) {
            return cachedSize;
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point realSize = new Point();
        display.getSize(realSize);
        cachedSize = realSize;
        return cachedSize;
    }
}
