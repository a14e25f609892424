package z5;

import com.samsung.android.calendar.R;

/** Colour ids of the round (watch-style) alert controls in libnotification/gear. */
public final class GearColors {
    public static final int SWEEP_START = R.color.gear_sweep_start;
    public static final int SWEEP_END = R.color.gear_sweep_end;
    public static final int WAVE_FILL = R.color.gear_wave_fill;

    private GearColors() {
    }
}
