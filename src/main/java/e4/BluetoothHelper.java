package e4;

import android.app.AlertDialog;
import android.content.Context;

import com.samsung.android.calendar.R;

/** Tells the person that the watch is not connected to its phone. */
public final class BluetoothHelper {
    private BluetoothHelper() {
    }

    public static void showConnectionDialog(Context context) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.no_event_phone_not_connected)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
