package settings;

import java.util.Calendar;

/** The state the month view pagers read: layout mode, first day of the week, refresh kind. */
public final class MonthViewSettings {
    public static final MonthViewSettings instance = new MonthViewSettings();

    public final State state = new State();

    public static final class State {
        public LayoutMode layoutMode = LayoutMode.DETAILED;
        /** java.util.Calendar day number, 1 = Sunday. */
        public Integer firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();
        public boolean isPartialRefresh;
    }
}
