/*
 * Draws a month grid. bindData fills a CellLayout from a base time, a month and a holiday list,
 * then installs the accessibility delegate. Each onDraw lays the drawer out to the view's current
 * size before drawing the cells. Hover events go first to the accessibility helper, which is built
 * around the same drawer.
 */
package com.samsung.android.app.calendar.view.month.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.samsung.android.app.calendar.data.Holiday;

import java.util.List;

import logging.AppLogger;

import r5.DateTime;

import t4.AccessibilityHelper;
import t4.CellLayout;
import t4.MonthDrawer;

public class MonthView extends View {
    private final AccessibilityHelper accessibilityHelper;
    private final MonthDrawer drawer;
    private final CellLayout cellLayout;

    public MonthView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public MonthView(Context context, AttributeSet attr, int i) {
        super(context, attr, i);
        this.drawer = new MonthDrawer(context);
        this.cellLayout = new CellLayout(context);
        this.accessibilityHelper = new AccessibilityHelper(this, this.drawer);
    }

    public void bindData(DateTime baseTime, int month, List<Holiday> holidays) {
        AppLogger.info("MonthView", "Bind " +
                " " + baseTime.getDisplayText() +
                " with Drawer: " + Integer.toHexString(System.identityHashCode(this.drawer)));

        // The delegate is set again on every bind, always with the single helper created in the
        // constructor.
        this.cellLayout.bind(baseTime, month, holidays, Boolean.TRUE);

        ViewCompat.setAccessibilityDelegate(this, this.accessibilityHelper);
    }

    @Override
    protected boolean dispatchHoverEvent(MotionEvent event) {
        // A hover event the helper consumes skips the default dispatch.
        if (this.accessibilityHelper.onHover(event)) {
            return true;
        }

        return super.dispatchHoverEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Layout runs on every draw, so a change in the view's size is picked up the next time it
        // is drawn.
        this.drawer.layout(getWidth(), getHeight(), this.cellLayout);
        this.drawer.draw(canvas, this.cellLayout);
    }
}
