/*
 * Holds the single int constant themeAttr, set in a static initializer.
 */
package styleres;

public abstract class StyleAttrIds {
    public static final int themeAttr;

    static {
        themeAttr = 2130968878;
    }
}
