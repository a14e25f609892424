/*
 * Abstract View for an indicator whose drawing and colour are left to subclasses: redraw just
 * calls updateIndicator, and setSelectedIndicatorColor goes to setIndicatorColor, so both colours
 * end up in the same setter.
 */
package calendar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class SlidingIndicatorView extends View {
    public abstract void updateIndicator();

    public SlidingIndicatorView(Context context, AttributeSet attrs,
                                int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void redraw() {
        updateIndicator();
    }

    public abstract void setIndicatorColor(int color);

    public void setSelectedIndicatorColor(int color) {
        setIndicatorColor(color);
    }
}
