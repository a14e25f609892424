package resources;

import com.samsung.android.calendar.R;

/** The image viewer's layouts, under the names its code uses. */
public final class Layouts {
    public static final int image_viewer_act = R.layout.image_viewer_act;

    private Layouts() {
    }
}
