/*
 * Holds the single int constant themeValue, set in a static initializer.
 */
package styleres;

public abstract class ThemeIds {
    public static final int themeValue;

    static {
        themeValue = 2131821855;
    }
}
