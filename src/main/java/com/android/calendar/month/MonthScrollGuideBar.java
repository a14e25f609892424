/*
 * Draws a thin cue strip for the month view and reports taps on it to a MonthParentView. It has
 * two modes, chosen once from DeviceConfig.useHandlerStyle while the view is built. In handler
 * mode onDraw paints a top or bottom handler drawable and a GestureDetector forwards single taps.
 * In arrow mode setArrowMode sets the arrow direction and posts a delayed start of an AnimatorSet.
 * That set writes arrowAlpha and gapAlpha, which drawArrow reads on each invalidate, and
 * cancelAnimation drops both a pending start and a running set.
 */
package com.android.calendar.month;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.android.calendar.AppConfig;
import com.samsung.android.calendar.R;

public class MonthScrollGuideBar extends View {
    private int arrowColor;
    private Drawable arrowDrawable;
    private int arrowGap;
    private boolean extraBar;
    private int handlerMarginTop;
    /**
     * Last cue animation started; kept so a new request does not restart it while it runs, and so
     * cancelAnimation can stop it.
     */
    AnimatorSet arrowAnimator;
    private MonthParentView monthParentView;
    GestureDetector gestureDetector;
    private boolean useHandlerDrawables;
    private Drawable handlerTopDrawable;
    private Drawable handlerBottomDrawable;
    /**
     * When true, onDraw rotates the canvas 180 degrees around the view center before drawing, so
     * the same arrow drawable points the other way.
     */
    private boolean arrowFlipped;
    /**
     * Alpha from 0 to 255 of the arrow copy at the top; 0 means that copy is not drawn at all.
     */
    private int arrowAlpha;
    /**
     * Same as arrowAlpha but for the second arrow copy drawn arrowGap pixels lower.
     */
    private int gapAlpha;
    /**
     * Display density, used to scale the handler drawables' intrinsic size in drawHandler.
     */
    private float density;
    private Handler cueHandler;

    /**
     * Each constructor sets the same defaults before init, so every inflation path starts with the
     * arrow flipped and both copies invisible.
     */
    public MonthScrollGuideBar(Context context) {
        super(context);
        this.useHandlerDrawables = false;
        this.extraBar = false;
        this.arrowFlipped = true;
        this.arrowAlpha = 0;
        this.gapAlpha = 0;
        this.density = 0.0f;
        this.init(context);
    }
    
    public MonthScrollGuideBar(Context context, final AttributeSet set) {
        super(context, set);
        this.useHandlerDrawables = false;
        this.extraBar = false;
        this.arrowFlipped = true;
        this.arrowAlpha = 0;
        this.gapAlpha = 0;
        this.density = 0.0f;
        this.init(context);
    }
    
    public MonthScrollGuideBar(Context context, final AttributeSet set, final int defStyleAttr) {
        super(context, set, defStyleAttr);
        this.useHandlerDrawables = false;
        this.extraBar = false;
        this.arrowFlipped = true;
        this.arrowAlpha = 0;
        this.gapAlpha = 0;
        this.density = 0.0f;
        this.init(context);
    }
    
    private void init(final Context context) {
        this.setFocusable(false);
        this.arrowAlpha = 0;
        this.gapAlpha = 0;
        this.arrowDrawable = context.getDrawable( R.drawable.splanner_handler_cue_arrow);
        // Runs before the arrow is tinted; the tint below applies only to the arrow drawable, not
        // to the handler drawables.
        this.initHandlers(context);
        if (AppConfig.isDarkTheme(context)) {
            this.arrowColor = context.getColor( R.color.white);
        }
        else {
            this.arrowColor = context.getColor( R.color.month_scroll_guidebar_handler_color);
        }
        this.arrowDrawable.setTint(this.arrowColor);
        final Resources resources = context.getResources();
        this.density = resources.getDisplayMetrics().density;
        this.handlerMarginTop = resources.getDimensionPixelSize(R.dimen.month_scroll_guidebar_handler_margin_top);
        this.arrowGap = resources.getDimensionPixelSize(R.dimen.month_scroll_guidebar_arrow_gap);
    }
    
    private void initHandlers(final Context context) {
        this.useHandlerDrawables = com.android.calendar.DeviceConfig.useHandlerStyle(this.getContext());
        if (this.useHandlerDrawables) {
            this.handlerTopDrawable = context.getDrawable( R.drawable.calendar_handler_01);
            this.handlerBottomDrawable = context.getDrawable( R.drawable.calendar_handler_02);
            this.gestureDetector = new GestureDetector(context, new SingleTapListener());
            // The listener sees touches before onTouchEvent; when the detector reports an event as
            // handled, the view's own onTouchEvent is skipped for it.
            this.setOnTouchListener((view, event) -> this.gestureDetector.onTouchEvent(event));
        }
    }
    
    public void setAsExtraBar(final boolean extraBar) {
        this.extraBar = extraBar;
    }
    
    public void setMonthParentView(final MonthParentView monthParentView) {
        this.monthParentView = monthParentView;
    }
    
