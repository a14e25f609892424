package z5;

import com.samsung.android.calendar.R;

/** Attributes of the gear CircleView (declare-styleable CircleView). */
public final class GearStyleable {
    public static final int[] CIRCLE_VIEW = R.styleable.CircleView;
    public static final int DISMISS_MODE = R.styleable.CircleView_dismissMode;

    private GearStyleable() {
    }
}
