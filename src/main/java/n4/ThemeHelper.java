package n4;

import android.content.Context;
import android.content.res.TypedArray;

/** The colours of the watch theme the day list paints with: its text colour, then its accent. */
public final class ThemeHelper {
    private ThemeHelper() {
    }

    public static int[] getThemeColors(Context context) {
        TypedArray colors = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary, android.R.attr.colorAccent});
        try {
            return new int[]{colors.getColor(0, 0xFFFFFFFF), colors.getColor(1, 0xFF3E91FF)};
        } finally {
            colors.recycle();
        }
    }
}
