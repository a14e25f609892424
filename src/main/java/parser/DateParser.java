package parser;

/** Reads a time handed in an extra: ms since the epoch as text. */
public final class DateParser {
    private DateParser() {
    }

    /** The ms in the text; now when it is empty or no number. */
    public static long parseMillis(String text) {
        if (text != null && !text.isEmpty()) {
            try {
                return Long.parseLong(text.trim());
            } catch (NumberFormatException ignored) {
                // falls through to now
            }
        }
        return System.currentTimeMillis();
    }
}
