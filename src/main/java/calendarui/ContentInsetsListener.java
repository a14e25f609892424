package calendarui;

import android.app.Activity;
import android.view.View;
import android.view.WindowInsets;

/**
 * 3 (quick add): the content, laid out behind the system bars, keeps clear of them: padded by the
 * status bar at the top and by the navigation bar at the bottom (the keyboard is followed by
 * {@link SoftInputAnimationCallback}).
 */
public final class ContentInsetsListener implements View.OnApplyWindowInsetsListener {
    private final Activity activity;
    private final int type;

    public ContentInsetsListener(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        if (type != 3) {
            throw new IllegalArgumentException("type " + type);
        }
        android.graphics.Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }
}
