/*
 * Text field for quick-add entry that marks a recognised date phrase with a QuickAddSpan.
 * applyPrediction finds the phrase, records its range in timeTextStartIndex and timeTextEndIndex,
 * and stores it in the shared PredictionState. restorePredictionSpan reapplies that range.
 * clearPredictionSpan removes the span, emits the text to releaseSpanObserver and resets the range
 * to -1. PredictionState.DATE_MODIFIED is written under PredictionState.LOCK; while it is true,
 * applyPrediction does nothing unless handed a new non-empty phrase.
 */
package com.samsung.android.app.calendar.view.quickadd

import actions.ReleaseSpanAction
import analytics.LogEvent
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Parcelable
import android.text.Spannable
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.samsung.android.calendar.R
import com.samsung.android.rubin.sdk.module.fence.a_2
import org.greenrobot.eventbus.EventBus
import quickaddcore.PredictionState
import quickaddcore.QuickAddSpan
import observable.ObservableCreator
import reactive.ReleaseSpanObserver
import ce.QuickAddStyleables
import qs.Logger

class QuickAddEditText(context: Context, attrs: AttributeSet?) : EditText(context, attrs) {
    /**
     * True only between a successful applyPrediction and the next clearPredictionSpan; restoring
     * and clearing both check it.
     */
    var hasSpan = false
        private set
    /**
     * The range is 0..0 before the first prediction and -1..-1 after a clear.
     */
    var timeTextStartIndex = 0
    var timeTextEndIndex = 0
    /**
     * The cursor position captured at ACTION_DOWN, put back if the finger lifts on the span.
     */
    var touchDownSelection = 0
    var predictionSpan: QuickAddSpan? = null
    var releaseSpanObserver: ReleaseSpanObserver? = null
    /**
     * Read from attribute index 0 of the styleable, defaulting to false. It gates the Activity
     * cast in onSaveInstanceState.
     */
    val inActivityContext: Boolean
    private var highlightColor = context.getColor(R.color.quick_add_time_highlight_color)
    private var backgroundColor = context.getColor(R.color.quick_add_time_background_color)

    init {
        val typedArray = context.obtainStyledAttributes(attrs, QuickAddStyleables.QuickAddEditText)
        inActivityContext = typedArray.getBoolean(0, false)
        typedArray.recycle()
    }

    /**
     * Removes the previous span first, so at most one QuickAddSpan is attached. A null text
     * becomes an empty string. The span starts with the current focus state.
     */
    fun applyPredictionSpan(start: Int, end: Int, predictionText: String?) {
        predictionSpan?.let {
            text.removeSpan(it)
        }
        val span = QuickAddSpan(context, backgroundColor, highlightColor, (predictionText ?: ""))
        span.isEditTextFocused = hasFocus()
        text.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        predictionSpan = span
    }

