package commonres;

import com.samsung.android.calendar.R;

/**
 * Styleable attributes of the common rounded-corner layouts.
 */
public abstract class Styleable {
    public static final int[] RoundedCornerLayout = R.styleable.RoundedCornerLayout;
    public static final int RoundedCornerLayout_lazyInitialize = R.styleable.RoundedCornerLayout_lazyInitialize;
}
