/*
 * Shows a pair of arrows that cue a back or forward swipe in the agenda popup. The constructor
 * reads the cell width, arrow inset and arrow size dimensions. setDirection must run before any
 * animation, because it inflates the overlay and assigns the arrow views, which stay null until
 * then. cueArrowAnimator slides this whole view along X by one arrow size while fading the two
 * arrows in and out at staggered times. All touches on the view are consumed.
 */
package com.samsung.android.app.calendar.view.month.eventpopup

import agendapopup.CueDirection
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.samsung.android.app.calendar.R
import common.CueTouchHelper

class AgendaInPopupViewPagerCueView : FrameLayout {
    private var primaryArrow: View? = null
    private var secondaryArrow: View? = null
    private var cueDirection: CueDirection? = null
    private val parentWidth: Int
    private val arrowInset: Int
    private val arrowSize: Int
    private val cueTouchHelper = CueTouchHelper(5, this)

    var cueState: Int = 0
    var isAnimating: Boolean = false
    var cueAnimatorSet: AnimatorSet? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isFocusable = false
        val resources = context.resources
        parentWidth = resources.getDimensionPixelSize(R.dimen.tablet_month_view_cell_width)
        arrowInset = resources.getDimensionPixelSize(R.dimen.agenda_popup_schedule_overlay_arrow_inset)
        arrowSize = resources.getDimensionPixelSize(R.dimen.agenda_popup_schedule_overlay_arrow_size)
        cueState = DEFAULT_CUE_STATE
    }

    /**
     * Builds a new animator on each read. For BACK, with an inset of 10 and a size of 20, X goes
     * from 20 to 0. Otherwise the right edge is set near parentWidth minus the inset: with
     * parentWidth 200 and width 40, X goes from 140 to 160. A null direction takes the forward
     * branch.
     */
    private val arrowMoveAnimator: ObjectAnimator
        get() {
            val (fromValue, toValue) = if (cueDirection == CueDirection.BACK) {
                Pair(
                    (arrowInset + (arrowSize / 2.0f)),
                    (arrowInset - (arrowSize / 2.0f))
                )
            } else {
                Pair(
                    parentWidth - arrowInset - width - (arrowSize / 2.0f),
                    parentWidth - arrowInset - width + (arrowSize / 2.0f)
                )
            }

            return ObjectAnimator.ofFloat(this, View.X, fromValue, toValue).apply {
                duration = 900L
                startDelay = 100L
            }
        }

    private val cueArrowAnimator: AnimatorSet
        get() {
            // Built but never added to the set below.
            ObjectAnimator.ofFloat(this, View.X, -3.0f, 3.0f).apply {
                duration = 900L
                startDelay = 100L
            }
            // All animators start together and are staggered only by their own delays. The
            // secondary arrow fades in over 0–400 ms and out over 400–900 ms. The primary arrow
            // fades in over 100–500 ms and out over 500–1000 ms. The slide runs from 100 to 1000
            // ms.
            return AnimatorSet().apply {
                playTogether(
                    arrowMoveAnimator,
                    ObjectAnimator.ofFloat(primaryArrow, View.ALPHA, 0.0f, 1.0f).apply {
                        duration = 400L
                        startDelay = 100L
                    },
                    ObjectAnimator.ofFloat(primaryArrow, View.ALPHA, 1.0f, 0.0f).apply {
                        duration = 500L
                        startDelay = 500L
                    },
                    ObjectAnimator.ofFloat(secondaryArrow, View.ALPHA, 0.0f, 1.0f).apply {
                        duration = 400L
                    },
                    ObjectAnimator.ofFloat(secondaryArrow, View.ALPHA, 1.0f, 0.0f).apply {
                        duration = 500L
                        startDelay = 400L
                    }
                )
            }
        }

    /**
     * Each call inflates the overlay layout into this view again before looking up the arrows.
     */
    fun setDirection(cueAnimationDirection: CueDirection) {
        cueDirection = cueAnimationDirection

        inflate(context, R.layout.agenda_popup_schedule_overlay, this)

        if (cueDirection == CueDirection.BACK) {
            primaryArrow = findViewById(R.id.primary_arrow)
            secondaryArrow = findViewById(R.id.secondary_arrow)
            val backwardDrawable = context.getDrawable(R.drawable.bg_agenda_overlay_arrow_back)
            primaryArrow?.background = backwardDrawable
            secondaryArrow?.background = backwardDrawable
        } else {
            // For the forward direction the two views swap roles, so the view with id
            // secondary_arrow becomes primaryArrow. Its fade then starts later, after the one with
            // id primary_arrow.
            secondaryArrow = findViewById<View>(R.id.primary_arrow)
            primaryArrow = findViewById(R.id.secondary_arrow)
            val forwardDrawable = context.getDrawable(R.drawable.bg_agenda_overlay_arrow_fwd)
            primaryArrow?.background = forwardDrawable
            secondaryArrow?.background = forwardDrawable
        }
    }

    /**
     * Returning true consumes every touch, so touches on the cue do not pass to views beneath it.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return true
    }

    companion object {
        private const val DEFAULT_CUE_STATE = 0
    }
}
