package notificationcontrol;

import callback.SettingsActivityCallback;

import com.samsung.android.app.calendar.commonnotificationtype.activity.RingtonePickerActivity;

/** Controller of the alert style screen: its fragment holder and the callbacks into the activity. */
public class NotificationTypeController {
    public Object fragmentStateHolder;
    public SettingsActivityCallback primaryCallback;
    public SettingsActivityCallback secondaryCallback;

    /** The fragment's sound row was tapped: the ringtone picker opens. */
    public void onSoundRequested() {
        primaryCallback.open(RingtonePickerActivity.class);
    }
}
