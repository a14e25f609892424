package calendar.picker;

/**
 * A view that a picker presenter attaches to (see PresenterLifecycle); DateTimeView is the date
 * and time picker's.
 */
public interface PickerView {
}
