package fh;

/** String helpers of the smart-home companion service. */
public final class StringUtils {
    private StringUtils() {
    }

    /** The two strings one after the other. */
    public static String concat(String first, String second) {
        return first + second;
    }
}
