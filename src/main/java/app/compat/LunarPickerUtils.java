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
}
