/*
 * When run with kind 20, turns off the ignore-sound preference's highlight flag and releases its
 * highlighted view.
 */
package highlight;

import com.samsung.android.app.calendar.commonnotificationtype.view.ringtonepicker.IgnoreSoundPreference;

/** Ends a preference row's highlight; the int names the preference (20: the ignore-sound switch). */
public class UnhighlightTask implements Runnable {
    private final Object preference;
    private final int kind;

    public UnhighlightTask(Object preference, int kind) {
        this.preference = preference;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Other kinds do nothing. For 20, the held object has to be an IgnoreSoundPreference.
        if (kind == 20) {
            IgnoreSoundPreference ignoreSound = (IgnoreSoundPreference) preference;
            ignoreSound.highlightEnabled = false;
            // If no view was recorded, there is nothing to unpress.
            if (ignoreSound.highlightedView != null) {
                ignoreSound.highlightedView.setPressed(false);
            }
        }
    }
}
