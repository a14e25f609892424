package ce;

import com.samsung.android.calendar.R;

/** Styleable attribute sets read by the app's custom views. */
public final class QuickAddStyleables {
    private QuickAddStyleables() {
    }

    /** Index 0: showDateHeader (boolean), index 1: weekCount (integer). */
    public static final int[] MonthPreview = R.styleable.MonthPreview;

    /** Index 0: inActivityContext (boolean). */
    public static final int[] QuickAddEditText = R.styleable.QuickAddEditText;
}
