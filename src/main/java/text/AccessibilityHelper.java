/*
 * Builds spoken-description pieces by putting the separator directly before the text.
 */
package text;

/** Pieces of spoken descriptions. */
public final class AccessibilityHelper {
    private AccessibilityHelper() {
    }

    public static String concat(String separator, String text) {
        return separator + text;
    }
}
