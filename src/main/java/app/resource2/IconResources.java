/*
 * Holds two fixed int constants under icon names for other code.
 */
package app.resource2;

public abstract class IconResources {
    public static final int ICON_PRIMARY = 2130837533;
    public static final int ICON_SECONDARY = 2130837534;
}
