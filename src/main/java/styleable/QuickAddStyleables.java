package styleable;

import com.samsung.android.calendar.R;

/** The attribute sets of quick add's views. */
public final class QuickAddStyleables {
    /** Index 0: inActivityContext. */
    public static final int[] QuickAddEditText = R.styleable.QuickAddEditText;

    private QuickAddStyleables() {
    }
}
