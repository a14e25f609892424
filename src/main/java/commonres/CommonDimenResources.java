package commonres;

import com.samsung.android.calendar.R;

/** Dimensions shared by the app's screens. */
public final class CommonDimenResources {
    public static final int action_bar_height = R.dimen.location_action_bar_height;

    private CommonDimenResources() {
    }
}
