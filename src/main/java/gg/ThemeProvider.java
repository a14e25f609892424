/*
 * Keeps whether the context's current configuration is in night mode as a fixed flag.
 */
package gg;

import android.content.Context;
import android.content.res.Configuration;

/** Theme facts of a screen. */
public class ThemeProvider {
    public final boolean night;

    private ThemeProvider(boolean night) {
        this.night = night;
    }

    public static ThemeProvider get(Context context) {
        // Masking uiMode leaves only the night bits, so both NO and UNDEFINED give false.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new ThemeProvider(mode == Configuration.UI_MODE_NIGHT_YES);
    }
}
