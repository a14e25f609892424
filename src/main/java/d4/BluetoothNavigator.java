package d4;

import android.app.Activity;
import android.widget.Toast;

import com.samsung.android.calendar.R;

/** After a request went to the phone: tells the person to go on there, and closes the watch screen when asked. */
public final class BluetoothNavigator {
    private BluetoothNavigator() {
    }

    public static void open(Activity activity, boolean finishScreen) {
        Toast.makeText(activity, R.string.no_event_continue_on_phone, Toast.LENGTH_SHORT).show();
        if (finishScreen) {
            activity.finish();
        }
    }
}
