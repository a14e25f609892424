package font;

import android.graphics.Typeface;

/** The font the app draws its texts in. */
public final class FontManager {
    /** A font family by name. */
    public static final class Font {
        public final String familyName;

        public Font(String familyName) {
            this.familyName = familyName;
        }
    }

    public static final FontManager INSTANCE = new FontManager();

    private Font currentFont = new Font("sans-serif");

    private FontManager() {
    }

    public Font getCurrentFont() {
        return currentFont;
    }
}
