/*
 * Single-method callback receiving a selected day as a Julian day number.
 */
package calendar.month;

public interface DaySelectionListener {
    void onDaySelected(int selectedJulianDay);
}
