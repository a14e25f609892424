package pickerconfig;

/** What a picker pager picks: a month of a year, or a year. */
public enum PickerMode {
    MONTH,
    YEAR
}
