package helper;

import com.android.calendar.alerts.PopUpActivity;
import com.android.calendar.alerts.dismiss.CircleDismissView;

/** Hides the popup's snooze controls while the dismiss circle is held, and shows them again on release. */
public class PressCircleListener implements CircleDismissView.OnPressCircleListener {
    private final PopUpActivity activity;

    public PressCircleListener(PopUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPressCircle(boolean pressed) {
        activity.setControlsHidden(pressed);
    }
}
