/*
 * Keeps the user's start view and detailed view as ints in a private SharedPreferences file. Reads
 * fall back to defaults, and a stored start view outside validViews reads back as 3.
 */
package app.calendar.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public abstract class ViewPreferences {
    /**
     * Filled only with 3 in the static block below, so as populated here, 3 is the only start view
     * getStartView will return.
     */
    public static Set validViews = new HashSet();

    static {
        validViews.add(3);
    }

    public static int getStartView(Context context) {
        int startView = getPreferences(context).getInt("preferred_startView", 3);
        // For example, a 1 stored by setStartView is not in validViews and so reads back as 3.
        if (!validViews.contains(Integer.valueOf(startView))) {
            return 3;
        }
        return startView;
    }

    public static void setStartView(Context context, int startView) {
        SharedPreferences.Editor edit = getPreferences(context).edit();
        // Views 1 and 2 are also remembered as the detailed view, so getDetailedView reflects the
        // latest of them.
        if (startView == 1 || startView == 2) {
            edit.putInt("preferred_detailedView", startView);
        }
        // Both puts go into one editor, so a single apply writes them together.
        edit.putInt("preferred_startView", startView).apply();
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("closed_preferences", Context.MODE_PRIVATE);
    }

    public static int getDetailedView(Context context) {
        // Defaults to 2 when no detailed view has been stored.
        return getPreferences(context).getInt("preferred_detailedView", 2);
    }
}
