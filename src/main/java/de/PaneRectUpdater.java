package de;

import android.graphics.Rect;
import android.view.View;

import java.util.function.Consumer;

import dp.TouchPoint;
import mp.DragPane;

/** Moves a dragged pane by how far the touch went from the drag's start (form 3: on the timeline overlay). */
public class PaneRectUpdater implements Consumer<Object> {
    private final int kind;
    private final View view;
    private final TouchPoint touch;
    private final TouchPoint start;

    public PaneRectUpdater(int kind, View view, TouchPoint touch, TouchPoint start) {
        this.kind = kind;
        this.view = view;
        this.touch = touch;
        this.start = start;
    }

    @Override
    public void accept(Object item) {
        if (kind != 3) {
            throw new IllegalArgumentException("PaneRectUpdater " + kind);
        }
        DragPane.Pane pane = (DragPane.Pane) item;
        Rect bounds = new Rect(pane.origin);
        bounds.offset(touch.x - start.x, touch.y - start.y);
        pane.drawable.setBounds(bounds);
    }
}
