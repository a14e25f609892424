package action;

import ringtonecontrol.RingtoneController;

/** Controller of the ringtone picker screen. */
public class PickerActivityController {
    public Object ringtoneController;

    /** Closes the picker. */
    public void close() {
        ((RingtoneController) ringtoneController).close();
    }
}
