package notificationtypeui;

import android.view.View;
import android.widget.RadioButton;

import com.samsung.android.app.calendar.commonnotificationtype.view.notificationtype.NotificationTypeSelectPreference;

/**
 * Clicks on a style's radio button (even codes) or its container (odd codes): code / 2 is the
 * style. A container click checks the style's button; a button click has checked it already.
 */
public class NotificationTypeClickListener implements View.OnClickListener {
    private final NotificationTypeSelectPreference preference;
    private final int code;

    public NotificationTypeClickListener(NotificationTypeSelectPreference preference, int code) {
        this.preference = preference;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        RadioButton[] buttons = {preference.weakButton, preference.moderateButton, preference.strongButton};
        buttons[code / 2].setChecked(true);
    }
}
