/*
 * Resizes a container view between a minimum and a maximum height, by animation, by vertical drag
 * or instantly, and reports start, progress, finish and close events. enable stores the requested
 * heights, and setup finds the container in the activity and registers a global layout listener.
 * Each layout pass recomputes the real limits from the parent's size, reapplies the height for the
 * current state, then applies any expansion request that arrived before the limits were known.
 * Touch events drive scrollForResize while a drag is intercepted, and on release an animation or a
 * close settles the container. Each state change goes to an OnExpansionStatusListener and to a map
 * callback whose "$runnable" entry is run after "$what" and its payload are written.
 */
package com.samsung.android.sdk.rcl;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.PathInterpolator;

import java.util.Map;

public class RclExpansionHelper {
    /**
     * Pan mode pins the root view to the maximum height while only the container changes size; the
     * layout listener chooses it on its own when the minimum height is zero.
     */
    public static final int EXPANSION_ADJUST_PAN = 2;

    /**
     * Resize mode; the layout listener chooses it on its own when the minimum height is nonzero.
     */
    public static final int EXPANSION_ADJUST_RESIZE = 1;

    /**
     * No mode chosen yet; the first layout pass that changes the limits replaces it with pan or
     * resize.
     */
    public static final int EXPANSION_ADJUST_UNSPECIFIED = 0;

    /**
     * As a minimum height, -1 means the container's measured height; as a requested maximum, -1
     * means all of the parent's space. Written as a layout height, -1 is the platform's
     * match-parent value.
     */
    public static final int EXPANSION_HEIGHT_AUTO = -1;

    /**
     * As a minimum height, -2 makes the minimum equal to the maximum, so setExpansion returns
     * false and the container keeps one size.
     */
    public static final int EXPANSION_HEIGHT_MAX = -2;

    private static final int DURATION_ALPHA = 300;

    private static final int DURATION_SCROLL = 500;

    private static final int DURATION_SHORT_SCROLL = 300;

    /**
     * Codes for "$what" in the status callback map; the notify methods and requestExpansion write
     * the same numbers as literals.
     */
    private static final int EXPANSION_ON_FINISH = 3;

    private static final int EXPANSION_ON_PROGRESS = 2;

    private static final int EXPANSION_ON_REQUEST = 4;

    private static final int EXPANSION_ON_START = 1;

    /**
     * Values of mState: shrunk and expanded are at rest, moving up and down cover a drag or
     * animation, closing is the slide-out, and closed means hidden until setExpansion opens it
     * again.
     */
    private static final int STATE_CLOSED = 6;

    private static final int STATE_CLOSING = 5;

    private static final int STATE_EXPANDED = 4;

    private static final int STATE_MOVING_DOWN = 2;

    private static final int STATE_MOVING_UP = 1;

    private static final int STATE_SHRUNK = 3;

    private static final String TAG = "RclExpansionHelper";

    /**
     * Weights of an exponential moving average of drag velocity; they sum to one, so a steady drag
     * converges on its real speed.
     */
    private static final float VELOCITY_NEW_WEIGHT = 0.25f;

    private static final float VELOCITY_OLD_WEIGHT = 0.75f;

    private Activity mActivity;

    private ValueAnimator mAnimator;

    /**
     * Smoothed vertical speed in pixels per second; positive means the finger moves down, which
     * shrinks the container.
     */
    private float mAverageVelocity;

    private ViewGroup mContainer;

    private int mContainerId;

    private float mDownX;

    private float mDownY;

    /**
     * Map shared with the caller: each notify method writes "$what" and its payload keys, then
     * runs the Runnable stored under "$runnable".
     */
    private Map<String, Object> mExpansionStatusCallback;

    /**
     * Subtracted from every height passed to onMaxHeightChanged.
     */
    private int mFixedHeight;

    /**
     * Container height when the current drag was taken over; drag offsets are applied to it.
     */
    private int mInitialValue;

    private boolean mInitialized;

    private long mLastEventTime;

    /**
     * Previous raw Y and event time, the base of the next velocity sample.
     */
    private float mLastRawY;

    /**
     * Height last reported as progress; used to skip unchanged heights and repeated percentages.
     */
    private int mLatestNotifyHeight;

    /**
     * Effective limits; -1 for the maximum means not yet computed, which makes setExpansion store
     * its request as pending until a layout pass sets them.
     */
    private int mMaxHeight;

    private int mMinHeight;

    private int mMinimumFlingVelocity;

    private OnExpansionStatusListener mOnExpansionStatusListener;

    private CustomGlobalLayoutListener mOnGlobalLayoutListener;

    /**
     * Values given to enable; onSaveInstanceState stores these, not the computed limits.
     */
    private int mRequestedMaxHeight;

    private int mRequestedMinHeight;

    private View mRootView;

    /**
     * Observer that holds the layout listener; the listener removes itself from it once disabled
     * or detached.
     */
    private ViewTreeObserver mRootViewTreeObserver;

    /**
     * Squared touch slop, compared with the squared vertical offset so no square root is needed.
     */
    private int mTouchSlopSquare;

