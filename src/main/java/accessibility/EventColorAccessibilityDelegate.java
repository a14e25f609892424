package accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.samsung.android.app.calendar.commonnotificationtype.view.notificationtype.NotificationTypeSelectPreference;
import com.samsung.android.calendar.R;

/** Spoken description of a choice row; the int names the screen (3: the alert style rows). */
public class EventColorAccessibilityDelegate extends View.AccessibilityDelegate {
    private final Object target;
    private final int screen;

    public EventColorAccessibilityDelegate(Object target, int screen) {
        this.target = target;
        this.screen = screen;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        if (screen != 3) {
            return;
        }
        NotificationTypeSelectPreference preference = (NotificationTypeSelectPreference) target;
        LinearLayout[] containers = {preference.weakContainer, preference.moderateContainer, preference.strongContainer};
        int[] labels = {R.string.preferences_notification_type_weak, R.string.notification_type_medium_button_description,
                R.string.notification_type_strong_button_description};
        for (int type = 0; type < containers.length; type++) {
            if (containers[type] == host) {
                info.setClassName(RadioButton.class.getName());
                info.setCheckable(true);
                info.setChecked(preference.selectedType == type);
                NotificationTypeSelectPreference.setAccessibilityDescription(preference, preference.selectedType == type,
                        labels[type], containers[type]);
            }
        }
    }
}
