package com.samsung.android.app.calendar.commonlocationpicker;

import bp.SearchFilter;
import com.samsung.android.app.calendar.activity.AgendaActivity;

/** Applies a colour chosen on the filter screen to the search (form 3: the search screen's colour filter). */
public class ColorFilterTask implements Runnable {
    private final AgendaActivity activity;
    private final int color;
    private final int kind;

    public ColorFilterTask(AgendaActivity activity, int color, int kind) {
        this.activity = activity;
        this.color = color;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3 && activity.presenterHolder != null) {
            SearchFilter filter = new SearchFilter();
            filter.colors.add(color);
            activity.presenterHolder.presenter.updateSearchFilter(filter);
        }
    }
}
