package gesture;

/** The hand gestures the alarm screens react to. */
public enum GestureType {
    SHAKE
}
