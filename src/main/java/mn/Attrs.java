/*
 * Names the generated styleable arrays of the gradient background view and the gradient circle
 * view, with each attribute's index into its array, for reading those attributes from a
 * TypedArray.
 */
package mn;

import com.samsung.android.calendar.R;

/** Attributes of the gradient background and its circles. */
public final class Attrs {
    public static final int[] GRADIENT_BG_STYLEABLE = R.styleable.GradientBackgroundView;
    public static final int COMPACT_ATTR = R.styleable.GradientBackgroundView_isCompact;
    public static final int LAYOUT_ID_ATTR = R.styleable.GradientBackgroundView_gradientLayout;
    public static final int[] CIRCLE_STYLEABLE = R.styleable.GradientCircleView;
    public static final int WIDTH_ATTR = R.styleable.GradientCircleView_circleWidth;
    public static final int HEIGHT_ATTR = R.styleable.GradientCircleView_circleHeight;
    public static final int FIRST_STOP_ATTR = R.styleable.GradientCircleView_gradientStartRatio;
    public static final int SECOND_STOP_ATTR = R.styleable.GradientCircleView_gradientEndRatio;

    /**
     * Holds constants only, so it cannot be instantiated.
     */
    private Attrs() {
    }
}
