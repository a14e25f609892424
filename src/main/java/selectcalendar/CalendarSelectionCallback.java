package selectcalendar;

/** The host of the widget calendar picker: takes the new checked state of the row touched last. */
public interface CalendarSelectionCallback {
    void applyTempCheckedState(boolean checked);
}
