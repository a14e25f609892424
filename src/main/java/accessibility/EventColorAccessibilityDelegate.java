/*
 * Rebuilds what a screen reader says for one choice row each time the framework builds that row's
 * node. For colour and alert style rows, it finds which of the preference's containers the host
 * view is. The preference's own helper then writes a description for that row from the selected
 * state and the row's label, and the host's resulting content description is copied into the node.
 * Attendee items only get a new class name. Any other screen number keeps the framework's default
 * node.
 */
package accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.samsung.android.app.calendar.commonnotificationtype.view.notificationtype.NotificationTypeSelectPreference;
import com.samsung.android.app.calendar.view.settings.EventColorPreference;
import com.samsung.android.calendar.R;

/**
 * Spoken description of a choice row; the int names the screen: 0 the event colour rows, 3 the alert
 * style rows, 12 an attendee item (read out as a button).
 */
public class EventColorAccessibilityDelegate extends View.AccessibilityDelegate {
    /**
     * The label at index i belongs to the container at index i in describeEventColor, so both
     * arrays must keep the same order and length.
     */
    private static final int[] COLOR_LABELS = {
            R.string.preferences_event_color_very_muted, R.string.preferences_event_color_muted,
            R.string.preferences_event_color_bright, R.string.preferences_event_color_very_bright};
    private final Object target;
    private final int screen;

    /**
     * The target must be an EventColorPreference for screen 0 and a
     * NotificationTypeSelectPreference for screen 3, or the cast fails when the node is first
     * built.
     */
    public EventColorAccessibilityDelegate(Object target, int screen) {
        this.target = target;
        this.screen = screen;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        // The default node is filled first, and the branches below then overwrite only the class,
        // checked state and description.
        super.onInitializeAccessibilityNodeInfo(host, info);
        if (screen == 0) {
            describeEventColor(host, info);
        } else if (screen == 3) {
            describeAlertStyle(host, info);
        } else if (screen == 12) {
            info.setClassName(Button.class.getName());
        }
    }

    /** An event colour container is read as "selected or not, colour name, radio button", from the value stored last. */
    private void describeEventColor(View host, AccessibilityNodeInfo info) {
        EventColorPreference preference = (EventColorPreference) target;
        // Rows are matched by identity, and a host that matches no container keeps the default
        // node. For example, a selectedValue of "2" marks the third container (bright) as
        // selected.
        View[] containers = {preference.veryMutedlContainer, preference.mutedlContainer, preference.brightlContainer, preference.veryBrightlContainer};
        for (int i = 0; i < containers.length; i++) {
            if (containers[i] == host) {
                EventColorPreference.setColorItemDescription(preference, String.valueOf(i).equals(preference.selectedValue), COLOR_LABELS[i], host);
                // The description is read back from the host, so the node carries whatever the
                // preference helper left on the view.
                info.setContentDescription(host.getContentDescription());
                return;
            }
        }
    }

    private void describeAlertStyle(View host, AccessibilityNodeInfo info) {
        NotificationTypeSelectPreference preference = (NotificationTypeSelectPreference) target;
        // The selected type is an int index into these containers and labels. For example, a
        // selectedType of 1 checks the moderate row, and the other two are reported unchecked.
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
                info.setContentDescription(host.getContentDescription());
            }
        }
    }
}
