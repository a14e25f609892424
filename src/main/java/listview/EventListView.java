package listview;

import observable.ObservableCreator;

/**
 * The event list under the month: the day it shows, and the streams of what its rows ask for
 * (open, edit, share, delete an event or a task, a swipe to another day ...).
 */
public interface EventListView {
    ObservableCreator getAppEventDetailButtonObservable();

    ObservableCreator getAppEventStatusChangeButtonObservable();

    ObservableCreator getDeleteButtonObservable();

    ObservableCreator getDuplicatedListEventClickedObservable();

    ObservableCreator getEventCopyButtonObservable();

    ObservableCreator getEventDetailButtonObservable();

    ObservableCreator getEventEditButtonObservable();

    ObservableCreator getEventListViewDateChangedObservable();

    ObservableCreator getShareButtonObservable();

    ObservableCreator getStickerPickerLaunchObservable();

    ObservableCreator getTaskDetailButtonObservable();

    ObservableCreator getTaskEditButtonObservable();

    ObservableCreator getTaskOnCheckChangedObservable();

    void onPageRefresh();

    void setJulianDay(int julianDay);
}
