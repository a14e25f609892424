package textutil;

/** Appends a time bound to a selection that ends with a comparison. */
public final class TextConcat {
    private TextConcat() {
    }

    public static String appendTimeCondition(long time, String selection) {
        return selection + time;
    }
}
