/*
 * Holds one shared state for the reminder month pagers. It starts in detailed mode, with the
 * default locale's first weekday read once when the state is created.
 */
package settings;

import java.util.Calendar;

/** The state the reminder month pagers read. */
public final class ReminderViewSettings {
    public static final ReminderViewSettings instance = new ReminderViewSettings();

    public final State state = new State();

    public static final class State {
        public LayoutMode layoutMode = LayoutMode.DETAILED;
        public Integer firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();
        public boolean rtlLocaleWithNumber = com.bumptech.glide.d_2.isRtlWithNumber();
    }
}
