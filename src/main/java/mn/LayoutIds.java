/*
 * Names the four gradient background layout resources: default, large tablet, and the compact dark
 * and light variants.
 */
package mn;

import com.samsung.android.calendar.R;

/** Layouts of the gradient background. */
public final class LayoutIds {
    public static final int LAYOUT_DEFAULT = R.layout.gradient_background_layout;
    public static final int LAYOUT_LARGE_TABLET = R.layout.gradient_background_layout_tablet;
    public static final int LAYOUT_DARK = R.layout.gradient_background_layout_compact_dark;
    public static final int LAYOUT_LIGHT = R.layout.gradient_background_layout_compact_light;

    /**
     * Holds constants only, so it cannot be instantiated.
     */
    private LayoutIds() {
    }
}