    @Override
    protected void onDraw(final Canvas canvas) {
        if (this.useHandlerDrawables) {
            this.drawHandler(canvas);
        }
        else {
            // save and restore bracket the rotation so it affects only the arrow and not anything
            // drawn on the canvas afterwards.
            if (this.arrowFlipped) {
                canvas.save();
                canvas.rotate(180.0f, this.getWidth() / 2.0f, this.getHeight() / 2.0f);
            }
            this.drawArrow(canvas);
            if (this.arrowFlipped) {
                canvas.restore();
            }
        }
    }
    
    /**
     * Both copies share one drawable, so alpha and bounds must be set again right before each
     * draw. Example: width 100 and intrinsic width 24 give left 38 and right 62, with the second
     * copy moved down by arrowGap.
     */
    private void drawArrow(final Canvas canvas) {
        final int width = this.getWidth();
        final int intrinsicWidth = this.arrowDrawable.getIntrinsicWidth();
        final int intrinsicHeight = this.arrowDrawable.getIntrinsicHeight();
        final int left = (width - intrinsicWidth) / 2;
        final int top = 0;
        final int right = left + intrinsicWidth;
        // Skipping at alpha 0 keeps the arrow fully hidden outside the animation, since the alphas
        // start at 0 and are reset to 0 when it ends.
        if (this.arrowAlpha > 0) {
            this.arrowDrawable.setAlpha(this.arrowAlpha);
            this.arrowDrawable.setBounds(left, top, right, top + intrinsicHeight);
            this.arrowDrawable.draw(canvas);
        }
        if (this.gapAlpha > 0) {
            this.arrowDrawable.setAlpha(this.gapAlpha);
            final int arrowGap = this.arrowGap;
            this.arrowDrawable.setBounds(left, arrowGap, right, intrinsicHeight + arrowGap);
            this.arrowDrawable.draw(canvas);
        }
    }
    
