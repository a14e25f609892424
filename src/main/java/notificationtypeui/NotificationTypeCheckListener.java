/*
 * Reacts when one style's radio button becomes checked: it records the style on the preference,
 * stores it through the fragment, logs the choice and vibrates as a sample of that style, in that
 * order.
 */
package notificationtypeui;

import android.widget.CompoundButton;

import com.samsung.android.app.calendar.commonnotificationtype.view.notificationtype.NotificationTypeSelectPreference;

import notificationtype.NotificationTypeFragment;

/** A style's radio button became checked: that style is stored, logged and previewed. */
public class NotificationTypeCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final NotificationTypeSelectPreference preference;
    private final int type;

    public NotificationTypeCheckListener(NotificationTypeSelectPreference preference, int type) {
        this.preference = preference;
        this.type = type;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The unchecked callback of the previously chosen button is ignored, and so is a check of
        // the style already selected, for instance when the row is bound again, so nothing is
        // stored or logged twice.
        if (!isChecked || preference.selectedType == type) {
            return;
        }
        preference.selectedType = type;
        ((NotificationTypeFragment) preference.presenter.fragment).selectType(type);
        preference.logSelectionEvent(type);
        preference.vibrateOnSelect(type, true);
    }
}
