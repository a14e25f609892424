/*
 * AutoCompleteTextView that passes key and touch handling to a LinkTextDelegate, accepts a drop
 * only when StringUtils allows it, and can place its suggestion list above itself. The delegate
 * receives an AutoCompleteSuperCaller built on this view, while callSuperOnTouchEvent and
 * callSuperOnKeyDown reach the base handlers without going through the delegate. showDropDown does
 * nothing when the text equals beforeText; otherwise it stores needPopUpShowingCheck in the
 * companion flag, and dismissDropDown resets that flag to false. The flag is static, so every
 * instance writes the same value.
 */
package com.samsung.android.libcalendar.platform.hypertext

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.DragEvent
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout

import androidx.appcompat.widget.LinkTextDelegate

import linktext.AutoCompleteSuperCaller
import linktext.OnTextViewTouchListener

import util.StringUtils

import kotlin.math.min

class LinkAutoCompleteTextView(context: Context, attrs: AttributeSet) :
    AutoCompleteTextView(context, attrs) {
    @JvmField
    var isReadOnly = false
    @JvmField
    var needPopUpShowingCheck = false
    @JvmField
    var forceDropDownAbove = false
    @JvmField
    val linkTextDelegate: LinkTextDelegate?
    @JvmField
    var beforeText: String? = null

    init {
        linkTextDelegate = LinkTextDelegate(this)
    }

    fun callSuperOnTouchEvent(event: MotionEvent?): Boolean {
        return super.onTouchEvent(event)
    }

    fun callSuperOnKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onDragEvent(event: DragEvent?): Boolean {
        if (event == null) {
            return false
        }
        if (StringUtils.canAcceptDrop(event)) {
            // The base result is ignored: an accepted drop always reports true, and a rejected one
            // returns false without reaching the base class.
            super.onDragEvent(event)
            return true
        }
        return false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (linkTextDelegate != null) {
            linkTextDelegate!!.onKeyDown(keyCode, event, AutoCompleteSuperCaller(this), isReadOnly)
        } else super.onKeyDown(keyCode, event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (linkTextDelegate != null) {
            linkTextDelegate!!.onTouchEvent(event, AutoCompleteSuperCaller(this))
        } else super.onTouchEvent(event)
    }

    public override fun showDropDown() {
        // If the text has not changed from beforeText, no list opens and the shared flag keeps its
        // previous value.
        if (TextUtils.equals(text, beforeText)) {
            return
        }
        setIsPopupShowing(needPopUpShowingCheck)
        if (forceDropDownAbove) {
            // Shift the drop-down above the view by the measured height of its items
            var totalHeight = 0
            adapter?.let { adapter ->
                val itemCount = adapter.count
                if (itemCount != 0) {
                    val displayWidth =
                        context.resources.displayMetrics.widthPixels
                    val widthSpec: Int
                    // -2 and -1 are the ViewGroup.LayoutParams values WRAP_CONTENT and
                    // MATCH_PARENT. Wrap measures rows up to the display width, match uses exactly
                    // that width, and any other value is taken as a pixel width.
                    widthSpec = if (dropDownWidth == -2) {
                        MeasureSpec.makeMeasureSpec(
                            displayWidth,
                            MeasureSpec.AT_MOST
                        )
                    } else if (dropDownWidth == -1) {
                        MeasureSpec.makeMeasureSpec(
                            displayWidth,
                            MeasureSpec.EXACTLY
                        )
                    } else {
                        MeasureSpec.makeMeasureSpec(
                            dropDownWidth,
                            MeasureSpec.EXACTLY
                        )
                    }
                    // The height is unspecified, so each row reports its full natural height.
                    val heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    var childView: View? = null
                    val tempFrame = FrameLayout(context)
                    for (i in 0 until itemCount) {
                        // The previous row is passed back as the convertView, so an adapter that
                        // recycles views needs only one view; tempFrame only supplies a parent.
                        childView = adapter.getView(i, childView, tempFrame)
                        // Rows without params get full width and wrap-content height before they
                        // are measured.
                        if (childView.layoutParams == null) {
                            childView.layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        }
                        childView.measure(widthSpec, heightSpec)
                        totalHeight += childView.measuredHeight
                    }
                    // A positive dropDownHeight caps the sum. For example, three rows of 120 px
                    // give 360, and a dropDownHeight of 300 reduces that to 300. Negative
                    // WRAP_CONTENT or MATCH_PARENT values leave it uncapped.
                    if (dropDownHeight > 0) {
                        totalHeight = min(totalHeight, dropDownHeight)
                    }
                }
            }
            // With a height of 100 and 300 px of rows, the offset is -400, so the list ends at the
            // view's top edge. With no adapter or no items, the offset is -height.
            val offset = -(height + totalHeight)
            dropDownVerticalOffset = offset
        }
        super.showDropDown()
    }

    override fun dismissDropDown() {
        super.dismissDropDown()
        // Resets the shared flag only after the base dismissal has run.
        setIsPopupShowing(false)
    }

    fun setEditMode(isEditable: Boolean) {
        linkTextDelegate?.setEditMode(isEditable)
    }

    override fun setOnLongClickListener(l: View.OnLongClickListener?) {
        super.setOnLongClickListener(l)
        if (linkTextDelegate != null) {
            linkTextDelegate!!.hasLongClickListener = true
        }
    }

    fun setOnTextViewTouchListener(onTextViewTouchListener: OnTextViewTouchListener) {
        if (linkTextDelegate != null) {
            linkTextDelegate!!.touchListener = onTextViewTouchListener
        }
    }

    fun setReadOnly(readOnly: Boolean) {
        isReadOnly = readOnly
    }

    fun setForceDropDownAbove(forceDropDownAbove: Boolean) {
        this.forceDropDownAbove = forceDropDownAbove
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // restartInput runs only while a window token is still present, and asks the input method
        // to restart input for this view.
        val imm = context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        if (windowToken != null && imm != null) {
            imm.restartInput(this)
        }
    }

    fun setNeedPopUpShowingCheck(needPopUpShowingCheck: Boolean) {
        this.needPopUpShowingCheck = needPopUpShowingCheck
    }

    fun getBeforeText(): String? {
        return beforeText
    }

    fun setBeforeText(beforeText: String?) {
        this.beforeText = beforeText
    }

    companion object {
        /**
         * One value for the whole process: the last showDropDown or dismissDropDown on any
         * instance decides it.
         */
        @JvmField
        var sIsPopupShowing = false

        @JvmStatic
        @Synchronized
        fun setIsPopupShowing(isPopupShowing: Boolean) {
            sIsPopupShowing = isPopupShowing
        }
    }
}