    /**
     * Makes the next animation also fade the container in; for pending requests it carries the
     * animate flag instead.
     */
    private boolean mIntroAnimation = false;

    /**
     * True while a drag owns the gesture; the touch handler returns it.
     */
    private boolean mIntercept = false;

    /**
     * Set when a drag starts inside the status bar of a fullscreen window; such a drag is held but
     * does not resize.
     */
    private boolean mSwipefromTop = false;

    private int mState = STATE_SHRUNK;

    private boolean mIsLocked = false;

    /**
     * 1 expand, -1 shrink, 0 none; set by early setExpansion calls or by onConfigurationChanged
     * and applied by consumePendingExpansion.
     */
    private int mPendingExpansion = 0;

    private int mExpansionMode = EXPANSION_ADJUST_UNSPECIFIED;

    /**
     * Space above the container when the requested maximum is smaller than the parent's space.
     */
    private int mPaddingTop = 0;

    private boolean mFlingToClose = true;

    /**
     * Status callbacks; every height given to onMaxHeightChanged already has mFixedHeight
     * subtracted.
     */
    public interface OnExpansionStatusListener {

        void onClose();

        void onFinish(boolean expanded);

        void onMaxHeightChanged(int height);

        void onProgress(int percent);

        void onStart(boolean expanded);
    }

