package preferencelisteners;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.samsung.android.app.calendar.view.settings.EventColorPreference;
import com.samsung.android.calendar.R;

/**
 * Kind 0: an event colour container is read as "selected or not, colour name, radio button",
 * from the value stored last.
 */
public final class EventColorAccessibilityDelegate extends View.AccessibilityDelegate {
    private static final int[] LABELS = {
            R.string.preferences_event_color_very_muted, R.string.preferences_event_color_muted,
            R.string.preferences_event_color_bright, R.string.preferences_event_color_very_bright};
    private final EventColorPreference preference;
    private final int kind;

    public EventColorAccessibilityDelegate(EventColorPreference preference, int kind) {
        this.preference = preference;
        this.kind = kind;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        View[] containers = {preference.veryMutedlContainer, preference.mutedlContainer, preference.brightlContainer, preference.veryBrightlContainer};
        for (int i = 0; i < containers.length; i++) {
            if (containers[i] == host) {
                EventColorPreference.setColorItemDescription(preference, String.valueOf(i).equals(preference.selectedValue), LABELS[i], host);
                info.setContentDescription(host.getContentDescription());
                return;
            }
        }
    }
}
