package util;

import android.content.Context;

/** The system font size as a level: 0 up to 1.0, one level per further 0.15 of scale. */
public final class FontScaleUtils {
    private FontScaleUtils() {
    }

    public static int getFontScaleLevel(Context context) {
        float scale = context.getResources().getConfiguration().fontScale;
        if (scale <= 1.0f) {
            return 0;
        }
        return (int) Math.ceil((scale - 1.0f) / 0.15f);
    }
}
