/*
 * Paints a week row's event layer through a pluggable EventRenderer, cross-fading between the
 * previous and current EventSummary. setSize, setMetrics and the data setters prepare state. draw
 * hands all of it to the renderer inside an alpha layer whose opacity follows fadeFraction.
 * startAnimation drives a separate animatedAlpha that is also passed to the renderer.
 */
package com.samsung.android.app.calendar.view.month;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.view.View;

import com.samsung.android.app.common.data.week.EventSummary;
import com.samsung.android.calendar.R;

public class FastEventInWeekView {
    private final View parentView;
    private int startJulian = 2415751;
    private int endJulian = 2465059;
    private int[] dayColors = new int[7];
    private int weekIndex;

    private DayMetrics metrics;
    private EventSummary eventData;
    private EventRenderer renderer;
    private FadeAnimator fadeAnimator;
    private float animatedAlpha;
    private float fadeFraction;
    /**
     * Reserved on both sides of the row: setSize subtracts it twice and drawing shifts right by it
     * once.
     */
    private int weekNumberWidth;
    private int contentWidth;
    private int contentHeight;

    public FastEventInWeekView(Context ctx, View parent) {
        animatedAlpha = 1.0f;
        fadeFraction = 0f;
        parentView = parent;

        final Resources res = ctx.getResources();
        weekNumberWidth = res.getDimensionPixelSize(R.dimen.month_week_number_width);
    }

    void setRenderer(EventRenderer r) {
        renderer = r;
    }

    void setMetrics(DayMetrics m) {
        metrics = m;
    }

    void setEventData(EventSummary event) {
        eventData = event;
    }

    void setFadeFraction(float fraction) {
        fadeFraction = fraction;
    }

    void setWeekIndex(int week) {
        weekIndex = week;
    }

    void setJulianRange(int start, int end) {
        startJulian = start;
        endJulian = end;
    }

    void setDayColors(int[] colors) {
        dayColors = colors;
    }

    void startAnimation() {
        // One FadeAnimator is created lazily and restarted on later calls; each tick stores the
        // value and repaints the parent.
        if (fadeAnimator == null) {
            fadeAnimator = new FadeAnimator(f -> {
                animatedAlpha = f;
                parentView.invalidate();
            });
        }
        fadeAnimator.start();
    }

    void draw(Canvas canvas) {
        drawContent(canvas);
    }

    private void drawContent(Canvas canvas) {
        if (renderer != null) {
            canvas.saveLayerAlpha(0.0f, 0.0f, contentWidth + weekNumberWidth * 2,
                    contentHeight, (int) (255f * Interpolators.interpolate(fadeFraction)));
            canvas.translate(weekNumberWidth, 0);
            // Below 0.5 the previous summary is shown: fadeFraction 0.3 draws getPrevious(), while
            // 0.5 or more draws eventData.
            EventSummary event = isFadingOut() && eventData != null ? eventData.getPrevious() : eventData;
            renderer.setData(event, metrics, startJulian, endJulian, dayColors, fadeFraction,
                    animatedAlpha, contentWidth, contentHeight);
            renderer.draw(canvas);
            // Pops both the alpha layer and the translation.
            canvas.restore();
        }
    }

    private boolean isFadingOut() {
        return fadeFraction < 0.5f;
    }

    void setSize(int width, int height) {
        // Width 1080 with a 40 px week-number width leaves contentWidth 1000.
        contentWidth = width - weekNumberWidth * 2;
        contentHeight = height;
    }

    void refresh() {
        parentView.invalidate();
    }
}
