/*
 * Lets a presenter be bound to a picker view and later unbound.
 */
package calendar.picker;

public interface PresenterLifecycle {

    void attach(PickerView view);

    void detach();
}
