package styleable;

import com.samsung.android.calendar.R;

/**
 * Attributes of the gradient circle, read by position: 0 circleHeight, 1 circleWidth,
 * 2 gradientEndRatio, 3 gradientEndColor, 4 gradientStartRatio, 5 gradientStartColor.
 */
public final class GradientCircleStyleable {
    public static final int[] ATTRS = R.styleable.GradientCircleView;

    private GradientCircleStyleable() {
    }
}