    /**
     * Runs on every global layout pass: while enabled and attached it keeps the limits in step
     * with the parent, otherwise it unregisters itself.
     */
    public class CustomGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            // The observer is picked up here when setup ran before the container was attached.
            if (mRootViewTreeObserver == null && mContainer.isAttachedToWindow()) {
                mRootViewTreeObserver = mContainer.getViewTreeObserver();
            }
            if (mInitialized && mContainer.isAttachedToWindow()) {
                int newMinHeight;
                if (mState == STATE_CLOSED) {
                    // A closed container keeps its old limits until it is opened again.
                    return;
                }
                // The parent's measured height minus its vertical padding, e.g. 2000 minus 100 top
                // and 50 bottom gives 1850.
                int maxHeight = ((ViewGroup) mContainer.getParent()).getMeasuredHeight() - ((ViewGroup) mContainer.getParent()).getPaddingTop() - ((ViewGroup) mContainer.getParent()).getPaddingBottom();
                if (mRequestedMaxHeight != -1) {
                    // With 1850 available and 1200 requested the top padding is 650 and the
                    // maximum 1200; a request larger than the space gives zero padding and the
                    // available height.
                    mPaddingTop = maxHeight - mRequestedMaxHeight;
                    if (mPaddingTop < 0) {
                        mPaddingTop = 0;
                    }
                    maxHeight = Math.min(mRequestedMaxHeight, maxHeight);
                }
                int minHeight = mMinHeight;
                // Resolve the minimum: -2 means the maximum, -1 means the measured height,
                // otherwise the requested value if non-negative, else the current one.
                if (minHeight != -2) {
                    if (minHeight != -1) {
                        if (mRequestedMinHeight >= 0) {
                            newMinHeight = mRequestedMinHeight;
                        } else {
                            newMinHeight = mMinHeight;
                        }
                    } else {
                        newMinHeight = mContainer.getMeasuredHeight();
                    }
                } else {
                    newMinHeight = maxHeight;
                }
                if (newMinHeight > maxHeight) {
                    newMinHeight = maxHeight;
                }
                // Work is done only when a limit changed: record the current direction as pending,
                // report the new size, store the limits, resize the views, then re-apply the
                // direction.
                if (newMinHeight != mMinHeight || maxHeight != mMaxHeight) {
                    // Turns the current state into a pending request, which
                    // consumePendingExpansion applies against the new limits below.
                    onConfigurationChanged();
                    if (mOnExpansionStatusListener != null) {
                        // At rest shrunk, report the new minimum, or the maximum when the new
                        // minimum is zero.
                        if (mState == STATE_SHRUNK && (mMinHeight != newMinHeight || newMinHeight == 0)) {
                            if (newMinHeight == 0) {
                                mOnExpansionStatusListener.onMaxHeightChanged(maxHeight - mFixedHeight);
                            } else {
                                mOnExpansionStatusListener.onMaxHeightChanged(newMinHeight - mFixedHeight);
                            }
                        } else if (mState == STATE_EXPANDED && mMaxHeight != maxHeight) {
                            mOnExpansionStatusListener.onMaxHeightChanged(maxHeight - mFixedHeight);
                        } else if (mIntercept && mMaxHeight != maxHeight) {
                            // Mid-drag, the start height moves by the same amount as the maximum,
                            // so the distance to the top is kept: start 900 with max 1200 becoming
                            // 1300 gives 1000.
                            mInitialValue = (mInitialValue + maxHeight) - mMaxHeight;
                            mLatestNotifyHeight = mInitialValue;
                            mOnExpansionStatusListener.onMaxHeightChanged(maxHeight - mFixedHeight);
                        }
                    }
                    mMinHeight = newMinHeight;
                    mMaxHeight = maxHeight;
                    // The mode is chosen once; a mode set by the caller or restored from a bundle
                    // is kept.
                    if (mExpansionMode == EXPANSION_ADJUST_UNSPECIFIED) {
                        if (mMinHeight == 0) {
                            mExpansionMode = EXPANSION_ADJUST_PAN;
                        } else {
                            mExpansionMode = EXPANSION_ADJUST_RESIZE;
                        }
                    }
                    if (mExpansionMode == EXPANSION_ADJUST_PAN && mRootView.getLayoutParams().height != mMaxHeight) {
                        mRootView.getLayoutParams().height = mMaxHeight;
                        mRootView.requestLayout();
                    }
                    // Re-apply the rest height, since a limit that just changed may no longer
                    // match the layout height.
                    if (mState == STATE_EXPANDED && mContainer.getLayoutParams().height != mMaxHeight) {
                        mContainer.getLayoutParams().height = mMaxHeight;
                        mContainer.requestLayout();
                    } else if (mState == STATE_SHRUNK && mContainer.getLayoutParams().height != mMinHeight) {
                        mContainer.getLayoutParams().height = mMinHeight;
                        mContainer.requestLayout();
                    }
                    consumePendingExpansion();
                }
                // Runs on every pass, so a height that reached a limit without animation is
                // reported as a state change.
                notifyExpansionState();
                return;
            }
            // Reached when disabled or detached; the observer field may be null if it was never
            // captured.
            mRootViewTreeObserver.removeOnGlobalLayoutListener(this);
            mOnGlobalLayoutListener = null;
            mRootViewTreeObserver = null;
        }
    }

    /**
     * Always animated.
     */
    private void startAnimation(boolean expand) {
        startAnimation(expand, true);
    }

    /**
     * Called again while enabled, it reports the coming size before storing the new request; a
     * changed maximum resets mMaxHeight to -1, so expansion requests wait for the next layout
     * pass.
     */
    public void enable(int id, int min, int max) {
        if (mInitialized) {
            onConfigurationChanged();
            if (mOnExpansionStatusListener != null) {
                if (mState == STATE_EXPANDED && mMaxHeight != max) {
                    mOnExpansionStatusListener.onMaxHeightChanged(max - mFixedHeight);
                } else if (mState == STATE_SHRUNK && mMinHeight != min) {
                    if (min == 0) {
                        mOnExpansionStatusListener.onMaxHeightChanged(max - mFixedHeight);
                    } else {
                        mOnExpansionStatusListener.onMaxHeightChanged(min - mFixedHeight);
                    }
                }
            }
            this.mContainerId = id;
            if (mRequestedMinHeight != min) {
                mRequestedMinHeight = min;
                mMinHeight = min;
            }
            if (mRequestedMaxHeight != max) {
                mRequestedMaxHeight = max;
                mMaxHeight = -1;
            }
        } else {
            // First call: store the request with the maximum unknown until layout computes it.
            mInitialized = true;
            this.mContainerId = id;
            mMinHeight = min;
            mRequestedMinHeight = min;
            mRequestedMaxHeight = max;
            mMaxHeight = -1;
        }
        // Finds the container and registers the layout listener if the activity and root view are
        // already set.
        setup();
    }

    /**
     * Returns false only when both limits are known and equal; otherwise the request is applied
     * now or stored as pending.
     */
    public boolean setExpansion(boolean expand) {
        return setExpansion(expand, true);
    }

    private boolean setExpansion(boolean expand, boolean animate) {
        // Any explicit request also unlocks touch handling.
        this.mIsLocked = false;
        // Ready only with an activity, both limits computed and no close in progress.
        if (!(this.mActivity == null || this.mMinHeight < 0 || this.mMaxHeight < 0 || this.mState == STATE_CLOSING)) {
            if (this.mMinHeight != this.mMaxHeight) {
                // Opening from closed adds a fade-in to the animation.
                if (this.mState == STATE_CLOSED) {
                    this.mIntroAnimation = true;
                }
                this.mContainer.setVisibility(View.VISIBLE);
                this.mPendingExpansion = 0;
                startAnimation(expand, animate);
                return true;
            } else {
                return false;
            }
        }
        // Not ready yet: remember the request and apply it on the next layout pass
        this.mPendingExpansion = expand ? 1 : -1;
        // consumePendingExpansion later reads this flag to decide whether to animate.
        this.mIntroAnimation = animate;
        return true;
    }

    /**
     * Moves the container to the maximum or minimum height, either at once or animated, and
     * reports the transition.
     */
    private void startAnimation(final boolean expand, boolean animate) {
        if (!animate) {
            // Without animation the height jumps, and notifyExpansionState reports it if the state
            // is still at the opposite rest.
            this.mContainer.getLayoutParams().height = expand ? this.mMaxHeight : this.mMinHeight;
            this.mContainer.requestLayout();
            notifyExpansionState();
            return;
        }
        // A cancelled animation clears its own end flag, so only the new one reports an end.
        if (this.mAnimator != null && this.mAnimator.isStarted()) {
            this.mAnimator.cancel();
        }
        if (expand) {
            // Already at the target: report the end at once instead of animating zero distance.
            if (this.mContainer.getMeasuredHeight() == this.mMaxHeight) {
                if (this.mIntroAnimation) {
                    this.mIntroAnimation = false;
                }
                notifyExpansionEnd(true);
                return;
            }
            this.mAnimator = ValueAnimator.ofInt(this.mContainer.getMeasuredHeight(), this.mMaxHeight);
        } else if (this.mContainer.getMeasuredHeight() == this.mMinHeight) {
            if (this.mIntroAnimation) {
                this.mIntroAnimation = false;
            }
            notifyExpansionEnd(false);
            return;
        } else {
            this.mAnimator = ValueAnimator.ofInt(this.mContainer.getMeasuredHeight(), this.mMinHeight);
        }
        // A gesture already moving continues with a short decelerating animation and no new start
        // event; from rest a start event is sent first and the longer curved animation runs.
        if (this.mState == STATE_MOVING_UP || this.mState == STATE_MOVING_DOWN) {
            this.mAnimator.setInterpolator(new DecelerateInterpolator());
            this.mAnimator.setDuration(300);
        } else {
            notifyExpansionStart(expand);
            this.mAnimator.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.1f, 1.0f));
            this.mAnimator.setDuration(500);
        }
        this.mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated height into the layout and reports progress.
                RclExpansionHelper.this.mContainer.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                RclExpansionHelper.this.mContainer.requestLayout();
                RclExpansionHelper.this.notifyExpansionProgress();
            }
        });
        this.mAnimator.addListener(new Animator.AnimatorListener() {
            // Cleared by cancel so a superseded animation reports no end; onAnimationEnd still
            // runs after a cancel.
            boolean mNotifyEnd = true;

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                this.mNotifyEnd = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                RclExpansionHelper.this.mAnimator = null;
                if (this.mNotifyEnd) {
                    RclExpansionHelper.this.notifyExpansionEnd(expand);
                }
                // The final height becomes the progress baseline, so the next change is compared
                // with it.
                RclExpansionHelper.this.mLatestNotifyHeight = RclExpansionHelper.this.mContainer.getLayoutParams().height;
            }
        });
        this.mAnimator.start();
        // The fade runs alongside the height animation, from transparent to opaque over 300 ms.
        if (this.mIntroAnimation) {
            this.mIntroAnimation = false;
            this.mContainer.setAlpha(0.0f);
            this.mContainer.animate().alpha(1.0f).setDuration(300).start();
        }
    }

    /**
     * Restores what onSaveInstanceState stored; with the maximum reset to -1, setExpansion stores
     * the saved direction as a pending request without animation until the first layout pass.
     */
    public void enable(Bundle bundle) {
        this.mInitialized = true;
        this.mContainerId = bundle.getInt("$containerId");
        this.mExpansionMode = bundle.getInt("$expansionMode");
        this.mRequestedMinHeight = bundle.getInt("$minHeight");
        this.mMinHeight = this.mRequestedMinHeight;
        this.mRequestedMaxHeight = bundle.getInt("$maxHeight");
        this.mFixedHeight = bundle.getInt("$fixedHeight");
        this.mMaxHeight = -1;
        setExpansion(bundle.getBoolean("$isExpanded"), false);
        setup();
    }

    /**
     * Hides the container and leaves it at the minimum height in the closed state.
     */
    private void closeAnimation(boolean animate) {
        if (!animate) {
            // Without animation, finish(false) and close are reported at once.
            if (this.mInitialized && this.mOnExpansionStatusListener != null) {
                this.mOnExpansionStatusListener.onFinish(false);
                this.mOnExpansionStatusListener.onClose();
            }
            this.mContainer.setVisibility(View.INVISIBLE);
            this.mContainer.getLayoutParams().height = this.mMinHeight;
            this.mContainer.requestLayout();
            this.mState = STATE_CLOSED;
            return;
        }
        // The state before closing decides later whether a finish event is owed.
        final int preState = this.mState;
        this.mState = STATE_CLOSING;
        // Slides the container down by the maximum height minus its current top: a top at 800 with
        // a maximum of 1200 moves it 400 px.
        this.mContainer.animate().translationY(this.mMaxHeight - this.mContainer.getY()).setDuration(300).setInterpolator(new DecelerateInterpolator()).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once hidden, the translation is reset so the next opening starts in place.
                RclExpansionHelper.this.mContainer.animate().setListener(null);
                RclExpansionHelper.this.mContainer.setTranslationY(0.0f);
                RclExpansionHelper.this.mContainer.setVisibility(View.INVISIBLE);
                RclExpansionHelper.this.mContainer.getLayoutParams().height = RclExpansionHelper.this.mMinHeight;
                RclExpansionHelper.this.mContainer.requestLayout();
                if (RclExpansionHelper.this.mInitialized && RclExpansionHelper.this.mOnExpansionStatusListener != null) {
                    // Only an interrupted movement gets finish(false); from rest only close is
                    // sent.
                    if (preState == RclExpansionHelper.STATE_MOVING_DOWN || preState == RclExpansionHelper.STATE_MOVING_UP) {
                        RclExpansionHelper.this.mOnExpansionStatusListener.onFinish(false);
                    }
                    RclExpansionHelper.this.mOnExpansionStatusListener.onClose();
                }
                RclExpansionHelper.this.mState = RclExpansionHelper.STATE_CLOSED;
            }
        }).start();
    }

    /**
     * Applies the pending direction against freshly computed limits, or snaps a container left
     * between them.
     */
    private void consumePendingExpansion() {
        boolean animate = this.mIntroAnimation;
        // Interrupting an animation forces the replacement to animate as well.
        if (this.mAnimator != null && this.mAnimator.isStarted()) {
            this.mAnimator.cancel();
            animate = true;
        }
        int currentHeight = this.mContainer.getMeasuredHeight();
        // With no request and a height between the limits, snap to the nearer one: min 400 and max
        // 1200 give a midpoint of 800, so 700 shrinks and 800 expands.
        if (this.mPendingExpansion == 0 && currentHeight != this.mMinHeight && currentHeight != this.mMaxHeight) {
            if (currentHeight < (this.mMaxHeight + this.mMinHeight) / 2) {
                this.mPendingExpansion = -1;
            } else {
                this.mPendingExpansion = 1;
            }
        }
        // With a minimum of zero, a visible container is expanded rather than shrunk to nothing.
        if (this.mPendingExpansion == -1 && this.mMinHeight == 0 && currentHeight > 0) {
            this.mPendingExpansion = 1;
        }
        if (this.mPendingExpansion != 0) {
            boolean expand;
            if (this.mPendingExpansion == 1) {
                expand = true;
            } else {
                expand = false;
            }
            setExpansion(expand, animate);
            // An instant jump cancels one frame so the old height is not drawn.
            if (!animate) {
                // Skip one frame so the stale height is not drawn
                this.mContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        RclExpansionHelper.this.mContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                });
            }
        }
        // Cleared in every case, including when setExpansion stored the request again.
        this.mPendingExpansion = 0;
    }

    /**
     * The helper's own top padding plus the parent's.
     */
    private int getPaddingTop() {
        return this.mPaddingTop + ((ViewGroup) this.mContainer.getParent()).getPaddingTop();
    }

    /**
     * Sets the rest state, reports its height, runs the map callback with code 3, then calls
     * onFinish.
     */
    private void notifyExpansionEnd(boolean expanded) {
        int state;
        if (expanded) {
            state = 4;
        } else {
            state = STATE_SHRUNK;
        }
        this.mState = state;
        if (this.mOnExpansionStatusListener != null) {
            if (this.mState == STATE_SHRUNK) {
                this.mOnExpansionStatusListener.onMaxHeightChanged(this.mMinHeight - this.mFixedHeight);
            } else {
                this.mOnExpansionStatusListener.onMaxHeightChanged(this.mMaxHeight - this.mFixedHeight);
            }
        }
        if (this.mExpansionStatusCallback != null) {
            Runnable r = (Runnable) this.mExpansionStatusCallback.get("$runnable");
            this.mExpansionStatusCallback.put("$what", 3);
            this.mExpansionStatusCallback.put("$isExpanded", expanded);
            r.run();
        }
        if (this.mOnExpansionStatusListener != null) {
            this.mOnExpansionStatusListener.onFinish(expanded);
        }
    }

    /**
     * Reports the layout height as a percentage of the range. It returns false when the range is
     * empty or the height is unchanged, and true for any other change even if the percentage is
     * repeated.
     */
    private boolean notifyExpansionProgress() {
        int progress;
        if (this.mMaxHeight == this.mMinHeight) {
            return false;
        }
        int currentHeight = this.mContainer.getLayoutParams().height;
        if (currentHeight == this.mLatestNotifyHeight) {
            return false;
        }
        // The first change from rest sends a start event; from shrunk that means expanding.
        if (this.mState == STATE_SHRUNK || this.mState == 4) {
            notifyExpansionStart(this.mState == STATE_SHRUNK);
        }
        // Integer percent of the range: min 400, max 1200 and height 800 give 50.
        progress = ((currentHeight - this.mMinHeight) * 100) / (this.mMaxHeight - this.mMinHeight);
        // A repeated percentage sends nothing and keeps the baseline, e.g. 804 and 806 both give
        // 50.
        if (progress == (this.mLatestNotifyHeight - this.mMinHeight) * 100 / (this.mMaxHeight - this.mMinHeight)) {
            return true;
        }
        this.mLatestNotifyHeight = currentHeight;
        if (this.mExpansionStatusCallback != null) {
            Runnable r = (Runnable) this.mExpansionStatusCallback.get("$runnable");
            this.mExpansionStatusCallback.put("$what", 2);
            this.mExpansionStatusCallback.put("$progress", progress);
            r.run();
        }
        if (this.mOnExpansionStatusListener != null) {
            this.mOnExpansionStatusListener.onProgress(progress);
        }
        return true;
    }

    /**
     * Sets the moving state, runs the map callback with code 1, calls onStart, then takes the
     * current height as the progress baseline.
     */
    private void notifyExpansionStart(boolean expanding) {
        if (expanding) {
            this.mState = STATE_MOVING_UP;
        } else {
            this.mState = STATE_MOVING_DOWN;
        }
        if (this.mExpansionStatusCallback != null) {
            Runnable r = (Runnable) this.mExpansionStatusCallback.get("$runnable");
            this.mExpansionStatusCallback.put("$what", 1);
            this.mExpansionStatusCallback.put("$isExpanded", expanding);
            r.run();
        }
        if (this.mOnExpansionStatusListener != null) {
            this.mOnExpansionStatusListener.onStart(expanding);
        }
        if (this.mMaxHeight != this.mMinHeight) {
            this.mLatestNotifyHeight = this.mContainer.getMeasuredHeight();
        }
    }

    /**
     * Catches a jump to the opposite limit that left the state at rest, and sends start and end
     * back to back for it.
     */
    private void notifyExpansionState() {
        if (this.mState == 4 && this.mContainer.getLayoutParams().height == this.mMinHeight && this.mMinHeight < this.mMaxHeight) {
            notifyExpansionStart(false);
            notifyExpansionEnd(false);
            return;
        }
        if (this.mState == STATE_SHRUNK && this.mContainer.getLayoutParams().height == this.mMaxHeight) {
            notifyExpansionStart(true);
            notifyExpansionEnd(true);
        }
    }

    /**
     * Turns the current direction into a pending request; an existing request wins, and closing or
     * closed add none.
     */
    private void onConfigurationChanged() {
        if (this.mContainer != null && this.mPendingExpansion == 0) {
            int state = this.mState;
            if (state == STATE_SHRUNK || state == STATE_MOVING_DOWN) {
                this.mPendingExpansion = -1;
            }
            int currentState = this.mState;
            if (currentState == 4 || currentState == STATE_MOVING_UP) {
                this.mPendingExpansion = 1;
            }
        }
    }

    /**
     * Drives resizing from touch and returns whether the gesture is held; a locked, closing or
     * closed helper ignores touches.
     */
    private boolean onTouchEventInternal(MotionEvent event) {
        if (this.mIsLocked || this.mState == STATE_CLOSING || this.mState == STATE_CLOSED) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.mLastRawY = event.getRawY();
            this.mLastEventTime = event.getEventTime();
            this.mAverageVelocity = 0.0f;
            this.mSwipefromTop = false;
            this.mDownX = event.getRawX();
            this.mDownY = event.getRawY();
            // A touch during an animation stops it and takes over the drag at the current height.
            if (this.mAnimator != null && this.mAnimator.isStarted()) {
                this.mAnimator.cancel();
                this.mIntercept = true;
                this.mInitialValue = this.mContainer.getMeasuredHeight();
            }
        } else if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                // A cancelled drag jumps to where it was heading; moving down with a zero minimum
                // closes instead.
                if (this.mIntercept) {
                    this.mIntercept = false;
                    this.mSwipefromTop = false;
                    if (this.mState == STATE_MOVING_UP) {
                        startAnimation(true, false);
                        notifyExpansionEnd(true);
                    } else if (this.mState == STATE_MOVING_DOWN) {
                        if (this.mMinHeight == 0) {
                            closeAnimation(false);
                        } else {
                            startAnimation(false, false);
                            notifyExpansionEnd(false);
                        }
                    }
                }
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // Exponentially smoothed vertical velocity in pixels per second
                if (event.getEventTime() - this.mLastEventTime > 0) {
                    // E.g. 30 px in 15 ms is 2000 px/s, which moves an average of 0 to 500.
                    this.mAverageVelocity = (this.mAverageVelocity * VELOCITY_OLD_WEIGHT) + ((((event.getRawY() - this.mLastRawY) / ((float) (event.getEventTime() - this.mLastEventTime))) * 1000.0f) * VELOCITY_NEW_WEIGHT);
                }
                this.mLastRawY = event.getRawY();
                this.mLastEventTime = event.getEventTime();
                if (!this.mIntercept) {
                    // A mostly horizontal move is left to other views.
                    if (Math.abs(event.getRawY() - this.mDownY) < Math.abs(event.getRawX() - this.mDownX)) {
                        return false;
                    }
                    int deltaY = (int) (event.getRawY() - this.mDownY);
                    if (deltaY * deltaY <= this.mTouchSlopSquare) {
                        return false;
                    }
                    int currentHeight = this.mContainer.getMeasuredHeight();
                    // Take over at the minimum when the range is not empty, or anywhere between
                    // the limits; at the maximum only a downward drag is taken.
                    if ((this.mMinHeight < this.mMaxHeight && currentHeight == this.mMinHeight) || (currentHeight != this.mMinHeight && currentHeight != this.mMaxHeight)) {
                        this.mIntercept = true;
                    } else if (currentHeight == this.mMaxHeight && deltaY > 0) {
                        this.mIntercept = true;
                        // A swipe starting inside the status bar of a fullscreen window is not a resize
                        int flag = this.mActivity.getWindow().getAttributes().flags;
                        int statusBarHeightId = this.mActivity.getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
                        if ((flag & 1024) != 0 && statusBarHeightId > 0 && this.mDownY <= ((float) this.mActivity.getApplicationContext().getResources().getDimensionPixelSize(statusBarHeightId))) {
                            this.mSwipefromTop = true;
                        }
                    }
                    if (this.mIntercept) {
                        // Offsets restart here, so the height does not jump by the slop distance.
                        this.mDownX = event.getRawX();
                        this.mDownY = event.getRawY();
                        this.mInitialValue = this.mContainer.getMeasuredHeight();
                        this.mLatestNotifyHeight = this.mInitialValue;
                        // Report the full size before the drag starts growing the container.
                        if (!(this.mOnExpansionStatusListener == null || this.mInitialValue == this.mMaxHeight)) {
                            this.mOnExpansionStatusListener.onMaxHeightChanged(this.mMaxHeight - this.mFixedHeight);
                        }
                    }
                }
                if (this.mIntercept && !this.mSwipefromTop) {
                    // An upward move gives a negative offset, which grows the height.
                    scrollForResize((int) (event.getRawY() - this.mDownY));
                }
            }
        } else if (this.mIntercept) {
            // On release the drag ends; a drag that was never taken over falls through and returns
            // false.
            this.mIntercept = false;
            // A fast downward fling from rest at the minimum height closes the container.
            if (this.mFlingToClose && !this.mSwipefromTop && this.mAverageVelocity > ((float) this.mMinimumFlingVelocity) && ((this.mState == STATE_SHRUNK || this.mState == 4) && this.mContainer.getMeasuredHeight() == this.mMinHeight)) {
                closeAnimation(true);
                return true;
            }
            this.mSwipefromTop = false;
            if (this.mState == STATE_MOVING_UP || this.mState == STATE_MOVING_DOWN) {
                // On release, a smoothed velocity of zero or upward expands; a downward one
                // shrinks, or closes when the minimum is zero.
                if (this.mAverageVelocity <= 0.0f) {
                    startAnimation(true);
                } else if (this.mMinHeight == 0) {
                    closeAnimation(true);
                } else {
                    startAnimation(false);
                }
            }
        }
        return this.mIntercept;
    }

    /**
     * Sets the height to the start height minus the offset, clamped to the limits: start 600 and a
     * finger 150 px up gives 750 within 400 to 1200.
     */
    private void scrollForResize(int targetMoving) {
        int before;
        if (targetMoving != 0) {
            before = this.mContainer.getLayoutParams().height;
            this.mContainer.getLayoutParams().height = this.mInitialValue - targetMoving;
            if (this.mContainer.getLayoutParams().height <= this.mMinHeight) {
                this.mContainer.getLayoutParams().height = this.mMinHeight;
            }
            if (this.mContainer.getLayoutParams().height >= this.mMaxHeight) {
                this.mContainer.getLayoutParams().height = this.mMaxHeight;
            }
            this.mContainer.requestLayout();
            // The direction changes only when progress reported a change, by comparing the new
            // height with the previous one.
            if (notifyExpansionProgress()) {
                if (before > this.mContainer.getLayoutParams().height) {
                    this.mState = STATE_MOVING_DOWN;
                }
                if (before < this.mContainer.getLayoutParams().height) {
                    this.mState = STATE_MOVING_UP;
                }
            }
        }
    }

    /**
     * Does its work only once initialization, activity and root view are all present; each of
     * their setters calls it, so they may come in any order.
     */
    private void setup() {
        if (this.mInitialized && this.mActivity != null && this.mRootView != null) {
            this.mContainer = (ViewGroup) this.mActivity.findViewById(this.mContainerId);
            if (this.mContainer == null) {
                // The container id must name a view in the activity.
                throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(this.mContainerId));
            }
            // The layout listener is registered only once.
            if (this.mOnGlobalLayoutListener == null) {
                this.mOnGlobalLayoutListener = new CustomGlobalLayoutListener();
                this.mContainer.getViewTreeObserver().addOnGlobalLayoutListener(this.mOnGlobalLayoutListener);
                if (this.mContainer.isAttachedToWindow()) {
                    this.mRootViewTreeObserver = this.mContainer.getViewTreeObserver();
                }
            }
            ViewConfiguration vc = ViewConfiguration.get(this.mContainer.getContext().getApplicationContext());
            int touchSlop = vc.getScaledTouchSlop();
            this.mTouchSlopSquare = touchSlop * touchSlop;
            // Used on release to tell a fling from a slow drag.
            this.mMinimumFlingVelocity = vc.getScaledMinimumFlingVelocity();
        }
    }

    /**
     * Writes one debug line with the state fields and the container height.
     */
    private void statusLog(String msg) {
        Log.d(TAG, msg + " mState:" + this.mState + " mIntercept:" + this.mIntercept + " isLocked:" + this.mIsLocked + " height:" + (this.mContainer == null ? "null" : Integer.valueOf(this.mContainer.getMeasuredHeight())) + " mMinHeight:" + this.mMinHeight + " mMaxHeight:" + this.mMaxHeight + " mPendingExpansion:" + this.mPendingExpansion + " mAnimator running:" + (this.mAnimator != null ? Boolean.valueOf(this.mAnimator.isRunning()) : "null"));
    }

    /**
     * Ends a running animation, which jumps to its final height and reports the end, then zeroes
     * the settings; the layout listener unregisters itself on its next pass.
     */
    public void disable() {
        if (this.mAnimator != null && this.mAnimator.isStarted()) {
            this.mAnimator.end();
        }
        this.mInitialized = false;
        this.mContainerId = 0;
        this.mExpansionMode = 0;
        this.mFixedHeight = 0;
        this.mMaxHeight = 0;
        this.mMinHeight = 0;
        this.mRequestedMaxHeight = 0;
        this.mRequestedMinHeight = 0;
    }

    public void enableFlingToClose(boolean enabled) {
        this.mFlingToClose = enabled;
    }

    public int getContainerId() {
        return this.mContainerId;
    }

    public int getExpansionMode() {
        return this.mExpansionMode;
    }

    /**
     * A helper still moving up counts as not expanded.
     */
    public boolean isExpanded() {
        return this.mContainer != null && this.mState == 4;
    }

    public boolean isLocked() {
        return this.mIsLocked;
    }

    /**
     * Blocks touch handling until unlock or any setExpansion call.
     */
    public void lock() {
        this.mIsLocked = true;
    }

    /**
     * Shares the touch handler; the result is true only while a drag is held.
     */
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return onTouchEventInternal(event);
    }

    /**
     * Stores the requested limits and the rest state; enable(Bundle) reads the same keys.
     */
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putInt("$containerId", this.mContainerId);
        bundle.putBoolean("$isExpanded", isExpanded());
        bundle.putInt("$expansionMode", this.mExpansionMode);
        bundle.putInt("$minHeight", this.mRequestedMinHeight);
        bundle.putInt("$maxHeight", this.mRequestedMaxHeight);
        bundle.putInt("$fixedHeight", this.mFixedHeight);
    }

    /**
     * Always claims the event, whatever the handler decided.
     */
    public boolean onTouchEvent(MotionEvent event) {
        onTouchEventInternal(event);
        return true;
    }

    /**
     * Only forwards the request through the map callback with code 4; the height is not changed
     * here.
     */
    public void requestExpansion(boolean expand) {
        if (this.mExpansionStatusCallback != null) {
            Runnable r = (Runnable) this.mExpansionStatusCallback.get("$runnable");
            this.mExpansionStatusCallback.put("$what", 4);
            this.mExpansionStatusCallback.put("$isExpanded", expand);
            r.run();
        }
    }

    /**
     * Only the first activity is kept.
     */
    public void setActivity(Activity activity) {
        if (this.mActivity == null) {
            this.mActivity = activity;
            setup();
        }
    }

    public void setExpansionMode(int mode) {
        if (this.mExpansionMode != mode) {
            // A running animation is finished first, so it completes under the old mode.
            if (this.mAnimator != null && this.mAnimator.isStarted()) {
                this.mAnimator.end();
            }
            this.mExpansionMode = mode;
            // The root view is adjusted only once both limits are known.
            if (this.mMinHeight >= 0 && this.mMaxHeight >= 0) {
                if (mode == 1) {
                    // Resize mode sets the root view's layout height to -1 unless it already
                    // matches the container's height.
                    if (this.mRootView.getLayoutParams().height != this.mContainer.getLayoutParams().height) {
                        this.mRootView.getLayoutParams().height = EXPANSION_HEIGHT_AUTO;
                        this.mRootView.requestLayout();
                    }
                } else if (mode == EXPANSION_ADJUST_PAN && this.mRootView.getLayoutParams().height != this.mMaxHeight) {
                    this.mRootView.getLayoutParams().height = this.mMaxHeight;
                    this.mRootView.requestLayout();
                }
            }
        }
    }

    public void setExpansionStatusCallback(Object callback) {
        // The object must be a map with a Runnable under "$runnable"; the notify methods write
        // their keys into it.
        this.mExpansionStatusCallback = (Map) callback;
    }

    public void setExpansionStatusListener(OnExpansionStatusListener listener) {
        this.mOnExpansionStatusListener = listener;
    }

    /**
     * Reports the new usable height at once if at rest.
     */
    public void setFixedHeight(int height) {
        this.mFixedHeight = height;
        if (this.mOnExpansionStatusListener != null) {
            if (this.mState == 4) {
                this.mOnExpansionStatusListener.onMaxHeightChanged(this.mMaxHeight - height);
            } else if (this.mState == STATE_SHRUNK) {
                this.mOnExpansionStatusListener.onMaxHeightChanged(this.mMinHeight - height);
            }
        }
    }

    /**
     * Finds the container and registers the layout listener once the other inputs are also
     * present.
     */
    public void setRootView(View view) {
        this.mRootView = view;
        setup();
    }

    /**
     * Touch handling resumes with the next gesture.
     */
    public void unlock() {
        this.mIsLocked = false;
    }
}
