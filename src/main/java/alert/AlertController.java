package alert;

/** What the user can do to a ringing alarm. */
public interface AlertController {
    void dismiss();

    void snooze();

    /** A power or stem key press while the alarm shows. */
    void handleKeyPress();
}
