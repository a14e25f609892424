package selectcalendar;

/** A widget's calendar picker screen: the fragment hands a touched calendar's new state to it. */
public interface CalendarWidgetListener extends CalendarSelectionCallback {
}
