/*
 * EditText that routes key and touch handling through a LinkTextDelegate when it is built with
 * attributes. Built from a Context alone, it has no delegate, so every override falls back to
 * plain EditText behaviour and the delegate setters do nothing. The delegate receives an
 * EditTextSuperCaller for this view together with isReadOnly. A drop is accepted only when
 * StringUtils allows it.
 */
package com.samsung.android.libcalendar.platform.hypertext

import android.content.Context
import android.util.AttributeSet
import android.view.DragEvent
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

import androidx.appcompat.widget.LinkTextDelegate

import linktext.EditTextSuperCaller
import linktext.OnTextViewTouchListener

import util.StringUtils

import debug.Debug

import helper.PreferenceHelper

class LinkEditText : EditText {
    @JvmField
    var isReadOnly = false
    @JvmField
    var linkTextDelegate: LinkTextDelegate? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        linkTextDelegate = LinkTextDelegate(this)
    }

    constructor(context: Context) : super(context) {}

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
            // The base result is ignored: an accepted drop always reports true.
            super.onDragEvent(event)
            return true
        }
        return false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (linkTextDelegate != null) {
            linkTextDelegate!!.onKeyDown(keyCode, event, EditTextSuperCaller(this), isReadOnly)
        } else super.onKeyDown(keyCode, event)
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return if (linkTextDelegate != null) {
            // Only a view with a delegate guards this base call; without a delegate, the same call
            // in the else branch runs with no catch.
            try {
                super.onKeyMultiple(
                    keyCode,
                    repeatCount,
                    event
                )
            } catch (e: IndexOutOfBoundsException) {
                // The exception is logged and the event treated as handled
                Debug.enabled
                PreferenceHelper.log(
                    "LinkTextDelegate",
                    "IndexOutOfBoundsException occurs"
                )
                true
            }
        } else super.onKeyMultiple(keyCode, repeatCount, event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (linkTextDelegate != null) {
            linkTextDelegate!!.onTouchEvent(event, EditTextSuperCaller(this))
        } else super.onTouchEvent(event)
    }

    fun setEditMode(isEditable: Boolean) {
        if (linkTextDelegate != null) {
            linkTextDelegate!!.setEditMode(isEditable)
        }
    }

    override fun setOnLongClickListener(l: View.OnLongClickListener?) {
        super.setOnLongClickListener(l)
        if (linkTextDelegate != null) {
            // The flag is set on every call, including one that passes null, and nothing here sets
            // it back to false.
            linkTextDelegate!!.hasLongClickListener = true
        }
    }

    fun setOnTextViewTouchListener(onTextViewTouchListener: OnTextViewTouchListener?) {
        if (linkTextDelegate != null) {
            // A null listener is accepted and clears the delegate's touch listener, whereas the
            // auto-complete variant requires a non-null one.
            linkTextDelegate!!.touchListener = onTextViewTouchListener
        }
    }

    fun setReadOnly(readOnly: Boolean) {
        // isReadOnly is read on each onKeyDown call, so a change takes effect from the next key
        // event.
        isReadOnly = readOnly
    }
}
