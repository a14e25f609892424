package ot;

/** Text pieces shared by the formatted notification bodies. */
public final class DateFormatter {
    private DateFormatter() {
    }

    /** Between two paragraphs of a notification body. */
    public static String separator() {
        return "\n";
    }
}
