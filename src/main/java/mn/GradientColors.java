/*
 * Names the default start and end colour resources of the first gradient circle.
 */
package mn;

import com.samsung.android.calendar.R;

/** Colours of the gradient circles. */
public final class GradientColors {
    public static final int GRADIENT_START_COLOR = R.color.first_circle_gradient_default_color_start;
    public static final int GRADIENT_END_COLOR = R.color.first_circle_gradient_default_color_end;

    private GradientColors() {
    }
}
