/*
 * Holds one fixed int constant, ICON_ACCENT, for use by other code.
 */
package app.resource2;

public abstract class LabelResources {
    public static final int ICON_ACCENT = 2131361841;
}