    /**
     * The handler is scaled by density. Example: an intrinsic width of 20 at density 3 gives 60
     * px, centered in the view, and the top drawable's size is also used for the bottom one.
     */
    private void drawHandler(final Canvas canvas) {
        final int width = this.getWidth();
        final int handlerWidth = (int)(this.handlerTopDrawable.getIntrinsicWidth() * this.density);
        final int handlerHeight = (int)(this.handlerTopDrawable.getIntrinsicHeight() * this.density);
        final int left = (width - handlerWidth) / 2;
        final int top = 0;
        final int right = left + handlerWidth;
        // An extra bar shows the bottom handler flush with the view's lower edge; a main bar shows
        // the top handler at y 0.
        if (this.extraBar) {
            final int bottomTop = this.getHeight() - handlerHeight;
            this.handlerBottomDrawable.setBounds(left, bottomTop, right, bottomTop + handlerHeight);
            this.handlerBottomDrawable.draw(canvas);
        }
        else {
            this.handlerTopDrawable.setBounds(left, top, right, handlerHeight);
            this.handlerTopDrawable.draw(canvas);
        }
    }
    
    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        // Consumes every touch so it does not fall through to views beneath the bar; in handler
        // mode the touch listener has already passed the event to the detector.
        return true;
    }
    
    /**
     * Has effect only in arrow mode. Mode 1 toggles the direction, mode 3 shows the arrow
     * unflipped, and mode 2 or any other value flips it. One second later the cue animation
     * starts, unless one is still running, in which case that post does nothing.
     */
    public void setArrowMode(final int mode) {
        if (!this.useHandlerDrawables) {
            switch (mode) {
                case 1: {
                    this.arrowFlipped = !this.arrowFlipped;
                    break;
                }
                case 2: {
                    this.arrowFlipped = true;
                    break;
                }
                case 3: {
                    this.arrowFlipped = false;
                    break;
                }
                default: {
                    this.arrowFlipped = true;
                    break;
                }
            }
            if (this.cueHandler == null) {
                // Created lazily on first use, and bound to the looper of the thread that first
                // calls setArrowMode; the delayed start runs there.
                this.cueHandler = new Handler();
            }
            this.cueHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (MonthScrollGuideBar.this.arrowAnimator == null || !MonthScrollGuideBar.this.arrowAnimator.isRunning()) {
                        MonthScrollGuideBar.this.arrowAnimator = MonthScrollGuideBar.this.getArrowAnimator();
                        MonthScrollGuideBar.this.arrowAnimator.start();
                    }
                }
            }, 1000L);
        }
    }
    
    /**
     * Builds a fresh cue sequence each time. Within one pass the top arrow fades in over 133 ms
     * and fades out after a 382 ms delay. The lower copy fades in after 83 ms and out after 382
     * ms. A 600 ms animator only calls invalidate, so the changing alphas get repainted.
     */
    private AnimatorSet getArrowAnimator() {
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator.setDuration(133L);
        valueAnimator.addUpdateListener((ValueAnimator.AnimatorUpdateListener)new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(final ValueAnimator valueAnimator) {
                final float floatValue = (Float)valueAnimator.getAnimatedValue();
                // Maps the animated fraction to a paint alpha; for example 0.5 gives (int) 127.5 =
                // 127.
                MonthScrollGuideBar.this.arrowAlpha = (int)(255.0f * floatValue);
            }
        });
        final ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(1.0f, 0.0f);
        valueAnimator2.setStartDelay(382L);
        valueAnimator2.setDuration(133L);
        valueAnimator2.addUpdateListener((ValueAnimator.AnimatorUpdateListener)new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(final ValueAnimator valueAnimator) {
                final float floatValue = (Float)valueAnimator.getAnimatedValue();
                MonthScrollGuideBar.this.arrowAlpha = (int)(255.0f * floatValue);
            }
        });
        final ValueAnimator valueAnimator3 = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator3.setStartDelay(83L);
        valueAnimator3.setDuration(133L);
        valueAnimator3.addUpdateListener((ValueAnimator.AnimatorUpdateListener)new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(final ValueAnimator valueAnimator) {
                final float floatValue = (Float)valueAnimator.getAnimatedValue();
                MonthScrollGuideBar.this.gapAlpha = (int)(255.0f * floatValue);
            }
        });
        final ValueAnimator valueAnimator4 = ValueAnimator.ofFloat(1.0f, 0.0f);
        valueAnimator4.setStartDelay(382L);
        valueAnimator4.setDuration(133L);
        valueAnimator4.addUpdateListener((ValueAnimator.AnimatorUpdateListener)new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(final ValueAnimator valueAnimator) {
                final float floatValue = (Float)valueAnimator.getAnimatedValue();
                MonthScrollGuideBar.this.gapAlpha = (int)(255.0f * floatValue);
            }
        });
        final ValueAnimator valueAnimator5 = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator5.setDuration(600L);
        valueAnimator5.addUpdateListener((ValueAnimator.AnimatorUpdateListener)new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(final ValueAnimator valueAnimator) {
                MonthScrollGuideBar.this.invalidate();
            }
        });
        // A final 233 ms stretch after a 100 ms delay that only keeps invalidating so the last
        // alpha values reach the screen.
        final ValueAnimator valueAnimator6 = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator6.setStartDelay(100L);
        valueAnimator6.setDuration(233L);
        valueAnimator6.addUpdateListener((ValueAnimator.AnimatorUpdateListener)new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(final ValueAnimator valueAnimator) {
                MonthScrollGuideBar.this.invalidate();
            }
        });
        // The first pass waits 50 ms before playing its animators together.
        final AnimatorSet set = new AnimatorSet();
        set.setStartDelay(50L);
        set.playTogether(new Animator[] { valueAnimator, valueAnimator2, valueAnimator3, valueAnimator4, valueAnimator5 });
        // Played after set with a 200 ms start delay, using the same five animators.
        final AnimatorSet set2 = new AnimatorSet();
        set2.setStartDelay(200L);
        set2.playTogether((Animator[])new Animator[] { (Animator)valueAnimator, (Animator)valueAnimator2, (Animator)valueAnimator3, (Animator)valueAnimator4, (Animator)valueAnimator5 });
        final AnimatorSet set3 = new AnimatorSet();
        // Zeroing both alphas on start, end and cancel hides the arrows before the first frame and
        // after the sequence finishes or is stopped.
        set3.addListener((Animator.AnimatorListener)new Animator.AnimatorListener() {
            public void onAnimationCancel(final Animator animator) {
                MonthScrollGuideBar.this.arrowAlpha = 0;
                MonthScrollGuideBar.this.gapAlpha = 0;
                MonthScrollGuideBar.this.invalidate();
            }
            
            public void onAnimationEnd(final Animator animator) {
                MonthScrollGuideBar.this.arrowAlpha = 0;
                MonthScrollGuideBar.this.gapAlpha = 0;
                MonthScrollGuideBar.this.invalidate();
            }
            
            public void onAnimationRepeat(final Animator animator) {
            }
            
            public void onAnimationStart(final Animator animator) {
                MonthScrollGuideBar.this.arrowAlpha = 0;
                MonthScrollGuideBar.this.gapAlpha = 0;
                MonthScrollGuideBar.this.invalidate();
            }
        });
        set3.playSequentially((Animator[])new Animator[] { (Animator)set, (Animator)set2, (Animator)valueAnimator6 });
        return set3;
    }
    
    /**
     * removeCallbacksAndMessages(null) drops every pending delayed start posted by setArrowMode.
     * Cancelling the set runs its listener, which zeroes the alphas and redraws.
     */
    public void cancelAnimation() {
        if (this.cueHandler != null) {
            this.cueHandler.removeCallbacksAndMessages(null);
        }
        if (this.arrowAnimator != null) {
            this.arrowAnimator.cancel();
        }
    }
    
    /**
     * Sends true to the parent for the main bar and false for an extra bar; returns false, so this
     * callback does not claim the tap.
     */
    private class SingleTapListener extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onSingleTapUp(final MotionEvent motionEvent) {
            if (MonthScrollGuideBar.this.monthParentView != null) {
                MonthScrollGuideBar.this.monthParentView.onScrollGuideBarTapped(!MonthScrollGuideBar.this.extraBar);
            }
            return false;
        }
    }
}
