package calendartype;

/**
 * The views of the calendar. The numbers are the values kept in "preferred_startView" and passed as
 * "key_calendar_type": 4 (month) is the default start view, 9 (detail) the default of the screens
 * opened from an event.
 */
public enum CalendarType {
    INVALID(-1),
    LIST(1),
    DAY(2),
    WEEK(3),
    MONTH(4),
    YEAR(5),
    DAY_AND_DETAIL(6),
    REMINDER(7),
    TASK(8),
    DETAIL(9),
    COVER(10);

    private final int value;

    CalendarType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type kept under the number, INVALID for an unknown number. */
    public static CalendarType fromValue(int value) {
        for (CalendarType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return INVALID;
    }
}
