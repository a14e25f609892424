/*
 * Makes a RecyclerView scroll on its own while a pen hovers near its top or bottom edge, and shows
 * an edge glow when it can't move further. onSizeChanged builds two edge regions, each a
 * PenHoverListener, and registers them with a HoverDetector. dispatchHoverEvent feeds pen hover
 * events to that detector. Entering a region that can still scroll sets a hover icon and starts a
 * Timer whose ScrollTask posts scrollByStep to the UI thread. At a list bound the listener stops
 * the timer and pulls an edge glow that onDraw paints; leaving the region or detaching the view
 * also stops scrolling.
 */
package com.android.calendar.month;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.EdgeEffectCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.android.calendar.AppConfig;
import com.android.calendar.Feature;

import java.util.Timer;
import java.util.TimerTask;

public class PenHoverRecyclerView extends RecyclerView {
    /**
     * View that receives the hover icon; it defaults to this list, and ensureHoverView falls back
     * to this list if it is set to null.
     */
    private View hoverIconView;
    /**
     * Largest number of pixels moved by one timer step; it is filled in by setupHoverRegions.
     */
    private int hoverScrollStep;
    private com.android.calendar.common.hover.HoverDetector hoverDetector;
    private boolean usePenHover;
    /**
     * Glow shown at the top edge; it is created lazily by a listener on the first pull, so onDraw
     * checks for null.
     */
    private EdgeEffectCompat topEdgeEffect;
    private EdgeEffectCompat bottomEdgeEffect;
    private PenHoverListener topHoverListener;
    private PenHoverListener bottomHoverListener;
    
    public PenHoverRecyclerView(Context context) {
        super(context);
        this.hoverIconView = this;
        init(context);
    }
    
