package z5;

import com.samsung.android.calendar.R;

/** Dimension ids of the round (watch-style) alert controls in libnotification/gear. */
public final class GearDimens {
    public static final int STROKE_WIDTH = R.dimen.gear_sweep_stroke_width;
    public static final int BEZEL_INSET = R.dimen.gear_sweep_bezel_inset;
    public static final int CIRCLE_SIZE = R.dimen.gear_circle_size;

    private GearDimens() {
    }
}
