package viewutil;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

/** Text sizes of the day headers. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Gives the view the pixel text size; a missing view is skipped. */
    public static void applyTextSize(Context context, TextView view, int pixelSize) {
        if (view != null) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixelSize);
        }
    }
}
