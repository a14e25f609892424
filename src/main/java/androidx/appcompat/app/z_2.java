package androidx.appcompat.app;

/**
 * The app's string-building steps that the build moved here (kept under this minified name by its
 * callers): a number and a text appended to a builder, as the builder's whole text; a number
 * followed by a text; two or three texts joined.
 */
public final class z_2 {
    private z_2() {
    }

    /** The two strings joined. */
    public static String n(String first, String second) {
        return first + second;
    }

    public static String j(int number, String text, StringBuilder builder) {
        builder.append(number);
        builder.append(text);
        return builder.toString();
    }

    public static String h(int number, String text) {
        return number + text;
    }

    /** Three texts joined in order. */
    public static String o(String first, String second, String third) {
        return first + second + third;
    }
}
