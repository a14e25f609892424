/*
 * Hosts the detail, event-list and no-event panes, sets their backgrounds, padding and sizes for
 * the landscape type or any other side-pane type, and can swallow all touches. onFinishInflate
 * must run before setType, because setType reads the three lateinit child views. setType posts its
 * work to the main looper, so its changes take effect only after the current message finishes.
 * blockTouches and unblockTouches flip a flag that dispatchTouchEvent checks. setWindowInsets pads
 * the frame by the inset top and bottom.
 */
package com.samsung.android.app.calendar.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Insets
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.samsung.android.calendar.R
import fq.SidePane
import fq.SidePaneType
import jw.AppTrace
import yi.TouchInterceptLock

class SidePaneViewImpl(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    SidePane, TouchInterceptLock {

    private val mainHandler = Handler(Looper.getMainLooper())

    lateinit var childDetailView : View
    lateinit var childEventListView : View
    lateinit var childNoEventTextView : View

    /**
     * While true, dispatchTouchEvent consumes every event and passes nothing to the children.
     */
    private var touchBlocked = false

    override fun unblockTouches() {
        touchBlocked = false
    }

    override fun blockTouches() {
        touchBlocked = true
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return if (touchBlocked) {
            // Returning true reports the event as handled, so the children never receive it.
            true
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The lateinit fields are assigned only here, so reading them before inflation finishes
        // throws UninitializedPropertyAccessException.
        childDetailView = findViewById(R.id.side_detail_pane)
        childEventListView = findViewById(R.id.event_list_pane)
        childNoEventTextView = findViewById(R.id.no_event_text_pane)
    }

    override fun setType(type: SidePaneType) {
        // Applied on the main thread.
        mainHandler.post {
            visibility = VISIBLE
            // The cast needs the parent to supply FrameLayout.LayoutParams; any other params type
            // throws ClassCastException.
            val sidePaneLp = layoutParams as LayoutParams
            val landscapeMode = type == SidePaneType.LANDSCAPE

            if (landscapeMode) {
                context.getDrawable(R.drawable.event_list_view_background)?.let {
                    it.applyTheme(context.theme)
                    val background = AppTrace.drawableToBitmap(it)

                    // The rendered bitmap is cropped by horizontalPadding on each side. For
                    // example, a 400 px background with 24 px padding gives a 352 px drawable. The
                    // bitmap must be wider than twice the padding, or the crop width is not
                    // positive.
                    val horizontalPadding = resources
                        .getDimensionPixelSize(R.dimen.landscape_month_eventlist_padding_horizontal)
                    childEventListView.setBackgroundDrawable(
                        BitmapDrawable(
                            resources,
                            Bitmap.createBitmap(
                                background,
                                horizontalPadding,
                                0,
                                background.width - 2 * horizontalPadding,
                                background.height
                            )
                        )
                    )
                }
                childEventListView.setPaddingRelative(
                    0, 0, 0,
                    resources.getDimensionPixelSize(R.dimen.landscape_event_list_padding_bottom)
                )
            } else {
                context.getDrawable(R.drawable.event_list_view_background)?.let {
                    it.applyTheme(context.theme)
                    childEventListView.background = it
                }
                childEventListView.setPaddingRelative(
                    0, 0, 0,
                    resources.getDimensionPixelSize(R.dimen.day_view_list_padding_bottom)
                )
            }

            // Width 0 is set on the params read from this frame, and that params object is then
            // assigned to the event-list child.
            sidePaneLp.width = 0
            childEventListView.layoutParams = sidePaneLp

            val detailPaneParams = childDetailView.layoutParams as LayoutParams
            val noEventPaneParams = childNoEventTextView.layoutParams as LayoutParams
            // In the non-landscape case the heights of the detail and no-event panes are zeroed.
            // In landscape their widths are zeroed instead. Assigning layoutParams again
            // afterwards is what makes the views pick up the change.
            if (!landscapeMode) {
                detailPaneParams.height = 0
                noEventPaneParams.height = 0
            } else {
                detailPaneParams.width = 0
                noEventPaneParams.width = 0
            }
            childDetailView.layoutParams = detailPaneParams
            childNoEventTextView.layoutParams = noEventPaneParams
        }
    }

    override fun setWindowInsets(windowInsets: Insets?) {
        // Null insets leave the current padding as it is. Left and right padding are always set to
        // 0.
        if (windowInsets != null) {
            this.setPadding(0, windowInsets.top, 0, windowInsets.bottom)
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
