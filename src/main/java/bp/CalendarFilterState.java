package bp;

/** Whether a calendar chip of the search filter is chosen. */
public class CalendarFilterState {
    public final CalendarFilterItem item;
    public boolean selected;

    private CalendarFilterState(CalendarFilterItem item) {
        this.item = item;
    }

    /** A state that starts unchosen. */
    public static CalendarFilterState create(CalendarFilterItem item) {
        return new CalendarFilterState(item);
    }

    public void toggle() {
        selected = !selected;
    }
}
