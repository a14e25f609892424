package de;

import java.util.function.IntConsumer;

import com.samsung.android.app.calendar.activity.AgendaActivity;
import com.samsung.android.calendar.R;

/** A menu item of the search screen was chosen (form 0: the options menu). */
public class MenuCallback implements IntConsumer {
    private final AgendaActivity activity;
    private final int kind;

    public MenuCallback(AgendaActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(int itemId) {
        if (kind == 0 && itemId == R.id.search_settings) {
            activity.presenterHolder.helper.navigator.openSearchSettings();
        }
    }
}
