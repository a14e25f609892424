/*
 * Appends each part in order, so no parts give an empty string and a null part adds "null".
 */
package t2;

/** Joins text pieces into one. */
public final class LogTextBuilder {
    private LogTextBuilder() {
    }

    public static String join(CharSequence... parts) {
        StringBuilder builder = new StringBuilder();
        for (CharSequence part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
