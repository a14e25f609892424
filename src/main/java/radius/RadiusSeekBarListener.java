/*
 * Passes seek bar moves made by the person on to a location picker control: each user-driven
 * progress value becomes the control's radius index and is reported to its radius listener when
 * one is set.
 */
package radius;

import android.widget.SeekBar;

import com.samsung.android.app.calendar.commonlocationpicker.location.widget.PickerAdditionalControl;

/** The radius seek bar: a step the person sets is shown and told to the row's listener. */
public final class RadiusSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final PickerAdditionalControl control;

    public RadiusSeekBarListener(PickerAdditionalControl control) {
        this.control = control;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code is ignored here, so setting the bar programmatically does not
        // feed back into the control.
        if (fromUser) {
            control.setRadiusIndex(progress);
            if (control.seekBarChangeListener != null) {
                control.seekBarChangeListener.onRadiusChanged(progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