    public PenHoverRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.hoverIconView = this;
        init(context);
    }
    
    public PenHoverRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.hoverIconView = this;
        init(context);
    }
    
    public void setHoverIconView(View view) {
        this.hoverIconView = view;
    }
    
    private void init(Context context) {
        this.usePenHover = com.android.calendar.DeviceConfig.useHandlerStyle(context);
    }
    
    /**
     * Gets the new width and height in pixels from onSizeChanged and runs only when
     * DeviceConfig.useHandlerStyle was false at init. Any running scroll is stopped first, because
     * the old listeners and their timers are about to be replaced.
     */
    private void setupHoverRegions(int widthMeasureSpec, int heightMeasureSpec) {
        if (!this.usePenHover) {
            this.stopHoverScroll();
            this.hoverDetector = new com.android.calendar.common.hover.HoverDetector(this.getContext());
            
            DisplayMetrics displayMetrics = this.getContext().getResources().getDisplayMetrics();
            
            this.hoverScrollStep = computeScrollStep(displayMetrics);
            int edgeZone = computeEdgeZone(displayMetrics);
            
            // The regions are strips edgeZone pixels tall; for example 1080 by 1920 at density 2
            // gives a top strip from y 0 to 50 and a bottom strip from 1870 to 1920.
            this.topHoverListener = new PenHoverListener(new Rect(0, 0, widthMeasureSpec, edgeZone));
            topHoverListener.setScrollUp();
            this.bottomHoverListener = new PenHoverListener(new Rect(0, heightMeasureSpec - edgeZone, 
                    widthMeasureSpec, 
                    heightMeasureSpec));
            bottomHoverListener.setScrollDown();
            
            this.hoverDetector.clearRegions();
            this.hoverDetector.addRegion(topHoverListener);
            this.hoverDetector.addRegion(bottomHoverListener);
        }
    }
    
    /**
     * Adding 0.5 before the cast rounds to the nearest pixel.
     */
    private int computeScrollStep(final DisplayMetrics displayMetrics) {
        // Example: at density 2.625, 50 dp is 131.25 px, which becomes 131.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0f, displayMetrics);
        return (int)(px + 0.5f);
    }
    
    private int computeEdgeZone(final DisplayMetrics displayMetrics) {
        // Example: at density 2.625, 25 dp is 65.625 px, and 66.125 truncates to 66.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25.0f, displayMetrics);
        return (int)(px + 0.5f);
    }
    
    @Override
    protected boolean dispatchHoverEvent(MotionEvent event) {
        // Only pen hover events take the detector path, and only when hover scrolling is
        // supported; all other events keep the normal dispatch.
        boolean penHover = AppConfig.isPenEvent(event) && Feature.supportsHoverScroll(this.getContext());
        if (!penHover) {
            return super.dispatchHoverEvent(event);
        }
        // The detector stays null until a size change has built the regions; an event it does not
        // consume still goes to the normal dispatch.
        if (this.hoverDetector != null && this.hoverDetector.onHoverEvent(event)) {
            return true;
        }
        return super.dispatchHoverEvent(event);
    }
    
    @Override
    protected void onSizeChanged(final int widthMeasureSpec, final int heightMeasureSpec, final int oldWidth, final int oldHeight) {
        super.onSizeChanged(widthMeasureSpec, heightMeasureSpec, oldWidth, oldHeight);
        this.setupHoverRegions(widthMeasureSpec, heightMeasureSpec);
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Resets both regions so their timers stop posting scroll steps to a view that is no
        // longer attached.
        this.stopHoverScroll();
    }
    
    private void stopHoverScroll() {
        if (this.topHoverListener != null) {
            this.topHoverListener.reset();
        }
        if (this.bottomHoverListener != null) {
            this.bottomHoverListener.reset();
        }
    }
    
    /**
     * Paints the edge glows over the list content. The top glow is moved by the padding when the
     * list clips to padding, to match the size createEdgeEffect gives it. The bottom glow is drawn
     * on a canvas rotated 180 degrees, so the same top-oriented effect appears at the bottom.
     */
    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        boolean needsInvalidate = false;
        if (this.topEdgeEffect != null && !this.topEdgeEffect.isFinished()) {
            final int save = canvas.save();
            if (this.getClipToPadding()) {
                canvas.translate((float)this.getPaddingLeft(), (float)this.getPaddingTop());
            }
            needsInvalidate |= (this.topEdgeEffect != null && this.topEdgeEffect.draw(canvas));
            canvas.restoreToCount(save);
        }
        if (this.bottomEdgeEffect != null && !this.bottomEdgeEffect.isFinished()) {
            final int save2 = canvas.save();
            canvas.rotate(180.0f, this.getWidth() / 2.0f, this.getHeight() / 2.0f);
            needsInvalidate |= (this.bottomEdgeEffect != null && this.bottomEdgeEffect.draw(canvas));
            canvas.restoreToCount(save2);
        }
        // needsInvalidate is true only if at least one glow's draw returned true; only then is
        // ViewCompat.c called for this view.
        if (needsInvalidate) {
            ViewCompat.c(this);
        }
    }
    
    /**
     * One hover strip; scrollUp sets its direction. The Handler is bound to the thread that builds
     * the listener, so timer ticks run scrollByStep on that thread.
     */
    class PenHoverListener extends com.android.calendar.common.hover.region.HoverRegion {
        private boolean scrollUp;
        private Timer scrollTimer;
        private Handler handler;
        
        public PenHoverListener(Rect rect) {
            super(rect);
            this.handler = new Handler();
        }
        
        public void setScrollUp() {
            this.scrollUp = true;
        }
        
        public void setScrollDown() {
            this.scrollUp = false;
        }
        
        @Override
        public boolean onHoverEnter(int x, int y) {
            // Scrolling starts only if the list can still move this way; otherwise the hover is
            // just consumed. The icon code depends on the direction, and the first step comes
            // after 300 ms, then one every 40 ms.
            if (this.canScrollInDirection()) {
                this.sendHoverAction(this.scrollUp ? 20011 : 20015);
                this.scrollTimer = new Timer();
                this.scrollTimer.schedule(new ScrollTask(), 300L, 40L);
            }
            return true;
        }
        
        private boolean canScrollInDirection() {
            // canScrollVertically looks only at the sign of its argument, so -100 asks about
            // moving up and 100 about moving down.
            return (this.scrollUp && PenHoverRecyclerView.this.canScrollVertically(-100)) || 
                    (!this.scrollUp && PenHoverRecyclerView.this.canScrollVertically(100));
        }
        
        @Override
        public boolean onHoverMove(int x, int y) {
            return true;
        }
        
        @Override
        public boolean onHoverExit(int x, int y) {
            stopScroll();
            return false;
        }
        
        @Override
        public void reset() {
            stopScroll();
        }
        
        private void stopScroll() {
            // Sets the icon back even when no timer is running. Cancelling the Timer stops new
            // ticks, but steps already posted to the Handler still run.
            sendHoverAction(20001);
            if (this.scrollTimer != null) {
                this.scrollTimer.cancel();
            }
        }
        
        private void sendHoverAction(final int iconType) {
            ensureHoverView();
            com.android.calendar.compat.pen.HoverIcons.setHoverIcon(PenHoverRecyclerView.this.hoverIconView, iconType);
        }
        
        private void ensureHoverView() {
            if (PenHoverRecyclerView.this.hoverIconView == null) {
                PenHoverRecyclerView.this.hoverIconView = PenHoverRecyclerView.this;
            }
        }
        
        private void pullEdgeEffect() {
            // Pulls the glow only at the bound the strip scrolls toward; in the middle of the list
            // this does nothing.
            if (this.scrollUp && !PenHoverRecyclerView.this.canScrollVertically(-100)) {
                this.pullEdge(this.getTopEdgeEffect(), this.getBottomEdgeEffect());
            }
            else if (!this.scrollUp && !PenHoverRecyclerView.this.canScrollVertically(100)) {
                this.pullEdge(this.getBottomEdgeEffect(), this.getTopEdgeEffect());
            }
        }
        
        private void pullEdge(final EdgeEffectCompat edgeEffect, final EdgeEffectCompat edgeEffect2) {
            // The pull covers 0.4 of the glow's size with its center at half the width. If the
            // opposite glow is still showing, b is called on it, and postInvalidate asks for a
            // redraw so onDraw paints the glow.
            edgeEffect.onPull(0.4f, 0.5f);
            if (!edgeEffect2.isFinished()) {
                edgeEffect2.b();
            }
            PenHoverRecyclerView.this.postInvalidate();
        }
        
        private EdgeEffectCompat getTopEdgeEffect() {
            if (PenHoverRecyclerView.this.topEdgeEffect == null) {
                PenHoverRecyclerView.this.topEdgeEffect = this.createEdgeEffect();
            }
            return PenHoverRecyclerView.this.topEdgeEffect;
        }
        
        private EdgeEffectCompat getBottomEdgeEffect() {
            if (PenHoverRecyclerView.this.bottomEdgeEffect == null) {
                PenHoverRecyclerView.this.bottomEdgeEffect = this.createEdgeEffect();
            }
            return PenHoverRecyclerView.this.bottomEdgeEffect;
        }
        
        /**
         * The glow is sized to the area inside the padding when the list clips to padding; for
         * example a measured width of 1080 with 16 px on each side gives 1048.
         */
        private EdgeEffectCompat createEdgeEffect() {
            EdgeEffectCompat edgeEffect = new EdgeEffectCompat(PenHoverRecyclerView.this.getContext());
            edgeEffect.setSize(this.getViewWidth(), this.getViewHeight());
            return edgeEffect;
        }
        
        private int getViewWidth() {
            return PenHoverRecyclerView.this.getClipToPadding() ? (PenHoverRecyclerView.this.getMeasuredWidth() - PenHoverRecyclerView.this.getPaddingLeft() - PenHoverRecyclerView.this.getPaddingRight()) : PenHoverRecyclerView.this.getMeasuredWidth();
        }
        
        private int getViewHeight() {
            return PenHoverRecyclerView.this.getClipToPadding() ? (PenHoverRecyclerView.this.getMeasuredHeight() - PenHoverRecyclerView.this.getPaddingTop() - PenHoverRecyclerView.this.getPaddingBottom()) : PenHoverRecyclerView.this.getMeasuredHeight();
        }
        
        /**
         * At a bound the timer is cancelled and the glow pulled, and the step still runs. At the
         * top or bottom computeScrollDelta returns 0, so the call to a moves nothing.
         */
        private void scrollByStep() {
            if (!this.canScrollInDirection()) {
                this.stopScroll();
                this.pullEdgeEffect();
            }
            PenHoverRecyclerView.this.a(0, this.computeScrollDelta());
        }
        
        /**
         * Limits each step so it never passes a bound. Example: a step of 131 with offset 60
         * scrolling up gives -60. Scrolling down with range 3000, extent 1800 and offset 1150
         * leaves 50, so the delta is 50.
         */
        private int computeScrollDelta() {
            int delta;
            if (this.scrollUp) {
                delta = -Math.min(PenHoverRecyclerView.this.hoverScrollStep, PenHoverRecyclerView.this.computeVerticalScrollOffset());
            }
            else {
                int verticalExtent = PenHoverRecyclerView.this.computeVerticalScrollExtent();
                int verticalRange = PenHoverRecyclerView.this.computeVerticalScrollRange();
                int verticalOffset = PenHoverRecyclerView.this.computeVerticalScrollOffset();
                
                int remaining = verticalRange - (verticalExtent + verticalOffset);
                delta = Math.min(PenHoverRecyclerView.this.hoverScrollStep, remaining);
            }
            return delta;
        }
        
        // Runs on the timer thread; hands each scroll step to the UI thread.
        class ScrollTask extends TimerTask {
            private ScrollTask() {}

            @Override
            public void run() {
                // Posts a method reference to scrollByStep of the enclosing listener, so each
                // scroll step runs on the Handler's thread and not on the timer thread.
                PenHoverListener.this.handler.post(PenHoverListener.this::scrollByStep);
            }
        }
    }
}
