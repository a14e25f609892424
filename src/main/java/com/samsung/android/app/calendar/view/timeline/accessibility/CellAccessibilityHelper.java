/*
 * Exposes a CellProvider's cells to ExploreByTouchHelper: hit tests, the list of visible ids, and
 * each node's text, selection and bounds all come from the provider. Until setCellProvider is
 * called, no cell is found under a touch and no ids are listed. Actions on cells are never
 * performed.
 */
package com.samsung.android.app.calendar.view.timeline.accessibility;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import com.samsung.android.app.calendar.view.timeline.cell.CellProvider;
import com.samsung.android.app.calendar.view.timeline.util.CellInfo;

import java.util.List;

/** Exposes the cells of a CellProvider view to touch exploration. */
public class CellAccessibilityHelper extends ExploreByTouchHelper {
    private CellProvider cellProvider;

    public CellAccessibilityHelper(View host) {
        super(host);
    }

    public void setCellProvider(CellProvider cellProvider) {
        this.cellProvider = cellProvider;
    }

    @Override
    protected int getVirtualViewAt(float x, float y) {
        // Coordinates are truncated to whole pixels. The returned index serves as the virtual view
        // id, so it must match the ids that addCellIds lists.
        return cellProvider == null ? INVALID_ID : cellProvider.getCellIndex((int) x, (int) y);
    }

    @Override
    protected void getVisibleVirtualViews(List<Integer> virtualViewIds) {
        if (cellProvider != null) {
            cellProvider.addCellIds(virtualViewIds);
        }
    }

    @Override
    protected void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {
        CellInfo info = cellProvider.getCellData(virtualViewId);
        // A cell without data gets an empty description and is not selected.
        node.setContentDescription(info == null ? "" : info.description);
        node.setSelected(info != null && info.selected);
        // Copied, so setting fallback bounds leaves the provider's Rect unchanged.
        Rect bounds = new Rect(cellProvider.getCellBounds(virtualViewId));
        if (bounds.isEmpty()) {
            // ExploreByTouchHelper refuses nodes without bounds
            bounds.set(0, 0, 1, 1);
        }
        node.setBoundsInParent(bounds);
    }

    @Override
    protected boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
        return false;
    }
}
