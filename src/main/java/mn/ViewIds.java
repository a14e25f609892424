package mn;

import com.samsung.android.calendar.R;

/** Views of the gradient background's layouts. */
public final class ViewIds {
    public static final int TOP_IMAGE = R.id.gradient_top_image;
    public static final int BOTTOM_IMAGE = R.id.gradient_bottom_image;

    private ViewIds() {
    }
}
