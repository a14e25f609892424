/*
 * A RecyclerView that scrolls itself while a hover pointer rests near its top or bottom edge.
 * Hover events go first to an EdgeHoverHelper, and each size change rebuilds two zones, each
 * edge_hover_boundary pixels tall, along the top and bottom. When the pointer enters a zone that
 * can still scroll, the zone sets a direction icon and starts a Timer. Its EdgeScrollTask posts
 * scrollStep to the UI thread every 40 ms after a 300 ms delay. Each step moves at most 50 dp,
 * clamped to the content left. Exit, cancel or reaching the end restores the default icon and
 * cancels the timer.
 */
package com.android.calendar.sticker.picker;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.android.calendar.Feature;
import com.android.calendar.HoverUtils;
import com.android.calendar.base.utils.HoverIconUtils;
import com.android.calendar.common.hover.EdgeHoverHelper;
import com.android.calendar.common.hover.zone.HoverZone;
import com.samsung.android.calendar.R;

import java.lang.ref.WeakReference;
import java.util.Timer;

public class StickerHoverRecyclerView extends RecyclerView {

    private EdgeHoverHelper edgeHoverHelper;
    private Context context;
    private int edgeSize;
    private boolean hoverDisabled;

    public StickerHoverRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public StickerHoverRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        edgeHoverHelper = new EdgeHoverHelper(context);
        edgeSize = context.getResources().getDimensionPixelSize(R.dimen.edge_hover_boundary);
        hoverDisabled = HoverUtils.isEdgeHoverDisabled(this.context);
    }

    @Override
    public boolean dispatchHoverEvent(MotionEvent event) {
        // The helper gets the event first; when it reports the event handled, normal RecyclerView
        // hover dispatch is skipped.
        return edgeHoverHelper.handleHoverEvent(event) || super.dispatchHoverEvent(event);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        updateEdgeZones(width, height);
    }

    private void updateEdgeZones(int width, int height) {
        // hoverDisabled is read only once in init, so a changed setting affects only newly created
        // views; when this returns early no zones are ever added.
        if (!Feature.isHoverScrollSupported(context) || hoverDisabled) {
            return;
        }
        Rect topRect    = new Rect(0, 0, width, edgeSize);
        // The bottom zone covers the last edgeSize rows, e.g. height 1000 and edgeSize 40 give
        // rows 960 to 1000.
        Rect bottomRect = new Rect(0, height - edgeSize, width, height);
        EdgeScrollZone topZone    = new EdgeScrollZone(context, this, topRect);
        EdgeScrollZone bottomZone = new EdgeScrollZone(context, this, bottomRect);
        // reverse marks the zone that scrolls up (negative amounts); the bottom zone scrolls down.
        topZone.setReverse(true);
        bottomZone.setReverse(false);
        // Clearing first keeps repeated size changes from stacking zones built for old dimensions.
        edgeHoverHelper.clearZones();
        edgeHoverHelper.addZone(topZone);
        edgeHoverHelper.addZone(bottomZone);
    }

    static class EdgeScrollZone extends HoverZone {
        private boolean reverse;
        /**
         * Per-step scroll cap in pixels, fixed at 50 dp for the display density at construction.
         */
        private int maxScrollPx;
        private Timer timer;
        /**
         * Held weakly so the zone and the Timer thread's task do not keep the view alive; every
         * use checks for null first.
         */
        WeakReference<RecyclerView> viewRef;

        public EdgeScrollZone(Context context, RecyclerView view, Rect bounds) {
            super(bounds);
            viewRef = new WeakReference<>(view);
            maxScrollPx = dpToPx(context.getResources().getDisplayMetrics());
        }

        private int dpToPx(DisplayMetrics displayMetrics) {
            // Rounds 50 dp to the nearest pixel, e.g. density 2.625 gives 131.25 + 0.5 = 131.75,
            // cast to 131.
            return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0f, displayMetrics) + 0.5f);
        }

        public void setReverse(boolean reverse) {
            this.reverse = reverse;
        }

        @Override
        public boolean onHoverEnter(int xPosition, int yPosition) {
            // The event is consumed even when no scrolling starts, for example when the list is
            // already at this zone's end.
            if (viewRef.get() == null || !canScrollInDirection()) {
                return true;
            }
            // hover icon shows the scroll direction of this zone
            HoverIconUtils.setHoverIcon(viewRef.get(),
                    reverse? 20011 : 20015);
            timer = new Timer();
            // The Timer runs on its own thread, which is why EdgeScrollTask posts each step back
            // to the view rather than scrolling directly.
            timer.schedule(new EdgeScrollTask(this), 300, 40);
            return true;
        }

        private boolean canScrollInDirection() {
            RecyclerView recyclerView = viewRef.get();
            // Only the sign of the argument matters to canScrollVertically: negative checks
            // upward, positive downward.
            return (reverse && recyclerView.canScrollVertically(-100))
                    || (!reverse && recyclerView.canScrollVertically(100));
        }

        @Override
        public boolean onHoverMove(int xPosition, int yPosition) {
            return true;
        }

        @Override
        public boolean onHoverExit(int xPosition, int yPosition) {
            stopScrolling();
            // Unlike the other callbacks, exit reports the event as not consumed.
            return false;
        }

        @Override
        public void onCancel() {
            stopScrolling();
        }

        private void stopScrolling() {
            HoverIconUtils.setHoverIcon(viewRef.get(), 20001);
            // timer is still null when the pointer leaves a zone that never started scrolling.
            if (timer != null) {
                timer.cancel();
            }
        }

        final void scrollStep() {
            // Stops the timer on its own once the list reaches this zone's end, so ticks do not
            // continue after there is nothing to scroll.
            if (viewRef.get() == null || !canScrollInDirection()) {
                stopScrolling();
                return;
            }
            viewRef.get().a(0, getScrollAmount());
        }

        private int getScrollAmount() {
            RecyclerView view = viewRef.get();
            // Up moves minus the smaller of the cap and the current offset; down moves the smaller
            // of the cap and range minus (offset plus extent), e.g. range 2000, offset 1500,
            // extent 400, cap 131 gives 100.
            return reverse
                    ? -Math.min(maxScrollPx, view.computeVerticalScrollOffset())
                    : Math.min(maxScrollPx, view.computeVerticalScrollRange() -
                    (view.computeVerticalScrollOffset() + view.computeVerticalScrollExtent()));
        }
    }
}
