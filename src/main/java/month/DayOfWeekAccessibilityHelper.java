/*
 * Exposes the seven weekday columns of a MonthDayOfWeekView as virtual accessibility nodes: touch
 * exploration maps an x position to a column, each column gets its localized weekday name and its
 * bounds, and no action on the nodes does anything.
 */
package month;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import com.samsung.android.app.calendar.view.month.MonthDayOfWeekView;

import java.text.DateFormatSymbols;
import java.util.List;

/** Makes each weekday name of the row a node that a screen reader can reach and read. */
public final class DayOfWeekAccessibilityHelper extends ExploreByTouchHelper {
    private final MonthDayOfWeekView dayOfWeekView;
    private final Rect rect = new Rect();

    public DayOfWeekAccessibilityHelper(View host, MonthDayOfWeekView dayOfWeekView) {
        super(host);
        this.dayOfWeekView = dayOfWeekView;
    }

    @Override
    protected int getVirtualViewAt(float x, float y) {
        int index = MonthDayOfWeekView.Companion.getDayIndexAt(dayOfWeekView, x);
        // Integer.MIN_VALUE from getDayIndexAt means no column lies under x, which becomes
        // INVALID_ID.
        return index == Integer.MIN_VALUE ? INVALID_ID : index;
    }

    @Override
    protected void getVisibleVirtualViews(List<Integer> virtualViewIds) {
        for (int i = 0; i < 7; i++) {
            virtualViewIds.add(i);
        }
    }

    @Override
    protected void onPopulateNodeForVirtualView(int virtualViewId, @NonNull AccessibilityNodeInfoCompat node) {
        // Column i shows weekday firstDayOfWeek + i (1 = Sunday).
        int day = (dayOfWeekView.getFirstDayOfWeek() - 1 + virtualViewId) % 7 + 1;
        // getWeekdays() is indexed 1 to 7 with Sunday at 1; e.g. first day 2 (Monday) and column 6
        // give (2 - 1 + 6) % 7 + 1 = 1, Sunday.
        node.setContentDescription(DateFormatSymbols.getInstance().getWeekdays()[day]);
        MonthDayOfWeekView.Companion.calculateDayRect(dayOfWeekView, virtualViewId, rect);
        node.setBoundsInParent(rect);
    }

    @Override
    protected boolean onPerformActionForVirtualView(int virtualViewId, int action, android.os.Bundle arguments) {
        // No action is handled, so every request reports false.
        return false;
    }
}
