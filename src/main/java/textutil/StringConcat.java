/*
 * Joins the texts in argument order, with no separator between them.
 */
package textutil;

/** Joins texts into one, in order. */
public final class StringConcat {
    private StringConcat() {
    }

    public static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            // A null element appends the text "null".
            builder.append(part);
        }
        return builder.toString();
    }
}
