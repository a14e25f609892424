package de;

import java.util.function.IntConsumer;

import com.samsung.android.app.calendar.activity.AgendaActivity;

/** A filter button was touched (form 6: open the filter screen of that type with the current choice). */
public class FilterCallback implements IntConsumer {
    private final AgendaActivity activity;
    private final int kind;

    public FilterCallback(AgendaActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(int filterType) {
        if (kind == 6) {
            activity.presenterHolder.helper.navigator.openFilter(filterType, activity.presenterHolder.presenter.searchFilter);
        }
    }
}
