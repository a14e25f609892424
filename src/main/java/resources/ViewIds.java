package resources;

import com.samsung.android.calendar.R;

/** The image viewer's view ids, under the names its code uses. */
public final class ViewIds {
    public static final int image_viewer_toolbar = R.id.image_viewer_toolbar;
    public static final int sesl_floating_toolbar_layout = R.id.sesl_floating_toolbar_layout;
    public static final int floating_bottom_container = R.id.floating_bottom_container;
    public static final int bottom_bar = R.id.bottom_bar;
    public static final int image_viewer_contentFrame = R.id.image_viewer_contentFrame;

    private ViewIds() {
    }
}
