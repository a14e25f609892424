/*
 * Maps screen-reader hovers to virtual views 0 to 41, one per grid cell. MonthDrawer supplies the
 * hit testing, the cell bounds and the last laid-out CellLayout, whose Julian days become the
 * spoken dates. Until the drawer has a layout, no cells are exposed and hovers find none.
 */
package t4;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Lets a screen reader walk a watch month page day by day: each cell reads as its date. */
public class AccessibilityHelper extends ExploreByTouchHelper {
    /**
     * Subtracting it from a cell's Julian day gives days since 1970-01-01 UTC, so day 2440589
     * becomes 1 day, or 86,400,000 ms.
     */
    private static final int EPOCH_JULIAN_DAY = 2440588;

    private final View host;
    private final MonthDrawer drawer;

    public AccessibilityHelper(View host, MonthDrawer drawer) {
        super(host);
        this.host = host;
        this.drawer = drawer;
    }

    /** Hands a hover to the cell under it; true when a cell took it. */
    public boolean onHover(MotionEvent event) {
        return dispatchHoverEvent(event);
    }

    @Override
    protected int getVirtualViewAt(float x, float y) {
        int cell = drawer.getLayout() == null ? -1 : drawer.cellAt(x, y);
        // cellAt gives -1 off the grid, and INVALID_ID then means no virtual view is hovered, so
        // onHover returns false.
        return cell == -1 ? INVALID_ID : cell;
    }

    @Override
    protected void getVisibleVirtualViews(List<Integer> virtualViewIds) {
        if (drawer.getLayout() != null) {
            for (int i = 0; i < CellLayout.COUNT; i++) {
                virtualViewIds.add(i);
            }
        }
    }

    @Override
    protected void onPopulateNodeForVirtualView(int virtualViewId, @NonNull AccessibilityNodeInfoCompat node) {
        CellLayout layout = drawer.getLayout();
        String text = "";
        if (layout != null) {
            long millis = TimeUnit.DAYS.toMillis(layout.julianDays[virtualViewId] - EPOCH_JULIAN_DAY);
            // FORMAT_UTC matches the UTC-based millis above, so the date and weekday read out are
            // the cell's own and not shifted by the device's zone.
            text = DateUtils.formatDateTime(host.getContext(), millis,
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_UTC);
        }
        node.setContentDescription(text);
        node.setBoundsInParent(drawer.getCellBounds(virtualViewId));
    }

    @Override
    protected boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
        // Cells can be read but offer no actions.
        return false;
    }
}
