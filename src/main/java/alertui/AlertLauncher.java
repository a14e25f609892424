package alertui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import geo.LatLng;

/** What the alert actions show or open: toasts, and the navigation to an event's place. */
public final class AlertLauncher {
    private static final String TAG = "SamsungCalendarNoti";

    private AlertLauncher() {
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** length 1: the long toast. */
    public static void showMessageWithDuration(Context context, String message, int length) {
        Toast.makeText(context, message, length == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Turn-by-turn navigation to the place (or a map search of the address when it has no coordinates);
     * showOnly opens the map at the place instead.
     */
    public static Launch startNavigation(Context context, LatLng latLng, String address, boolean showOnly) {
        Uri uri;
        boolean hasPoint = latLng.latitude != 0.0 || latLng.longitude != 0.0;
        if (showOnly || !hasPoint) {
            uri = hasPoint ? Uri.parse("geo:" + latLng.latitude + "," + latLng.longitude + "?q=" + Uri.encode(address))
                    : Uri.parse("geo:0,0?q=" + Uri.encode(address));
        } else {
            uri = Uri.parse("google.navigation:q=" + latLng.latitude + "," + latLng.longitude);
        }
        return new Launch(context, new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** A started view of a place. */
    public static final class Launch {
        private final Context context;
        public final Intent intent;

        Launch(Context context, Intent intent) {
            this.context = context;
            this.intent = intent;
        }

        public void start() {
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "[AlertLauncher]no map app: " + e);
                showToast(context, com.samsung.android.calendar.R.string.no_application_available);
            }
        }
    }
}
