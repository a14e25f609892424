package duration;

/** Thrown when a text is not an RFC 5545 duration. */
public class DurationParseException extends Exception {
    public DurationParseException(String message) {
        super(message);
    }
}
