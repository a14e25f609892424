/*
 * Reacts only to the user's own moves of the title size bar. It sets the bar's state description
 * from the static label list, then passes the step to the preference.
 */
package seekbar;

import android.widget.SeekBar;

import com.samsung.android.app.calendar.view.settings.EventTitleFontSizePreference;

/** Kind 1: a step the user drags the title size bar to is stored and becomes the bar's spoken state. */
public final class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final EventTitleFontSizePreference preference;
    private final int kind;

    public FontSizeSeekListener(EventTitleFontSizePreference preference, int kind) {
        this.preference = preference;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set by code, for example when the stored size is restored, changes neither the
        // label nor the stored size.
        if (!fromUser) {
            return;
        }
        if (EventTitleFontSizePreference.sizeLabels != null) {
            // The step indexes the labels directly: step 2 is spoken as sizeLabels[2].
            seekBar.setStateDescription(EventTitleFontSizePreference.sizeLabels[progress]);
        }
        preference.updateFontSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
