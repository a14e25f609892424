/*
 * Supplies an empty string for any context passed in.
 */
package app.calendar.util;

import android.content.Context;

public abstract class PlaceholderUtils {
    public static String getEmptyString(Context context) {
        return "";
    }
}
