package dispatch;

import android.app.Activity;
import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

import com.samsung.android.calendar.R;

/**
 * Keeps the image viewer's toolbar below the top bars: the top of the insets of the given types
 * (5: status bar and caption bar, WindowInsets.Type 1 | 4) becomes the toolbar's top padding.
 */
public final class InsetsDispatcher {
    private final Activity activity;
    private final int types;

    public InsetsDispatcher(Activity activity, int types) {
        this.activity = activity;
        this.types = types;
    }

    public void dispatch(WindowInsets windowInsets) {
        View toolbar = activity.findViewById(R.id.image_viewer_toolbar);
        if (toolbar == null) {
            return;
        }
        Insets insets = windowInsets.getInsets(types);
        toolbar.setPadding(toolbar.getPaddingLeft(), insets.top, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
    }
}
