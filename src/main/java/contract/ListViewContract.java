package contract;

import observable.ObservableCreator;

/** A list under the reminder month: reminder taps come as an observable. */
public interface ListViewContract {
    ObservableCreator getReminderButtonObservable();
}
