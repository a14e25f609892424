package ju;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;

import vt.BnrResponse;

/** Finds the installed calendar provider, and sends backup/restore answers back to their requester. */
public class ActiveCpResolver {
    /** The provider authority found on the last resolve, or null when none is installed. */
    public static String activeAuthority;

    public static void resolve(Activity activity) {
        activeAuthority = activity.getPackageManager().resolveContentProvider(CalendarContract.AUTHORITY, 0) != null
                ? CalendarContract.AUTHORITY : null;
    }

    /** After the clock was set: finds the provider again, the way {@link #resolve} does. */
    public static void onTimeSet(Context context) {
        activeAuthority = context.getPackageManager().resolveContentProvider(CalendarContract.AUTHORITY, 0) != null
                ? CalendarContract.AUTHORITY : null;
    }

    public static void dispatch(Context context, BnrResponse response) {
        Intent intent = response.toIntent();
        if (intent != null) {
            context.sendBroadcast(intent);
        }
    }
}
