package deviceutils;

import android.app.Activity;
import android.view.View;

/** Screen-size layout of settings screens. */
public class DeviceUtils {
    /** On a large screen (600 dp wide or more) the view keeps a side margin of a tenth of the width each. */
    public static void adjustForScreen(Activity activity, View view) {
        int widthDp = activity.getResources().getConfiguration().screenWidthDp;
        int side = widthDp >= 600 ? activity.getResources().getDisplayMetrics().widthPixels / 10 : 0;
        view.setPaddingRelative(side, view.getPaddingTop(), side, view.getPaddingBottom());
    }
}
