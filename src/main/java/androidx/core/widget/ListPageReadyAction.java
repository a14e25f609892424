package androidx.core.widget;

import com.samsung.android.app.calendar.commonlocationpicker.location.LocationActivity;
import com.samsung.android.app.calendar.commonlocationpicker.location.widget.PickerSearchView;

/**
 * Runs when the picker's list page is ready, by number. 6: the search bar turns to
 * list mode; when the picked place changed the list searches the bar's text again, otherwise it
 * shows the recent searches.
 */
public final class ListPageReadyAction implements Runnable {
    private final LocationActivity activity;
    private final boolean locationChanged;
    private final int kind;

    public ListPageReadyAction(LocationActivity activity, boolean locationChanged, int kind) {
        this.activity = activity;
        this.locationChanged = locationChanged;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 6) {
            return;
        }
        PickerSearchView searchView = (PickerSearchView) activity.mainBinding.searchView;
        searchView.applyPickerMode(2, activity.viewModel.getMapType());
        String text = searchView.getInnerSearchView().getQuery().toString();
        activity.listFragment.search(locationChanged ? text : "", false);
    }
}
