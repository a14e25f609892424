package z5;

import com.samsung.android.calendar.R;

/** String ids of the round (watch-style) alert controls in libnotification/gear: the watch alarm's words. */
public final class GearStrings {
    public static final int DISMISS_DESC = R.string.swipe_alarm_dismiss;
    public static final int SNOOZE_DESC = R.string.swipe_alarm_snooze;

    private GearStrings() {
    }
}
