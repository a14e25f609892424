package consumer;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

import com.samsung.android.calendar.R;

/**
 * Applies window insets to a view of the screen. The number picks the insets: 6 is navigation bar
 * and caption bar (WindowInsets.Type 2 | 4), which lift the image viewer's floating bottom bar
 * above the navigation bar.
 */
public final class ViewConsumer {
    private final int types;

    public ViewConsumer(int types) {
        this.types = types;
    }

    public void accept(View root, WindowInsets windowInsets) {
        View bottomBar = root.findViewById(R.id.floating_bottom_container);
        if (bottomBar == null) {
            return;
        }
        Insets insets = windowInsets.getInsets(types);
        bottomBar.setPadding(insets.left, bottomBar.getPaddingTop(), insets.right, insets.bottom);
    }
}
