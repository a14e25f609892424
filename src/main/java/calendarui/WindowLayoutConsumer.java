/*
 * Asks quick add's current view to redraw on each window layout report, such as after a fold or
 * unfold; the report's contents are not read, so every report leads to the same refresh.
 */
package calendarui;

import androidx.core.util.Consumer;
import androidx.window.layout.WindowLayoutInfo;

import com.samsung.android.app.calendar.activity.QuickAddActivity;

import quickadd.QuickAddPresenter;
import quickaddcontract.QuickAddView;

/** 1 (quick add): a fold or unfold lays quick add out anew. */
public final class WindowLayoutConsumer implements Consumer<WindowLayoutInfo> {
    private final QuickAddActivity activity;
    private final int type;

    public WindowLayoutConsumer(QuickAddActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void accept(WindowLayoutInfo info) {
        QuickAddPresenter presenter = activity.getQuickAddPresenter();
        // There may be no presenter yet, or its view may be of another type; either way the
        // refresh is skipped.
        if (presenter != null && presenter.view instanceof QuickAddView) {
            ((QuickAddView) presenter.view).refresh();
        }
    }
}
