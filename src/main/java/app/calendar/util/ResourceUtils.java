/*
 * Looks up resource ids by name and type in the "android" package of the system resources;
 * getIdentifier gives 0 when nothing matches.
 */
package app.calendar.util;

import android.content.res.Resources;

public abstract class ResourceUtils {
    public static int getSystemResourceId(String name, String resType) {
        return Resources.getSystem().getIdentifier(name, resType, "android");
    }
    
    public static int getSystemIdResourceId(String name) {
        return getSystemResourceId(name, "id");
    }

    public static int getDimenIdentifier(String name) {
        return getSystemResourceId(name, "dimen");
    }
}
