package z5;

import com.samsung.android.calendar.R;

/** View ids of the round (watch-style) alert controls in libnotification/gear. */
public final class GearIds {
    public static final int WAVE_VIEW = R.id.wave_view;
    public static final int CLIP_VIEW = R.id.clip_view;
    public static final int CIRCLE_IMAGE = R.id.circle_image;
    public static final int ICON_IMAGE = R.id.icon_image;

    private GearIds() {
    }
}
