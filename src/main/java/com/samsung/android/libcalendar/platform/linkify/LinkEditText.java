/*
 * An EditText that routes key-down, key-multiple and touch events through a LinkTextHelper. It
 * gives the helper callbacks to the superclass handlers so the helper can choose whether default
 * handling runs. Drag events are limited to those DragUtils supports, and setting a long-click
 * listener is reported to the helper.
 */
package com.samsung.android.libcalendar.platform.linkify;

import android.content.Context;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import dnd.DragUtils;

public class LinkEditText extends EditText {

    /**
     * Built in both constructors right after super returns, and every override below dereferences
     * it.
     */
    private LinkTextHelper linkHelper;
    private boolean readOnly;

    public LinkEditText(Context context) {
        super(context);
        initLinkHelper();
    }

    @Override
    public boolean onDragEvent(DragEvent event) {
        if (event == null) {
            return false;
        }
        // A supported drag always returns true and ignores the result super gives. Null or
        // unsupported events return false.
        if (DragUtils.isSupported(event)) {
            super.onDragEvent(event);
            return true;
        }
        return false;
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        super.setOnLongClickListener(l);
        linkHelper.setLongClickListenerSet(true);
    }

    public LinkEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLinkHelper();
    }

    private void initLinkHelper() {
        linkHelper = new LinkTextHelper(this);
    }

    private boolean superOnKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private boolean superOnKeyMultiple(int keyCode, int count, KeyEvent event) {
        return super.onKeyMultiple(keyCode, count, event);
    }

    private boolean superOnTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The current readOnly flag is passed on each key down, so setReadOnly takes effect on the
        // next key press.
        return linkHelper.onKeyDown(keyCode, event,
                (code, ev) -> this.superOnKeyDown(code, ev), readOnly);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int count, KeyEvent event) {
        // Unlike key down, repeated-key events are not given the readOnly flag.
        return linkHelper.onKeyMultiple(keyCode, count, event,
                (t, c, ev) -> this.superOnKeyMultiple(t, c, ev));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return linkHelper.onTouchEvent(event, this::superOnTouchEvent);
    }

    public void setEditMode(boolean editMode) {
        linkHelper.setEditMode(editMode);
    }

    public void setOnTextViewTouchListener(LinkTextHelper.OnTextViewTouchListener onTextViewTouchListener) {
        linkHelper.setOnTextViewTouchListener(onTextViewTouchListener);
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }
}
