/*
 * Resource ids of the drawables for the round alert controls' dismiss and snooze circles and their
 * clip background, held as constants; the private constructor keeps the holder from being made.
 */
package z5;

import com.samsung.android.calendar.R;

/** Drawable ids of the round (watch-style) alert controls in libnotification/gear. */
public final class GearDrawables {
    public static final int DISMISS_ICON_BG = R.drawable.gear_circle_dismiss_bg;
    public static final int SNOOZE_ICON_BG = R.drawable.gear_circle_snooze_bg;
    public static final int CLIP_BG = R.drawable.gear_circle_clip_bg;
    public static final int DISMISS_ICON = R.drawable.gear_circle_dismiss_icon;
    public static final int SNOOZE_ICON = R.drawable.gear_circle_snooze_icon;

    private GearDrawables() {
    }
}
