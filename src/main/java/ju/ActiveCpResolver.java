package ju;

import android.app.Activity;
import android.provider.CalendarContract;

/** Makes sure a screen reads events from the calendar provider that is installed. */
public class ActiveCpResolver {
    /** The provider authority found on the last resolve, or null when none is installed. */
    public static String activeAuthority;

    public static void resolve(Activity activity) {
        activeAuthority = activity.getPackageManager().resolveContentProvider(CalendarContract.AUTHORITY, 0) != null
                ? CalendarContract.AUTHORITY : null;
    }
}
