/*
 * Shows a swipe hint: two arrows that slide toward one edge and fade in and out. setDirection
 * inflates the arrow layout, picks which arrow leads and sets their icon. The stored direction
 * decides where the slide starts and ends, and until setDirection runs both arrows are null.
 * getCueArrowAnimatorOf builds a fresh animation each call. cancelCue sets the cancelled flag,
 * drops any pending hide runnable from the main-thread handler and stops the stored set. Detaching
 * from the window runs cancelCue.
 */
package com.samsung.android.app.calendar.view.month.eventpopup

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.samsung.android.calendar.R
import ok.CueDirection
import ok.HideCueRunnable

class EventPopupViewPagerCueView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    companion object {
        @JvmStatic
        fun getCueArrowAnimatorOf(view: EventPopupViewPagerCueView): AnimatorSet {
            // Each call returns a new AnimatorSet. cancelCue stops only the set held in
            // cueAnimatorSet, so a caller must store the set there for it to be cancellable.
            return view.cueArrowAnimator
        }
    }

    @JvmField
    val handler = Handler(Looper.getMainLooper())
    /**
     * cancelCue removes this runnable from handler, so a hide that is still pending never runs.
     */
    val hideCueRunnable = HideCueRunnable(this, 0)
    var cueAnimatorSet: AnimatorSet? = null
    val edgeMargin: Int
    val moveDistance: Int
    private var direction: CueDirection? = null
    /**
     * Only cancelCue sets this, and nothing here clears it.
     */
    var cancelled = false
    var mode = 0
    var primaryArrow: View? = null
    var secondaryArrow: View? = null
    val windowWidth: Int

    fun cancelCue() {
        cancelled = true
        handler.removeCallbacks(hideCueRunnable)
        cueAnimatorSet?.cancel()
    }

    private val cueArrowAnimator: AnimatorSet
        get() {
            // All five play together, so start delays set the order. The secondary arrow fades in
            // over 0–400 ms and out over 400–900 ms. The primary arrow fades in over 100–500 ms
            // and out over 500–1000 ms. The slide runs over 100–1000 ms.
            val animatorArr: Array<Animator?> = arrayOfNulls(5)
            animatorArr[0] = arrowMoveAnimator
            // Built but not added to the set
            ObjectAnimator.ofFloat(this, View.X, -3.0f, 3.0f).apply {
                duration = 900
                startDelay = 100
            }
            animatorArr[1] =
                ObjectAnimator.ofFloat(primaryArrow, View.ALPHA, 0.0f, 1.0f)
                    .apply {
                        duration = 400
                        startDelay = 100
                    }
            animatorArr[2] =
                ObjectAnimator.ofFloat(primaryArrow, View.ALPHA, 1.0f, 0.0f)
                    .apply {
                        duration = 500
                        startDelay = 500
                    }
            animatorArr[3] =
                ObjectAnimator.ofFloat(secondaryArrow, View.ALPHA, 0.0f, 1.0f)
                    .apply {
                        duration = 400
                    }
            animatorArr[4] =
                ObjectAnimator.ofFloat(secondaryArrow, View.ALPHA, 1.0f, 0.0f)
                    .apply {
                        duration = 500
                        startDelay = 400
                    }
            return AnimatorSet().apply {
                playTogether(*animatorArr)
            }
        }

    private val arrowMoveAnimator: ObjectAnimator
        get() {
            var start = 0.0f
            var end = 0.0f
            // BACK centres the slide on edgeMargin and moves left. E.g. margin 20 and distance 40
            // go from 40 to 0. Otherwise the slide centres on windowWidth − edgeMargin − width and
            // moves right. E.g. 1000, 20 and width 60 give 900 to 940.
            if (direction == CueDirection.BACK) {
                start = (moveDistance / 2f + edgeMargin.toFloat())
                end = (edgeMargin.toFloat() - moveDistance / 2f)
            } else {
                end = (windowWidth.toFloat() - edgeMargin.toFloat()) - width
                start = (end - (moveDistance / 2f))
                end += moveDistance / 2f
            }
            return ObjectAnimator.ofFloat(this, View.X, start, end
            ).apply {
                    duration = 900
                    startDelay = 100
                }
        }

    /**
     * Cancelling before the superclass detach means no hide callback or animation runs against a
     * detached view.
     */
    public override fun onDetachedFromWindow() {
        cancelCue()
        super.onDetachedFromWindow()
    }

    /**
     * Returning true claims every touch that reaches this view, so none passes to views beneath
     * it.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return true
    }

    fun setDirection(direction: CueDirection) {
        this.direction = direction
        // BACK leads with the right arrow and uses the back icon. Any other direction leads with
        // the left arrow and the next icon.
        inflate(context, R.layout.layout_event_popup_swipe_cue, this)
        if (direction === CueDirection.BACK) {
            primaryArrow =
                findViewById(R.id.right_arrow)
            secondaryArrow =
                findViewById(R.id.left_arrow)
            val drawable = context.getDrawable(R.drawable.ic_calendar_ic_back)
            primaryArrow?.background = drawable
            secondaryArrow?.background = drawable
            return
        }
        primaryArrow =
            findViewById(R.id.left_arrow)
        secondaryArrow =
            findViewById(R.id.right_arrow)
        val drawable2 = context.getDrawable(R.drawable.ic_calendar_ic_next)
        primaryArrow?.background = drawable2
        secondaryArrow?.background = drawable2
    }

    init {
        isFocusable = false
        val resources = context.resources
        // The forward slide end point uses this resource width, not the parent's measured width.
        windowWidth = resources.getDimensionPixelSize(R.dimen.window_width_for_tablet)
        edgeMargin = resources.getDimensionPixelSize(R.dimen.event_popup_pager_cue_margin_edge)
        moveDistance = resources.getDimensionPixelSize(R.dimen.event_popup_pager_cue_move_distance)
        mode = 0
    }
}