    /**
     * The flag is stored even when no span exists. When hasSpan is true, releaseSpanObserver must
     * be set. It receives the text before the spans are removed.
     */
    fun clearPredictionSpan(predictionFlag: Boolean) {
        synchronized(PredictionState.LOCK) {
            PredictionState.DATE_MODIFIED = predictionFlag
        }
        if (!hasSpan) {
            return
        }
        releaseSpanObserver!!.emit(text.toString())

        hasSpan = false
        timeTextEndIndex = -1
        timeTextStartIndex = -1
        try {
            // clear for span
            predictionSpan?.let {
                text.removeSpan(it)
            }
            // Recolours the whole text in the current colour, overwriting the per-range colour
            // spans set by applyPrediction.
            text.setSpan(ForegroundColorSpan(currentTextColor), 0, text.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (e: Exception) {
            a_2.logError(e, "Failed to clear spans, ", "QuickAddEditText")
        }
    }

    fun applyPrediction(dateText: String) {
        // A non-empty phrase that differs from the stored result re-enables prediction. The same
        // phrase, or an empty one, leaves the flag unchanged.
        if (!TextUtils.isEmpty(dateText) && !dateText.equals(PredictionState.PREDICTION_RESULT)) {
            synchronized(PredictionState.LOCK) {
                PredictionState.DATE_MODIFIED = false
            }
        }
        val dateModified = PredictionState.DATE_MODIFIED
        if (!dateModified) {
            try {
                val currentText = text.toString()
                // A case-sensitive search that takes only the first occurrence. If the phrase is
                // absent, the span is cleared without marking the date as modified.
                val indexOf = currentText.indexOf(dateText, 0, false)
                if (indexOf < 0) {
                    clearPredictionSpan(false)
                    return
                }
                hasSpan = true
                val endIndex = dateText.length + indexOf
                // The old range length minus the new one. Example: old range 3..8 (5 chars) and
                // "tomorrow" found at 3 gives 3..11 (8 chars), so the difference is -3.
                val textLengthDiffer = (timeTextEndIndex - timeTextStartIndex) - (endIndex - indexOf)
                timeTextStartIndex = indexOf
                timeTextEndIndex = endIndex
                synchronized(PredictionState.LOCK) {
                    PredictionState.PREDICTION_RESULT = dateText
                }
                val currentTextColor = currentTextColor
                text.setSpan(ForegroundColorSpan(currentTextColor), 0, timeTextStartIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                applyPredictionSpan(timeTextStartIndex, endIndex, dateText)
                text.setSpan(
                    ForegroundColorSpan(currentTextColor),
                    timeTextEndIndex,
                    currentText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // When the range length changed and the cursor lies inside the new range, the
                // cursor jumps to its end. In the example above, a cursor at 6 moves to 11.
                if (textLengthDiffer != 0 && timeTextStartIndex <= selectionEnd && selectionEnd <= timeTextEndIndex) {
                    setSelection(timeTextEndIndex)
                }
                if (timeTextEndIndex == length()) {
                    onCreateInputConnection(EditorInfo())?.requestCursorUpdates(1)
                }
                // Scrolls so a cursor past the right edge lands 20px inside it. Example: inner
                // width 500, scrollX 0 and cursor x 530 give a scroll of 50, leaving the cursor at
                // 480.
                layout?.let {
                    val x = it.getPrimaryHorizontal(selectionEnd).toInt()
                    val width = width - paddingLeft - paddingRight
                    if (x > width + scrollX) {
                        scrollBy(x - scrollX - width + 20, 0)
                    }
                }
            } catch (e: Exception) {
                a_2.logError(e, "Failed to set prediction result, ", "QuickAddEditText")
            }
        }
    }

    /**
     * Rebuilds the spans from the saved indices and PredictionState.PREDICTION_RESULT.
     */
    fun restorePredictionSpan() {
        try {
            if (hasSpan) {
                val currentTextColor = currentTextColor
                text.setSpan(ForegroundColorSpan(currentTextColor), 0, timeTextStartIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                applyPredictionSpan(timeTextStartIndex, timeTextEndIndex, PredictionState.PREDICTION_RESULT)
                text.setSpan(
                    ForegroundColorSpan(currentTextColor),
                    timeTextEndIndex,
                    text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } catch (e: Exception) {
            Logger.error("QuickAddEditText", "Failed to preset span, $e")
            // If reapplying fails, the span is dropped without marking the date as modified.
            clearPredictionSpan(false)
        }
    }

    fun getReleaseSpanObservable(): ObservableCreator {
        return ObservableCreator.create(
            ReleaseSpanAction(this, 16)
        )
    }

    /**
     * Collapses any selection to its end before the view detaches.
     */
    override fun onDetachedFromWindow() {
        try {
            if (hasSelection()) {
                setSelection(selectionEnd)
            }
        } catch (e: Exception) {
            a_2.logError(e, "Failed to collapse selection on detach, ", "QuickAddEditText")
        }
        super.onDetachedFromWindow()
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        // Keeps the span's focus flag in step with the view.
        predictionSpan?.isEditTextFocused = focused
    }

    override fun onSaveInstanceState(): Parcelable? {
        try {
            // If the context is not an Activity, the cast throws and the error is only logged.
            if (inActivityContext && (context as Activity).isChangingConfigurations) {
                clearPredictionSpan(PredictionState.DATE_MODIFIED)
            }
        } catch (e: Exception) {
            Logger.error("QuickAddEditText", "Couldn't reset span on onSaveInstanceState")
        }
        return super.onSaveInstanceState()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        val onTouchEvent = super.onTouchEvent(motionEvent)
        val x = motionEvent.x.toInt() - totalPaddingLeft
        val y = motionEvent.y.toInt() - totalPaddingTop
        layout.let {
            val capturedTouchOff = it.getOffsetForHorizontal(
                it.getLineForVertical(y + scrollY),
                (x + scrollX).toFloat()
            )
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                touchDownSelection = selectionStart
            } else if (motionEvent.action == MotionEvent.ACTION_UP) {
                val span = text.getSpans(capturedTouchOff, capturedTouchOff, QuickAddSpan::class.java)
                if (span.isNotEmpty() && touchDownSelection <= length()) {
                    clearPredictionSpan(true)
                    // Puts the cursor back where it was at touch-down, undoing the move made by
                    // super.onTouchEvent.
                    setSelection(touchDownSelection)
                    EventBus.getDefault().post(LogEvent("3004"))
                    // Consumes the event once the span is dismissed.
                    return true
                }
            }
        }
        return onTouchEvent
    }
}
