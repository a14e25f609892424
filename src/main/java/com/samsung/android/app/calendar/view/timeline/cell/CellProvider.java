package com.samsung.android.app.calendar.view.timeline.cell;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.samsung.android.app.calendar.view.timeline.util.CellInfo;

import java.util.List;

/** A view drawn as cells that accessibility services see as virtual views, one id per cell. */
public interface CellProvider {
    void onCellHover(int virtualId, MotionEvent motionEvent);

    Rect getCellBounds(int virtualId);

    CellInfo getCellData(int virtualId);

    int getCellIndex(int x, int y);

    void addCellIds(List<Integer> list);
}
