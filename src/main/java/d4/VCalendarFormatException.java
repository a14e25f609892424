package d4;

/** Thrown for text that is not a vCalendar document. */
public class VCalendarFormatException extends Exception {
    public VCalendarFormatException(String message) {
        super(message);
    }
}
