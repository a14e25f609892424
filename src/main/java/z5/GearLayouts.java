package z5;

import com.samsung.android.calendar.R;

/** Layout ids of the round (watch-style) alert controls in libnotification/gear. */
public final class GearLayouts {
    public static final int CIRCLE_VIEW = R.layout.circle_view;

    private GearLayouts() {
    }
}
