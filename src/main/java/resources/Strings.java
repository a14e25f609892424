package resources;

import com.samsung.android.calendar.R;

/** The image viewer's string resources, under the names its code uses. */
public final class Strings {
    public static final int image_viewer_label = R.string.image_viewer_label;
    public static final int screen_view_image = R.string.screen_view_image;
    public static final int event_view_image_up_button = R.string.event_view_image_up_button;
    public static final int event_view_image_left_right_swipe = R.string.event_view_image_left_right_swipe;

    private Strings() {
    }
}
