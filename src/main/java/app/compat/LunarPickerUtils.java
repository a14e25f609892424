package app.compat;

import androidx.picker.widget.SeslDatePicker;

/** The lunar state of a date picker. */
public final class LunarPickerUtils {
    private LunarPickerUtils() {
    }

    /** Whether the lunar month the picker shows is the leap month of its year. */
    public static boolean isLeapMonth(SeslDatePicker picker) {
        return picker.isLeapMonth();
    }

    /** Shows the picker in lunar (visible) or solar form. */
    public static void setupLunarView(SeslDatePicker picker, boolean lunar, Object unused) {
        picker.setLunar(lunar);
    }

    /** The leap-month state of a lunar picker: shown while lunar, checked for a leap month. */
    public static void setLunarLeapState(SeslDatePicker picker, boolean visible, boolean checked) {
        picker.setLeapMonth(visible && checked);
    }

    /** Lunar pickers can be offered: the device converts lunar dates. */
    public static boolean isLunarPickerReady() {
        return com.android.calendar.Feature.getSolarLunarConverter() != null;
    }

    public static boolean isLunarEnabled(SeslDatePicker picker) {
        return picker.isLunar();
    }

    /** Shows the picker in lunar or solar form, on a leap month or not. */
    public static void setLunarMode(SeslDatePicker picker, boolean lunar, boolean leapMonth) {
        picker.setLunar(lunar);
        picker.setLeapMonth(lunar && leapMonth);
    }

    /** The lunar year, month and day the picker shows, and 1 for a leap month (else 0). */
    public static int[] getLunarDate(SeslDatePicker picker) throws NoSuchMethodException {
        return new int[] {picker.getYear(), picker.getMonth(), picker.getDayOfMonth(), picker.isLeapMonth() ? 1 : 0};
    }

    /** Shows a lunar date on the picker. */
    public static void setLunarDate(SeslDatePicker picker, int year, int month, int day, boolean leapMonth)
            throws NoSuchMethodException {
        picker.setLeapMonth(leapMonth);
        picker.Z0(year, month, day);
    }

    /** Shows a lunar date on the picker for the tab just chosen. */
    public static void setLunarDateForTab(SeslDatePicker picker, int year, int month, int day, boolean leapMonth)
            throws NoSuchMethodException {
        setLunarDate(picker, year, month, day, leapMonth);
    }

    /** Puts the solar/lunar switch button on the picker (or takes it off). */
    public static void attachLunarButton(SeslDatePicker picker, boolean attach, android.view.View button) {
        if (button.getParent() instanceof android.view.ViewGroup parent) {
            parent.removeView(button);
        }
        if (attach) {
            picker.addView(button);
        }
    }
}
