package androidx.appcompat.widget;

/**
 * The app's repeat picker options: supportRepeatOn the "repeat on" choices (weekdays of a weekly
 * repeat), supportRepeatMultipleDatesOn several dates of a monthly repeat, supportRepeatSelectDateOn
 * a date selection.
 */
public final class RepeatPickerOptions {
    public static boolean supportRepeatOn;
    public static boolean supportRepeatMultipleDatesOn;
    public static boolean supportRepeatSelectDateOn;

    private RepeatPickerOptions() {
    }
}
