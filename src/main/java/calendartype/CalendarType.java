package calendartype;

/**
 * The screen a view, widget or detail belongs to; its value is kept in extras and preferences.
 */
public enum CalendarType {
    YEAR(0), MONTH(1), WEEK(2), DAY(3), AGENDA(4), DAY_AND_DETAIL(5), TASK(6), REMINDER(7), COVER(8), DETAIL(9),
    INVALID(-1);

    public final int value;

    CalendarType(int value) {
        this.value = value;
    }

    /** Unknown values give INVALID. */
    public static CalendarType fromValue(int value) {
        for (CalendarType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return INVALID;
    }
}
